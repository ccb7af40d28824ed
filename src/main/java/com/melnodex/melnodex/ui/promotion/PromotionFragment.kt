/*
 * Runs a step-by-step verification flow inside one ComposeView and picks the step to show from the
 * KycStatus that PromotionViewModel publishes through currentStep. Each step screen gets its own
 * view model plus callbacks into the fragment for loading dialogs, errors, image picking and back
 * navigation. When a step finishes, stepDone asks PromotionViewModel to reload currentStep, and
 * the recomposition that follows shows the next screen. Picked images come back through
 * onActivityResult and are routed by the same currentStep value. An SMS receiver is built in
 * onCreate, registered only between onStart and onStop, and handed to the code-entry screen.
 */
package com.melnodex.melnodex.ui.promotion

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.IntentFilter
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.promotion.baseauthenticated.entercode.EnterCodeEvent
import com.melnodex.melnodex.ui.promotion.baseauthenticated.entercode.EnterCodeScreen
import com.melnodex.melnodex.ui.promotion.baseauthenticated.entercode.EnterCodeViewModel
import com.melnodex.melnodex.ui.promotion.baseauthenticated.enterphone.EnterPhoneScreen
import com.melnodex.melnodex.ui.promotion.baseauthenticated.foreignerselfiepic.ForeignerSelfiePicEvent
import com.melnodex.melnodex.ui.promotion.baseauthenticated.enterphone.EnterPhoneViewModel
import com.melnodex.melnodex.ui.promotion.baseauthenticated.foreignerselfiepic.ForeignerSelfiePicScreen
import com.melnodex.melnodex.ui.promotion.baseauthenticated.foreignerselfiepic.ForeignerSelfiePicViewModel
import com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo.PersonalInfoEvent
import com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo.PersonalInfoScreen
import com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo.PersonalInfoViewModel
import com.melnodex.melnodex.ui.promotion.completiondialog.BaseKycCompletionDialogLevelCompletionState
import com.melnodex.melnodex.ui.promotion.specialauthenticated.enterownsphone.EnterOwnsPhoneScreen
import com.melnodex.melnodex.ui.promotion.specialauthenticated.enterownsphone.EnterOwnsPhoneViewModel
import com.melnodex.melnodex.ui.promotion.specialauthenticated.personaldoc.PersonalDocEvent
import com.melnodex.melnodex.ui.promotion.specialauthenticated.personaldoc.PersonalDocScreen
import com.melnodex.melnodex.ui.promotion.specialauthenticated.personaldoc.PersonalDocViewModel
import com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo.GoldPromotionPictureScreen
import com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo.GoldSelfiePictureEvent
import com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo.GoldSelfiePictureViewModel
import com.melnodex.melnodex.ui.promotion.specialauthenticated.verifyownsphone.VerifyOwnsPhoneEvent
import com.melnodex.melnodex.ui.promotion.specialauthenticated.verifyownsphone.VerifyOwnsPhoneScreen
import com.melnodex.melnodex.ui.promotion.specialauthenticated.verifyownsphone.VerifyOwnsPhoneViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.melnodex.utils.errorMessage
import com.melnodex.melnodex.utils.setPopResult
import com.melnodex.utils.ImagePickingHelper
import com.melnodex.widgets.designsystem.compose.MelnodexModalDialog
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogShowImageByUrlBinding
import dialogs.ImagePickerDialog
import dialogs.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import sms.SmsReceiver

/**
 * Hilt generates Hilt_PromotionFragment as a subclass of BaseFragment that does the injection, and
 * naming BaseFragment here is what places it in that chain.
 */
@AndroidEntryPoint(BaseFragment::class)
class PromotionFragment : Hilt_PromotionFragment() {

    /**
     * Built when the fragment is constructed, so it exists before any result reaches
     * onActivityResult, which asks it both whether an image was picked and whether a crop URI came
     * back.
     */
    private val imagePickingHelper = ImagePickingHelper(this@PromotionFragment)

