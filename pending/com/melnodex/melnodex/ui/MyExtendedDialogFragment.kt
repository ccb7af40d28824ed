/*
 * Dialog base that adds error observers to the ViewModel base, each built lazily on first access.
 * The general, IO and Melnodex observers use the context and the binding's root view. The auth
 * observers also get the application component's error handler. Touch them only once the fragment
 * is attached and its binding exists, since requireContext() throws otherwise.
 */
package com.melnodex.melnodex.ui

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.ViewModelDataBindingDialogFragment
import tk.AuthErrorEventObserver
import tk.AuthErrorObserver
import tk.IoErrorEventObserver
import tk.IoErrorObserver
import tk.MelnodexErrorEventObserver
import tk.MelnodexErrorObserver

abstract class MyExtendedDialogFragment<TViewModel : ViewModel, TBinding : ViewDataBinding>(
    clazz: Class<TViewModel>, layoutResId: Int
) : ViewModelDataBindingDialogFragment<TViewModel, TBinding>(clazz, layoutResId) {

    /**
     * Built once per fragment instance and reused by every later access.
     */
    protected val melnodexErrorObserver by lazy {
        MelnodexErrorObserver(
            requireContext(), binding.root
        )
    }
    protected val melnodexErrorEventObserver by lazy {
        MelnodexErrorEventObserver(
            requireContext(), binding.root
        )
    }

    protected val ioErrorObserver by lazy {
        IoErrorObserver(
            requireContext(), binding.root
        )
    }
    protected val ioErrorEventObserver by lazy {
        IoErrorEventObserver(
            requireContext(), binding.root
        )
    }
    /**
     * The cast throws ClassCastException unless the application is a MainApplication. The handler
     * is set before the observer is returned, so callers never see it without one.
     */
    protected val authErrorEventObserver by lazy {
        val authErrorEventObserver = AuthErrorEventObserver(requireContext())
        authErrorEventObserver.setErrorhandler(
            (requireActivity().application as MainApplication).appComponent().errorHandler.get()
        )
        authErrorEventObserver
    }
    /**
     * Matches authErrorEventObserver and receives the same error handler from the component.
     */
    protected val authErrorObserver by lazy {
        val authErrorObserver = AuthErrorObserver(requireContext())
        authErrorObserver.setErrorhandler(
            (requireActivity().application as MainApplication).appComponent().errorHandler.get()
        )
        authErrorObserver
    }
}
