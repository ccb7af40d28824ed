/*
 * Base fragment whose whole view is one ComposeView, with helpers that route error LiveData to
 * shared observers. onCreateView stores the ComposeView and onDestroyView clears it, so
 * composeRootView and the observe helpers, which also need viewLifecycleOwner, work only between
 * those two calls. Each LiveData passed in gets a Melnodex-error, an auth-error and an IO-error
 * observer. Event streams also get one more observer that logs the throwable and can show a
 * message.
 */
package com.melnodex.melnodex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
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

abstract class ComposeViewDaggerFragment : Fragment() {

    /**
     * Holds the view only while it exists, so the fragment keeps no reference after onDestroyView.
     */
    private var _composeRootView: ComposeView? = null
    /**
     * Built anew each time observing starts, so they show on the view that exists then.
     */
    private val melnodexErrorObserver
        get() = MelnodexErrorObserver(
            requireContext(),
            composeRootView
        )
    private val melnodexErrorEventObserver
        get() = MelnodexErrorEventObserver(requireContext(), composeRootView)
    private val ioErrorObserver
        get() = IoErrorObserver(
            requireContext(),
            composeRootView
        )
    private val ioErrorEventObserver
        get() = IoErrorEventObserver(requireContext(), composeRootView)
    /**
     * Lazy, unlike the view-based observers above: they need only the context, so one instance
     * serves every view the fragment creates.
     */
    private val authErrorEventObserver by lazy {
        AuthErrorEventObserver(requireContext())
    }
    private val authErrorObserver by lazy {
        AuthErrorObserver(requireContext())
    }

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val composeRootView: ComposeView
        get() = _composeRootView!!

    fun observeErrorEvents(
        vararg datas: LiveData<Event<Throwable>>,
        successMessageRes: Int = 0,
        ioSnackBar: Boolean = true
    ) {
        datas.forEach {
            it.observe(viewLifecycleOwner, melnodexErrorEventObserver)
            it.observe(viewLifecycleOwner, authErrorEventObserver)
            it.observe(viewLifecycleOwner, ioErrorEventObserver)
            val messageRes = successMessageRes
            // This observer gets the same event and acts only if it is still unhandled when it
            // runs. With a nonzero message resource, for example a string id, it shows that string
            // in a snackbar on the compose view and logs the throwable with it. With 0, the
            // default, it only logs the exception.
            it.observe(
                viewLifecycleOwner,
                Observer<Event<Throwable>> { event ->
                    if (!event.hasBeenHandled) {
                        if (messageRes != 0) {
                            requireContext().showSnackBar(messageRes, _composeRootView!!, true)
                            Logger.logError(event.peekContent(), requireContext().getString(messageRes))
                        } else {
                            Logger.logException(event.peekContent())
                        }
                    }
                }
            )
        }
    }

    /**
     * Same observers as above for plain nullable throwables, except that the IO observer is added
     * only when ioSnackBar is true.
     */
    fun observeErrors(vararg datas: LiveData<Throwable?>, ioSnackBar: Boolean = true) {
        datas.forEach {
            it.observe(viewLifecycleOwner, melnodexErrorObserver)
            it.observe(viewLifecycleOwner, authErrorObserver)
            if (ioSnackBar) it.observe(viewLifecycleOwner, ioErrorObserver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // As a transition group, the compose view moves as one unit in transitions, and it fills
        // its parent.
        val view = ComposeView(inflater.context).apply {
            isTransitionGroup = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        _composeRootView = view
        // The new view has no parent yet, so rootView is the ComposeView itself.
        return view.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _composeRootView = null
    }

    /**
     * Defaults to false; subclasses may override it.
     */
    open fun isNavigationEnabled(): Boolean = false
}