    /**
     * Every view model is scoped to this fragment, so the composables and onActivityResult act on
     * the same instances, and those instances outlive recomposition and configuration changes.
     */
    private val promotionViewModel by viewModels<PromotionViewModel>()
    private val personalInfoViewModel by viewModels<PersonalInfoViewModel>()
    private val personalDocViewViewModel by viewModels<PersonalDocViewModel>()
    private val enterPhoneViewModel by viewModels<EnterPhoneViewModel>()
    private val enterCodeViewModel by viewModels<EnterCodeViewModel>()
    private val goldSelfiePictureViewModel by viewModels<GoldSelfiePictureViewModel>()
    private val foreignerSelfiePicViewModel by viewModels<ForeignerSelfiePicViewModel>()
    private val enterOwnsPhoneViewModel by viewModels<EnterOwnsPhoneViewModel>()
    private val verifyOwnsPhoneViewModel by viewModels<VerifyOwnsPhoneViewModel>()

    /**
     * Both loading dialogs are assigned only in onViewCreated, and they differ only in the last
     * flag passed to LoadingDialog.create. Any callback that shows or hides them must therefore
     * run after the view has been created.
     */
    private lateinit var loadingDialog: Dialog
    private lateinit var nonCancelableLoadingDialog: Dialog
    /**
     * Set in onCreate, which runs before onStart dereferences it with !!.
     */
    private var intentFilter: IntentFilter? = null
    /**
     * The same instance is registered in onStart, unregistered in onStop and passed to
     * EnterCodeScreen, so the screen sees broadcasts only while the fragment is started.
     */
    private lateinit var smsReceiver: SmsReceiver

    /**
     * Reassigned from remembered values each time PromotionScreen composes; reading it before the
     * first composition throws because it is lateinit.
     */
    @OptIn(ExperimentalMaterialApi::class)
    private lateinit var modalBottomSheetState: ModalBottomSheetState
    private lateinit var modalBottomSheetSCope: CoroutineScope

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                // observeAsState yields null until the LiveData holds a value, and PromotionScreen
                // then shows no step unless editPhoneNumber is true.
                val kycStatus by promotionViewModel.currentStep.observeAsState()

