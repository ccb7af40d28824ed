/*
 * Base fragment that connects error LiveData from its view model to shared error observers bound
 * to the view lifecycle. observeEvents gives each one-shot error source the melnodex, auth and
 * optional IO observers plus a navigation observer, while observeStates does the same for nullable
 * error states without navigation. The error observers are built lazily on first use. Both methods
 * must be called while the fragment has a view, since viewLifecycleOwner and the lazily built
 * observers depend on it.
 */
package com.melnodex.melnodex.ui

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.melnodex.melnodex.ViewModelDataBindingFragment
import com.melnodex.melnodex.ui.observers.IoErrorEventObserver
import com.melnodex.melnodex.ui.observers.IoErrorObserver
import com.melnodex.melnodex.ui.observers.MelnodexErrorEventObserver
import com.melnodex.melnodex.ui.observers.MelnodexErrorObserver
import com.melnodex.melnodex.ui.utils.AuthErrorEventObserver
import com.melnodex.melnodex.ui.utils.AuthErrorObserver
import com.melnodex.utils.observeEvent as observeEventOf
import common.Event
import event.FragmentEventObserver

abstract class MyExtendedFragment<TViewModel : ViewModel, TBinding : ViewDataBinding>(
    vmClass: Class<TViewModel>,
    @LayoutRes layoutId: Int,
) : ViewModelDataBindingFragment<TViewModel, TBinding>(vmClass, layoutId) {

    /**
     * Every source shares the same error observer instances. IO handling is on by default here,
     * unlike in observeStates, and a destinationId of 0 is passed unchanged to
     * FragmentEventObserver.
     */
    fun observeEvents(
        datas: Array<LiveData<Event<Throwable>>>,
        @IdRes destinationId: Int = 0,
        handleIoError: Boolean = true
    ) {
        datas.forEach { data ->
            data.observe(
                viewLifecycleOwner,
                melnodexErrorEventObserver
            )
            data.observe(
                viewLifecycleOwner,
                authErrorEventObserver
            )
            if (handleIoError)
                data.observe(
                    viewLifecycleOwner,
                    ioErrorEventObserver
                )
            // A new FragmentEventObserver is built for each source, unlike the shared error
            // observers, and it receives this fragment.
            data.observe(
                viewLifecycleOwner,
                FragmentEventObserver(
                    destinationId = destinationId,
                    fragment = this
                )
            )
        }
    }

    /**
     * Nullable error states get the melnodex and auth observers; IO errors are observed only when
     * handleIoError is true, which defaults to false.
     */
    fun observeStates(
        datas: Array<LiveData<Throwable?>>,
        handleIoError: Boolean = false,
    ) {
        datas.forEach { data ->
            data.observe(
                viewLifecycleOwner,
                melnodexErrorObserver
            )
            data.observe(
                viewLifecycleOwner,
                authErrorObserver
            )
            if (handleIoError)
                data.observe(
                    viewLifecycleOwner,
                    ioErrorObserver
                )
        }
    }

    /**
     * Lazy, so requireContext and binding.root are read on first observation, when the fragment is
     * attached and bound; reading earlier would make requireContext throw.
     */
    protected val melnodexErrorObserver by lazy {
        MelnodexErrorObserver(
            requireContext(),
            binding.root
        )
    }

    protected val melnodexErrorEventObserver by lazy {
        MelnodexErrorEventObserver(
            requireContext(),
            binding.root
        )
    }

    protected val ioErrorObserver by lazy {
        IoErrorObserver(
            requireContext(),
            binding.root
        )
    }

    protected val ioErrorEventObserver by lazy {
        IoErrorEventObserver(
            requireContext(),
            binding.root
        )
    }

    /**
     * The auth observers take only a context, not the root view.
     */
    protected val authErrorEventObserver by lazy {
        AuthErrorEventObserver(requireContext())
    }

    protected val authErrorObserver by lazy {
        AuthErrorObserver(requireContext())
    }

    /** Runs [action] with each value of [data] while the view lives. */
    fun <T> observe(data: LiveData<T>, action: (T?) -> Unit) = data.observe(viewLifecycleOwner) { action(it) }

    /** Runs [action] once with each event of [data] while the view lives. */
    fun <T> observeEvent(data: LiveData<Event<T>>, action: (T) -> Unit) = data.observeEventOf(viewLifecycleOwner, action)

}
