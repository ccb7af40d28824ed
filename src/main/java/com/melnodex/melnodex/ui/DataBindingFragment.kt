/*
 * Base fragment that binds the view its superclass builds from layoutId with data binding, and
 * hands subclasses a typed binding plus helpers that attach error observers. onCreateView binds
 * the view and ties the binding to the view lifecycle. onDestroyView calls onDestroyBinding and
 * only then drops the binding, so binding is usable from onCreateView until that hook returns. The
 * observe helpers attach Melnodex-error and auth-error observers, and an IO-error observer when
 * ioSnackBar is true. Event streams also get a final observer that logs the throwable.
 */
package com.melnodex.melnodex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.melnodex.melnodex.ui.utils.AuthErrorEventObserver
import com.melnodex.melnodex.ui.utils.AuthErrorObserver
import com.melnodex.melnodex.ui.utils.showSnackBar
import common.Event
import com.melnodex.melnodex.ui.observers.IoErrorEventObserver
import com.melnodex.melnodex.ui.observers.IoErrorObserver
import com.melnodex.melnodex.ui.observers.MelnodexErrorEventObserver
import com.melnodex.melnodex.ui.observers.MelnodexErrorObserver
import com.melnodex.utils.Logger

abstract class DataBindingFragment<T : ViewDataBinding>(@LayoutRes layoutId: Int) :
    BaseLayoutFragment(layoutId) {

    /**
     * Non-null only between a successful bind in onCreateView and the end of onDestroyView.
     */
    private var _binding: T? = null
    /**
     * Built anew each time observing starts, so they show on the view that exists then.
     */
    private val melnodexErrorObserver
        get() = MelnodexErrorObserver(
            requireContext(),
            binding.root
        )
    private val melnodexErrorEventObserver
        get() = MelnodexErrorEventObserver(requireContext(), binding.root)
    private val ioErrorObserver
        get() = IoErrorObserver(
            requireContext(),
            binding.root
        )
    private val ioErrorEventObserver
        get() = IoErrorEventObserver(requireContext(), binding.root)
    /**
     * Lazy because they need only the context, so one instance is reused across view recreations.
     */
    private val authErrorEventObserver by lazy {
        AuthErrorEventObserver(requireContext())
    }
    private val authErrorObserver by lazy {
        AuthErrorObserver(requireContext())
    }

    /**
     * Throws NullPointerException outside the window in which _binding is set.
     */
    val binding: T
        get() = _binding!!

    /** [binding], as the referral income details name it. */
    fun requireBinding(): T = binding

    fun observeErrorEvents(
        vararg datas: LiveData<Event<Throwable>>,
        successMessageRes: Int = 0,
        ioSnackBar: Boolean = true
    ) {
        datas.forEach {
            it.observe(viewLifecycleOwner, melnodexErrorEventObserver)
            it.observe(viewLifecycleOwner, authErrorEventObserver)
            if (ioSnackBar)
                it.observe(viewLifecycleOwner, ioErrorEventObserver)
            // Runs only for events still unhandled when it is reached. A nonzero successMessageRes
            // shows that string in a snackbar on binding.root and logs it with the throwable. 0
            // only logs the exception.
            it.observe(
                viewLifecycleOwner,
                Observer<Event<Throwable>> { event ->
                    if (!event.hasBeenHandled) {
                        if (successMessageRes != 0) {
                            requireContext().showSnackBar(successMessageRes, binding.root, true)
                            Logger.logError(event.peekContent(), requireContext().getString(successMessageRes))
                        } else {
                            Logger.logException(event.peekContent())
                        }
                    }
                }
            )
        }
    }

    fun observeErrors(vararg datas: LiveData<Throwable?>, ioSnackBar: Boolean = true) {
        datas.forEach {
            it.observe(viewLifecycleOwner, melnodexErrorObserver)
            it.observe(viewLifecycleOwner, authErrorObserver)
            if (ioSnackBar)
                it.observe(viewLifecycleOwner, ioErrorObserver)
        }
    }

    /**
     * Final so subclasses cannot skip the binding step. If the superclass returns no view,
     * _binding stays null and binding throws.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // The !! turns a null result into an exception at creation, not a later failure on
            // first use.
            val binding = DataBindingUtil.bind<T>(view)!!
            // LiveData used in the layout's expressions then updates only while the view lifecycle
            // is active.
            binding.lifecycleOwner = viewLifecycleOwner
            _binding = binding
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The hook runs before _binding is cleared, so overrides can still reach the views through
        // binding.
        onDestroyBinding()
        _binding = null
    }

    /** Called when the view goes, while [binding] still holds it. */
    open fun onDestroyBinding() {}
}
