/*
 * Collects a six-digit authenticator code and passes it to
 * TwoFAGAToggleVerificationViewModel.submitCode with the actionType and apiId navigation
 * arguments. Typing, pasting and the submit button all lead to that same call. The input handling
 * is wired in onViewCreated, and the result streams are observed in onActivityCreated against
 * viewLifecycleOwner. On the plain verify and delete paths, success writes a flag into the
 * previous back-stack entry and pops this screen. On the create or edit API path, success shows a
 * message and moves on to the API key screen.
 */
package com.melnodex.melnodex.ui.settings.twofa

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import resource.Resource
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentGaVerificationBinding
import errors.toErrorMessage
import com.melnodex.melnodex.ui.DataBindingFragment
import fragments.GoogleAuthenticatorVerificationFragmentArgs
import navigation.GlobalDirections
import com.melnodex.melnodex.ui.observers.MelnodexErrorEventObserver
import com.google.android.material.transition.MaterialSharedAxis

@AndroidEntryPoint(DataBindingFragment::class)
class GoogleAuthenticatorVerificationFragment :
    Hilt_GoogleAuthenticatorVerificationFragment<FragmentGaVerificationBinding>(R.layout.fragment_ga_verification) {

    private val viewModel by viewModels<TwoFAGAToggleVerificationViewModel>()
    private val args by navArgs<GoogleAuthenticatorVerificationFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.otp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only at exactly six characters. Five digits disable it,
                // and so does a seven-character paste, which also skips the automatic submit
                // below.
                binding.btnSubmit.isEnabled = s?.length == 6
                // Submit automatically once all six digits are entered
                if (s?.length == 6) {

                    binding.btnSubmit.requestFocus()
                    UiUtils.hideKeyboard(binding.otp.context, binding.otp)

                    // Non-numeric text gives null from toIntOrNull, so nothing is submitted. For
                    // example, "12a456" sends no request, while "123456" sends 123456.
                    binding.otp.text?.toString()?.toIntOrNull()?.let {
                        viewModel.submitCode(
                            it,
                            args.actionType,
                            args.apiId
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.otp.run {
            // The watcher is attached before this restore, so setText here passes through it. A
            // restored six-character value therefore enables the button and triggers submitCode
            // again. Empty or missing saved text is ignored.
            savedInstanceState?.getString(SAVE_KEY_OTP)?.takeIf {
                it.isNotEmpty()
            }?.apply {
                setText(this)
            }
        }

        binding.btnPasteGaCode.setOnClickListener {
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // The clipboard service cast is nullable and primaryClip may be null. Either case, or
            // a clip with no items, leaves the field unchanged.
            val clipData = clipboard?.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                // Only the first clip item is used. Because setText fires the watcher, a six-digit
                // clip submits at once. The cursor is then moved to the end of the pasted text.
                binding.otp.setText(clipData.getItemAt(0).text)
                binding.otp.setSelection(binding.otp.length())
            }
        }

        binding.btnSubmit.setOnClickListener {
            binding.otp.text.toString().toIntOrNull()?.let {
                viewModel.submitCode(it, args.actionType, args.apiId)
            }
        }

        // The chosen label is inserted into the default title string. When customImprove is
        // supplied, it replaces the whole title and the label goes unused.
        val action = if (args.isEnabling) {
            getString(R.string.label_enable)
        } else {
            getString(R.string.label_disable)
        }

        if (args.customImprove == null) {
            binding.tvImproveSecurity.text =
                requireContext().getString(R.string.title_enter_code_from_ga_app, action)
        } else {
            binding.tvImproveSecurity.text = args.customImprove
        }

        // Without customCodeText, tvEnterCode keeps the text set in the layout.
        if (args.customCodeText != null) {
            binding.tvEnterCode.text = args.customCodeText
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.setViewModel(viewModel)

        // This handler ends the loading state and marks Google Authenticator as active on the view
        // model before leaving the screen.
        viewModel.onVerified.observeEvent(viewLifecycleOwner) {
            binding.loadingButtom.setLoading(false)
            viewModel.isActiveGa.value = true
            navigateBackWithSuccess()
        }

        viewModel.verificationAndCreateApi.observeEvent(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> binding.setIsLoading(true)

                is Resource.Success -> {
                    binding.setIsLoading(false)
                    // The result is a pair of the API-with-key and a CreatingOrEdit value. Edit
                    // selects the edited message; any other value, including a null pair, selects
                    // the created message.
                    val apiAndKey = it.data?.first
                    val state = it.data?.second
                    if (state == CreatingOrEdit.Edit) {
                        showMessage(
                            R.string.the_api_was_eidted_successfully,
                            false
                        )
                    } else
                        showMessage(
                            R.string.the_api_was_created_successfully,
                            false
                        )
                    // This navigates forward to the API key screen with the first element of the
                    // pair. It passes this screen's destination id to navigateSafely, and unlike
                    // the other success paths it does not pop back.
                    UiUtils.navigateSafely(
                        findNavController(),
                        GlobalDirections.ActionToApiKey(apiAndKey),
                        R.id.navigation_ga_verification
                    )

                }

                is Resource.Error -> {
                    binding.setIsLoading(false)
                    UiUtils.showTextMessage(
                        context = requireContext(),
                        title = it.throwable?.toErrorMessage(requireContext()) ?: "",
                        parent = requireParentFragment().requireView().rootView,
                        isError = true
                    )
                }
            }
        }

        viewModel.verificationForDeleteApi.observeEvent(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> binding.setIsLoading(true)
                is Resource.Success -> {
                    binding.setIsLoading(false)
                    navigateBackWithSuccess()
                }
                is Resource.Error -> {
                    binding.setIsLoading(false)
                    UiUtils.showTextMessage(
                        context = requireContext(),
                        title = it.throwable?.toErrorMessage(requireContext()) ?: "",
                        parent = requireParentFragment().requireView().rootView,
                        isError = true
                    )
                }
            }
        }

        // One observer instance is shared by both error streams
        val errorObserver =
            MelnodexErrorEventObserver(requireContext(), requireParentFragment().requireView().rootView)

        viewModel.onVerificationError.observe(viewLifecycleOwner, errorObserver)

        // onVerificationError has two observers, the shared errorObserver and this one, and each
        // emission reaches both.
        viewModel.onVerificationError.observeEvent(viewLifecycleOwner) {
            binding.loadingButtom.setLoading(false)
            showErrorMessage()
            // The stack trace is printed only on this stream; the load-failure handler below does
            // not print one.
            it.printStackTrace()
        }

        viewModel.onVerificationLoadFailed.observe(viewLifecycleOwner, errorObserver)

        // Uses observeEvent, like the verification-error stream above.
        viewModel.onVerificationLoadFailed.observeEvent(viewLifecycleOwner) {
            binding.loadingButtom.setLoading(false)
            showErrorMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both transitions slide along the horizontal axis.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
    }

    /**
     * Every message in this class is shown through this method, always anchored to the parent
     * fragment's root view.
     */
    fun showMessage(messageRes: Int, isError: Boolean) {
        UiUtils.showResMessage(
            context = requireContext(),
            messageRes = messageRes,
            parent = requireParentFragment().requireView().rootView,
            isError = isError
        )
    }

    private fun showErrorMessage() {
        showMessage(R.string.message_an_error_occurred_while_verifying_request, true)
    }

    private fun navigateBackWithSuccess() {
        // The "SUCCESS_VERIFICATION" flag is written to the entry below before popping, so the
        // screen underneath can read it from its saved state. Once the pop has run,
        // previousBackStackEntry would point to a different entry. With no previous entry, the
        // flag is skipped but the pop still happens.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "SUCCESS_VERIFICATION", true
        )
        findNavController().popBackStack()
    }

    companion object {
        /**
         * This is the Bundle key read when restoring the partly typed code in onViewCreated.
         */
        private const val SAVE_KEY_OTP = "otp"
    }
}