                Scaffold { paddingValue ->
                    PromotionScreen(
                        kycStatus = kycStatus
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both dialogs take viewLifecycleOwner, which ties them to the view's lifetime rather than
        // to the fragment's.
        loadingDialog =
            LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, true)

        nonCancelableLoadingDialog =
            LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, false)
    }

    override fun onStart() {
        super.onStart()
        // Passing SmsRetriever.SEND_PERMISSION as the broadcast permission limits delivery to
        // senders holding it. The receiver has to be exported because the broadcast comes from
        // outside this app's process.
        ContextCompat.registerReceiver(requireActivity(), smsReceiver, intentFilter!!, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        // Mirrors the registration in onStart; unregistering a receiver that was never registered
        // would throw, so the two calls must stay paired.
        requireActivity().unregisterReceiver(smsReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picked images are routed to a step's view model, and any other result is checked for a
        // crop URI.
        if (imagePickingHelper.isImagePicked(data)) {
            val imagePickedUri = imagePickingHelper.getPickedUri(data)

            imagePickedUri?.let {
                // Reads the latest cached status without triggering a reload, so the routing below
                // follows whatever step the screen currently reflects.
                val status = promotionViewModel.currentStep.value

                // A missing status counts as finished, so nothing is selected for it.
                val isForeign = status?.nationality == 1
                val isForeignSelfieFinished = status?.hasForeignerSelfie == true
                val isPersonalInfoFinished = status?.hasPersonalInfo != false
                val isPersonalDocFinished = status?.hasPersonalDoc != false
                val isVideoFinished = status?.hasGoldSelfie != false

                // The order mirrors PromotionScreen, where the foreigner selfie outranks personal
                // info. For example, nationality 1 with hasForeignerSelfie false sends the image
                // to the foreigner selfie model even if hasPersonalInfo is false. With nationality
                // 0, hasPersonalInfo true and hasPersonalDoc false, it goes to the personal
                // document model instead.
                if (isForeign && !isForeignSelfieFinished)
                    foreignerSelfiePicViewModel.handleEvent(
                        ForeignerSelfiePicEvent.BitmapLoaded(it)
                    )
                else if (!isPersonalInfoFinished)
                    personalInfoViewModel.onEvent(PersonalInfoEvent.BitmapLoaded(it))
                else if (!isPersonalDocFinished)
                    personalDocViewViewModel.onEvent(PersonalDocEvent.SetLoadedBitmap(it))
                else if (!isVideoFinished)
                    goldSelfiePictureViewModel.handleEvent(
                        GoldSelfiePictureEvent.LoadedBitmapChanged(it)
                    )
            }
        } else {
            // The helper derives this URI from the request code, the result code and the data.
            // When it yields one, cropping starts on it under a file name prefixed with the
            // current milliseconds, so repeated crops do not share a name.
            val cropResultUri = imagePickingHelper.getCropResultUri(requestCode, resultCode, data)

            cropResultUri?.let {
                imagePickingHelper.cropImage(
                    uri = it,
                    context = requireContext(),
                    fragment = this@PromotionFragment,
                    fileName = "${System.currentTimeMillis()}_temp_promotion_img_crop.jpg"
                )
            }
        }
    }

    /**
     * onCreate runs before onViewCreated and onStart, so the retriever is started and the filter
     * and receiver exist before onStart registers them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SmsRetriever.getClient(requireActivity()).startSmsRetriever()
        // The broadcast action that smsReceiver is registered for in onStart.
        intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        smsReceiver = SmsReceiver()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun PromotionScreen(
        kycStatus: KycStatus?,
    ) {
        // The first unfinished KYC step decides which screen is shown; -1 shows none.
        val step = when {
            // The editPhoneNumber flow forces step 0 even after the mobile number is verified.
            // EnterPhoneScreen's onDone sends EditPhoneNumber(false) before refreshing, which lets
            // the order continue to step 1 or beyond.
            kycStatus?.hasMobile == false ||
                    enterCodeViewModel.editPhoneNumber.collectAsState().value -> 0
            kycStatus?.isMobileVerified == false -> 1
            // Step 3 is checked before step 2. A status with nationality 1, hasForeignerSelfie
            // false and hasPersonalInfo false therefore shows the foreigner selfie screen, and its
            // onDone ends the flow without ever reaching step 2.
            kycStatus != null && kycStatus.nationality == 1 && !kycStatus.hasForeignerSelfie -> 3
            kycStatus?.hasPersonalInfo == false -> 2
            // Like step 0, the owns-phone step can be forced by verifyOwnsPhoneViewModel's
            // editOwnsPhoneNumber flow. EnterOwnsPhoneScreen's onDone sends ToggleEditPhone(false)
            // to release it.
            kycStatus?.hasOwnsPhone == false ||
                    verifyOwnsPhoneViewModel.editOwnsPhoneNumber.collectAsState().value -> 4
            kycStatus?.isOwnsPhoneVerified == false -> 5
            kycStatus?.hasPersonalDoc == false -> 6
            kycStatus?.hasGoldSelfie == false -> 7
            else -> -1
        }

        // The values are remembered, so each recomposition reassigns the fields with the same
        // state and scope objects rather than new ones.
        modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        modalBottomSheetSCope = rememberCoroutineScope()

        Surface {
            PromotionStateScreen(step, kycStatus)
        }
    }

    @Composable
    private fun PromotionStateScreen(step: Int, kycStatus: KycStatus?) {
        // These flags live only as long as PromotionStateScreen stays in composition, and they are
        // the only signals that end the flow from inside the composable.
        val isBronzeFinished: MutableState<Boolean> = remember { mutableStateOf(false) }
        val isSilverFinished: MutableState<Boolean> = remember { mutableStateOf(false) }
        val isVideoUploaded: MutableState<Boolean> = remember { mutableStateOf(false) }

        // The personal info and foreigner selfie callbacks set both flags together. That makes
        // completionState BASE, so IS_BRONZE_FINISHED goes out as true.
        if (isSilverFinished.value) {
            val completionState =
                if (isBronzeFinished.value) BaseKycCompletionDialogLevelCompletionState.BASE
                else BaseKycCompletionDialogLevelCompletionState.SPECIAL
            // Read at the moment of composition, so the bundle carries whatever value the personal
            // info view model holds then.
            val isUserOwnsNumber = personalInfoViewModel.isUserOwnsNumber.value
            val isForeigner = kycStatus?.nationality == 1
            val dismissCompletionDialog = remember(isSilverFinished) {
                { isSilverFinished.value = false }
            }
            // The result is stored before popBackStack so that it is already set when this
            // destination leaves. Both run during composition, not in a callback.
            setPopResult(
                this,
                bundleOf(
                    "IS_BRONZE_FINISHED" to
                            (completionState == BaseKycCompletionDialogLevelCompletionState.BASE),
                    "IS_USER_OWNS_NUMBER" to isUserOwnsNumber,
                    "IS_FOREIGNER" to isForeigner,
                )
            )
            findNavController().popBackStack()
        }

        // Set by the gold selfie onDone; this sends a separate result bundle and leaves the screen
        // the same way as the completion branch.
        if (isVideoUploaded.value) {
            setPopResult(this, bundleOf("VIDEO_SENT_SUCCESSFULLY" to true))
            findNavController().popBackStack()
        }

        // Step -1, or any value not listed, composes nothing, which leaves an empty Surface.
        when (step) {
            // enter phone
            0 -> {
                EnterPhoneScreen(
                    viewModel = enterPhoneViewModel,
                    onDone = {
                        enterCodeViewModel.onEvent(EnterCodeEvent.EditPhoneNumber(false))
                        stepDone()
                    },
                    onErrorHappened = { showError(it) },
                    onLoading = { loadingDialog.show() },
                    onNavigateUp = { popBackStack() },
                )
            }

            // enter code
            1 -> {
                // Receives the fragment's smsReceiver, and it gets broadcasts only while the
                // fragment sits between onStart and onStop.
                EnterCodeScreen(
                    viewModel = enterCodeViewModel,
                    onDone = { stepDone() },
                    onErrorHappened = { showError(it) },
                    onLoading = { loadingDialog.show() },
                    onLoadingFinished = { loadingDialog.hide() },
                    onBackClicked = { popBackStack() },
                    smsReceiver = smsReceiver
                )
            }

            // personal info
            2 -> {
                // Unlike most steps, its onDone does not refresh currentStep. Setting the flags
                // makes the next recomposition take the completion branch above, which pops the
                // screen.
                PersonalInfoScreen(
                    viewModel = personalInfoViewModel,
                    onDone = {
                        loadingDialog.hide()
                        isBronzeFinished.value = true
                        isSilverFinished.value = true
                    },
                    onErrorHappened = { showError(it) },
                    onLoading = { loadingDialog.show() },
                    onLoadingFinished = { loadingDialog.hide() },
                    onEnglishTypeError = {
                        UiUtils.show(requireContext(), getString(R.string.error_type_in_persian), requireView(), true)
                    },
                    onNavigationUp = { popBackStack() },
                    onRequestLoadImage = { pickImage() },
                    docUri =
                    personalInfoViewModel.loadedBitmap.collectAsState().value,
                    onShowImageClicked = { showImageByUrl(it) },
                )
            }

            // foreigner selfie picture
            3 -> {
                // This step reads a LiveData with observeAsState, while the other image steps
                // collect flows with collectAsState.
                ForeignerSelfiePicScreen(
                    viewModel = foreignerSelfiePicViewModel,
                    onLoading = { loadingDialog.show() },
                    onDone = {
                        loadingDialog.hide()
                        isBronzeFinished.value = true
                        isSilverFinished.value = true
                    },
                    onNavigationUpClicked = { popBackStack() },
                    onRequestLoadImage = { pickImage() },
                    docUri = foreignerSelfiePicViewModel.loadedBitmap.observeAsState().value,
                    onShowImageClicked = { showImageByUrl(it) },
                    onErrorHappened = { showError(it) }
                )
            }

            // enter owns phone
            4 -> {
                EnterOwnsPhoneScreen(
                    viewModel = enterOwnsPhoneViewModel,
                    onDone = {
                        verifyOwnsPhoneViewModel.onEvent(VerifyOwnsPhoneEvent.ToggleEditPhone(false))
                        stepDone()
                    },
                    onNavigateUp = { popBackStack() },
                    onErrorHappened = { showError(it) },
                    onLoading = { loadingDialog.show() },
                )
            }

            // verify owns phone
            5 -> {
                // Keyed on the view model, so a code is requested once each time step 5 enters
                // composition, not on every recomposition.
                LaunchedEffect(key1 = verifyOwnsPhoneViewModel) {
                    verifyOwnsPhoneViewModel.onEvent(
                        VerifyOwnsPhoneEvent.RequestCode
                    )
                }

                VerifyOwnsPhoneScreen(
                    viewModel = verifyOwnsPhoneViewModel,
                    onDone = { stepDone() },
                    onErrorHappened = { it?.let { error -> showError(error) } },
                    onLoading = { loadingDialog.show() },
                    onLoadingFinished = { loadingDialog.hide() },
                    onBackClicked = { popBackStack() },
                )
            }

            // personal documents
            6 -> {
                // onDone decides with the kycStatus captured at this composition. If the gold
                // selfie already exists it leaves directly; otherwise it reloads currentStep,
                // which then yields step 7 or -1.
                PersonalDocScreen(
                    viewModel = personalDocViewViewModel,
                    onLoading = { loadingDialog.show() },
                    onLoadingFinished = { loadingDialog.hide() },
                    onDone = {
                        loadingDialog.hide()
                        if (kycStatus?.hasGoldSelfie == true) popBackStack()
                        else observeCurrentStep()
                    },
                    onNavigationUpClicked = { popBackStack() },
                    onRequestLoadImage = { pickImage() },
                    docUri = personalDocViewViewModel.loadedBitmap.collectAsState().value,
                    onShowImageClicked = { showImageByUrl(it) },
                    onErrorHappened = { showError(it) }
                )
            }

            // gold selfie picture
            7 -> {
                // onDone reloads currentStep only when isBronzeFinished is set. It then always
                // raises isVideoUploaded, which pops the screen with VIDEO_SENT_SUCCESSFULLY on
                // the next recomposition.
                GoldPromotionPictureScreen(
                    viewModel = goldSelfiePictureViewModel,
                    onLoading = { loadingDialog.show() },
                    onLoadingFinished = { loadingDialog.hide() },
                    onErrorHappened = { showError(it) },
                    onDone = {
                        loadingDialog.hide()
                        if (isBronzeFinished.value) observeCurrentStep()
                        isVideoUploaded.value = true
                    },
                    onNavigationUpClicked = { popBackStack() },
                    lifecycleOwner = viewLifecycleOwner,
                    docUri = goldSelfiePictureViewModel.loadedBitmap.collectAsState().value,
                    onRequestLoadImage = { pickImage() },
                )
            }
        }
    }

    @Composable
    private fun NoticeForTurnOffVpnDialog() {
        // The description slot and the dismiss handler are both empty lambdas, so this dialog
        // shows only its title.
        MelnodexModalDialog(
            title = stringResource(id = R.string.label_attention),
            description = { },
            onDismiss = { },
        )
    }

    private fun showError(e: Throwable) {
        // Only one dialog is hidden: the non-cancelable one if it is showing, otherwise the
        // regular one. The error message then appears regardless.
        when {
            nonCancelableLoadingDialog.isShowing -> nonCancelableLoadingDialog.hide()
            else -> loadingDialog.hide()
        }
        UiUtils.show(
            requireContext(),
            errorMessage(e, requireContext()),
            requireView(),
            true
        )
    }

    /**
     * Does not return the step; the reloaded status arrives through currentStep, whose observer in
     * onCreateView recomposes the screen.
     */
    private fun observeCurrentStep() = promotionViewModel.getCurrentStep()

    /** A step was taken: its loading ends and the next step is looked up. */
    private fun stepDone() {
        // The dialog is hidden before the reload, so the loading indicator from the step's
        // onLoading does not carry over while the next step is fetched.
        loadingDialog.hide()
        observeCurrentStep()
    }

    private fun pickImage() {
        // Each option dismisses the chooser before starting its flow. The chosen image comes back
        // through onActivityResult, which picks the view model from currentStep.
        ImagePickerDialog(requireContext()).apply {
            onCameraClick {
                dismiss()
                imagePickingHelper.createImageFromCamera(this@PromotionFragment)
            }

            onGalleryClick {
                dismiss()
                imagePickingHelper.pickFromGallery(this@PromotionFragment)
            }

            show()
        }
    }

    private fun showImageByUrl(url: String) {
        // The url is set on the binding before the dialog is created, so the layout has it when
        // the dialog first shows.
        val binding = DialogShowImageByUrlBinding.inflate(layoutInflater)
            .apply { this.url = url }

        val dialog =
            DialogWindowUtils.create(
                requireActivity(),
                binding.root,
                true,
                Gravity.CENTER
            ).also { it.show() }

        // The listener is set after show, and it closes the same dialog instance that was created
        // above.
        binding.btnUnderstand.setOnClickListener { dialog.dismiss() }
    }

    /**
     * The Boolean returned by popBackStack is passed through, and every caller in this class
     * ignores it.
     */
    private fun popBackStack() = findNavController().popBackStack()
}
