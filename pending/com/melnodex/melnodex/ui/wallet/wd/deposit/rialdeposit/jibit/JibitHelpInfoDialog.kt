/*
 * Builds a help dialog that cannot be cancelled and sits full-width at the bottom of the screen,
 * and shares the rial deposit view model with the primary navigation fragment. It then reacts to
 * two of that view model's events: one opens a tutorial video in a Custom Tab, and the other
 * closes the dialog. onCreateDialog sets binding and viewModel, and onCreateView reads both, so
 * onCreateDialog must run first.
 */
package com.melnodex.melnodex.ui.wallet.wd.deposit.rialdeposit.jibit

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import base.BaseDialogFragment
import clicklisteners.GoToProfileSettingsClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.wallet.wd.deposit.rialdeposit.RialDepositViewModel
import com.melnodex.utils.observeEvent
import databinding.DialogJibitHelpInfoBinding
import display.DialogUtils
import javax.inject.Inject
import viewmodels.RialDepositViewModelFactory

class JibitHelpInfoDialog : BaseDialogFragment() {

    private lateinit var binding: DialogJibitHelpInfoBinding

    @Inject
    lateinit var viewModelFactory: RialDepositViewModelFactory
    private lateinit var viewModel: RialDepositViewModel

    private val jibitTutorialLink = "https://www.aparat.com/v/bi1SW"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This climbs to the parent fragment's manager and takes its primary navigation fragment.
        // Using that fragment's viewModelStore returns the same RialDepositViewModel instance the
        // deposit screen holds, not a new one. If no such fragment exists, viewModel is never
        // assigned.
        val parent = requireParentFragment().parentFragmentManager.primaryNavigationFragment

        // The view model is shared through the primary navigation fragment's store
        if (parent != null) {
            viewModel =
                ViewModelProvider(parent.viewModelStore, viewModelFactory)[RialDepositViewModel::class.java]
        }

        // The binding is inflated here without a parent view. onCreateView later returns this same
        // root.
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogJibitHelpInfoBinding.inflate(inflater)

        // This flag and the builder's setCancelable(false) both stop dismissal by back press or
        // outside touch, so the dialog can only be closed through the view model event or the
        // cancel button.
        isCancelable = false

        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setCancelable(false)
            .create().also {
                it.window?.let { window -> DialogUtils.setWindowStyle(0, window) }
                it.window?.attributes?.windowAnimations = R.style.DialogAnimation
                it.window?.attributes?.gravity = Gravity.BOTTOM
                // The width is the full display width in pixels and the height wraps the content.
                // Combined with the BOTTOM gravity, the dialog is pinned along the lower edge.
                it.window?.setLayout(resources.displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a lifecycle owner set, LiveData bound in the layout updates while the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        observeEvent(viewModel.onVideoTutorialHelpClicked, viewLifecycleOwner) {
            // The Custom Tab intent gets the tutorial link as its data and starts with the
            // builder's animation bundle.
            val intent = CustomTabsIntent.Builder().build()
            intent.intent.data = Uri.parse(jibitTutorialLink)

            ContextCompat.startActivity(requireActivity(), intent.intent, intent.startAnimationBundle)
        }

        observeEvent(viewModel.onTutorialHelpUnderstandClicked, viewLifecycleOwner){
            // cancel() is used, not dismiss(), so any cancel listener on the dialog also runs.
            dialog?.cancel()
        }

        binding.btnCancel.setOnClickListener(GoToProfileSettingsClickListener(this))

        return binding.root
    }

}
