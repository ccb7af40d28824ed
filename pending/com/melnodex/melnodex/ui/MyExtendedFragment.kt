package com.melnodex.melnodex.ui

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.ViewModelDataBindingFragment
import event.FragmentEventObserver
import observer.AuthErrorEventObserver
import observer.AuthErrorObserver
import observer.IoErrorEventObserver
import observer.IoErrorObserver
import observer.RamzinexErrorEventObserver
import observer.RamzinexErrorObserver

abstract class MyExtendedFragment<TViewModel : ViewModel, TBinding : ViewDataBinding>(
    vmClass: Class<TViewModel>,
    @LayoutRes layoutId: Int,
) : ViewModelDataBindingFragment<TViewModel, TBinding>(vmClass, layoutId) {

    /**
     * Call only once the view exists, because viewLifecycleOwner throws before onCreateView. Every
     * LiveData shares the same error observers, and IO errors are handled unless disabled.
     */
    fun observeEvents(
        datas: Array<LiveData<*>>,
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
            // A new FragmentEventObserver is created for each LiveData, unlike the shared error
            // observers.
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
     * Unlike observeEvents, IO errors are ignored by default and no navigation observer is added.
     */
    fun observeStates(
        datas: Array<LiveData<*>>,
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
     * Lazy, so requireContext and binding are read only on first use after the view is created.
     * The first instance is then kept and reused.
     */
    protected val melnodexErrorObserver by lazy {
        RamzinexErrorObserver(
            requireContext(),
            binding.root
        )
    }

    protected val melnodexErrorEventObserver by lazy {
        RamzinexErrorEventObserver(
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
     * The cast throws ClassCastException unless the application is a MainApplication.
     */
    protected val authErrorEventObserver by lazy {
        AuthErrorEventObserver(requireContext()).apply {
            (requireActivity().application as MainApplication).appComponent().inject(this)
        }
    }

    protected val authErrorObserver by lazy {
        AuthErrorObserver(requireContext()).apply {
            (requireActivity().application as MainApplication).appComponent().inject(this)
        }
    }

}
