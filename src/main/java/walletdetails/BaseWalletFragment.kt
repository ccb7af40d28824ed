/*
 * Gives wallet screens a shared base: onCreateView picks either a ComposeView or an inflated
 * data-binding layout, and onViewCreated registers a back callback that asks the subclass first.
 * The two observeErrorEvents helpers show snackbars over binding.root, so they need a layout id
 * other than 0 and must be called after onCreateView, because they use viewLifecycleOwner.
 */
package walletdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.utils.showSnackBar
import com.melnodex.utils.observeEvent
import common.Event
import errors.toMessage

/**
 * A wallet screen: drawn in Compose ([composeView]) when no layout is given, else the data-binding
 * [layoutId] ([binding], valid between onCreateView and onDestroyView). [onBackPressed] gets the
 * back key first (false leaves it to the activity).
 */
abstract class BaseWalletFragment<B : ViewDataBinding>(@LayoutRes private val layoutId: Int) : Fragment() {

    /**
     * A layout id of 0 selects the Compose path in onCreateView, and binding then stays null.
     */
    constructor() : this(0)

    lateinit var composeView: ComposeView

    private var _binding: B? = null
    val binding: B get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (layoutId == 0) ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the window detaches, so it follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView = this
        } else DataBindingUtil.inflate<B>(inflater, layoutId, container, false).also {
            // LiveData used in the layout's binding expressions then updates the views only while
            // the view lifecycle is active.
            it.lifecycleOwner = viewLifecycleOwner
            _binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed with the view, and it
        // starts enabled.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (onBackPressed()) return
                // The callback disables itself before dispatching again, so the dispatcher skips
                // it and passes the press to the next handler or the activity's default. It is
                // then re-enabled, so the next press reaches onBackPressed again.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    /** Shows [messageRes] as an error for each error the [datas] deliver. */
    fun observeErrorEvents(datas: Array<LiveData<Event<Throwable>>>, messageRes: Int) {
        // Each LiveData in datas gets its own observer, and every one of them shows the same
        // messageRes.
        datas.forEach { data ->
            data.observeEvent(viewLifecycleOwner) { requireContext().showSnackBar(messageRes, binding.root, true) }
        }
    }

    /** Shows each error [errors] delivers. */
    fun observeErrorEvents(errors: LiveData<Throwable>) {
        // Each Throwable is turned into readable text with toMessage before it is shown.
        errors.observe(viewLifecycleOwner) { UiUtils.showSnackbar(requireContext(), it.toMessage(requireContext()), binding.root, true) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views. From here on, reading binding throws because of
        // its !! check.
        _binding = null
    }

    open fun onBackPressed(): Boolean = false
}
