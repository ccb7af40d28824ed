/*
 * Shows and edits the user's profile screen. It binds personal info, authorization status, report
 * and limits from the view model, and lets the user take or pick selfie and identity-card
 * pictures. Picture flows start from a picker or preview dialog. They pass through the camera
 * permission check, launch the camera or gallery with a request code that ORs a source flag with
 * an image-type flag, and come back through onActivityResult into the view model. The profile is
 * saved on the toolbar save item, in onStop and in onSaveInstanceState. Two companion flags shared
 * by all instances decide whether the preview dialog offers "upload again".
 */
package com.melnodex.melnodex.ui.settings.profile

import adapters.AccessibilityAdapter
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.utils.showShortSnackBar
import com.melnodex.utils.hasFlag
import com.melnodex.widgets.MyContentLoadingProgressBar
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProfileSettingsBinding
import factories.ProfileSettingsViewModelFactory
import factories.SavedArgsViewModelFactory
import files.ImageFileHelper
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

/**
 * Hilt-injected fragment; the base class receives the view model class and layout, and asks
 * viewModelFactoryProducer for the factory.
 */
@AndroidEntryPoint(MyExtendedFragment::class)
class ProfileSettingsFragment :
    Hilt_ProfileSettingsFragment<ProfileSettingsViewModel, FragmentProfileSettingsBinding>(
        ProfileSettingsViewModel::class.java,
        R.layout.fragment_profile_settings
    ) {
    /**
     * Plain file URI of the image the camera was told to write. It is set before the camera starts
     * and read back in onActivityResult for camera results. It survives recreation through
     * SAVE_KEY_TAKEN_PHOTO_URI.
     */
    private var takenPhotoUri: Uri? = null
    /**
     * Image type (REQ_SELFIE or REQ_IDENTITY_CARD) kept while the camera permission request is
     * pending; onRequestPermissionsResult reads it to launch the camera.
     */
    private var imageType = 0

    /**
     * Read only to get the current language, which chooses the marker words of the accuracy
     * notice.
     */
    @Inject
    internal lateinit var prefs: AppPreferenceManager
    /**
     * The lambda reads the lateinit profileSettingsViewModelFactory only when invoked, so
     * injection must have finished before the base class calls it. The fragment arguments are
     * passed through to the saved-args factory.
     */
    private val viewModelFactoryProducer: () -> ViewModelProvider.Factory = {
        SavedArgsViewModelFactory(
            profileSettingsViewModelFactory, this, arguments
        )
    }
    override fun viewModelFactoryProducer() = viewModelFactoryProducer

    @Inject
    internal lateinit var profileSettingsViewModelFactory: ProfileSettingsViewModelFactory

    /**
     * Restores takenPhotoUri after recreation; any exception while reading or parsing the saved
     * string leaves it null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        takenPhotoUri = savedInstanceState?.let {
            runCatching {
                it.getString(SAVE_KEY_TAKEN_PHOTO_URI)?.let { uri -> Uri.parse(uri) }
            }.getOrNull()
        }
    }

    /**
     * Wires every view-model observer, the retry buttons, the input filters, the clickable notice,
     * the toolbar menu and the accessibility list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel
        viewModel.apply {
            observe(personalInfo) {
                it?.also(::applyProfileData)
            }
            observe(authorizationStatus) { authorizationStatus ->
                authorizationStatus?.also {
                    binding.authorizationStatus = it
                }
            }
            observeEvent(emptySaveRequest) {
                binding.container.showShortSnackBar(
                    getString(R.string.title_required_fields),
                    isError = true
                )
            }
            // The options menu is invalidated on every emission, null included; the "modified"
            // snackbar appears only when the value is true.
            observe(canSaveChanges) { canSaveChanges ->
                requireActivity().invalidateOptionsMenu()
                canSaveChanges?.also {
                    if (it) binding.container.showShortSnackBar(
                        getString(R.string.message_profile_modified)
                    )
                }
            }
            // A null URI shows the add-photo placeholder and picker; a non-null one loads the
            // image and opens a preview on click.
            observe(selfiePictureUri) { uri ->
                handlePictureLoadOrSelect(binding.imgSelfiePicture, uri)
            }
            observe(identityCardPictureUri) { uri ->
                handlePictureLoadOrSelect(binding.imgIdentityCardPicture, uri)
            }
            // The event carries a function; invoking it yields the help image URL, and null shows
            // the local placeholder without going through Glide.
            observeEvent(onSelfieHelpImageDisplayNeeded) {
                val url = it.invoke()
                if (url == null) binding.imgCameraHelp.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.placeholder_camera_help
                    )
                )
                else Glide.with(this@ProfileSettingsFragment).load(url).placeholder(R.drawable.placeholder_camera_help)
                    .into(binding.imgCameraHelp)
            }
            observeEvents(
                arrayOf(
                    onSelfiePictureUploadError,
                    onIdentityCardPictureUploadError,
                    onPersonalInfoSubmissionError
                )
            )
            observeEvent(onSelfiePictureUploadError) {
                binding.container.showShortSnackBar(
                    getString(
                        R.string.prompt_upload_picture_error,
                        viewModel.selfiePictureDesignation
                    ),
                    isLong = true,
                    isError = true
                )
            }
            observeEvent(onIdentityCardPictureUploadError) {
                binding.container.showShortSnackBar(
                    getString(
                        R.string.prompt_upload_picture_error,
                        viewModel.identityCardPictureDesignation
                    ),
                    isLong = true,
                    isError = true
                )
            }
            observeEvent(onPersonalInfoSubmitted) {
                binding.container.showShortSnackBar(
                    getString(R.string.message_info_edit_request_registered),
                    isLong = true
                )
            }
            observeEvent(onPersonalInfoSubmissionError) {
                binding.container.showShortSnackBar(
                    getString(R.string.message_info_edit_request_error), isError = true, isLong = true
                )
            }
            observe(report) { report ->
                report?.also {
                    binding.report = it
                }
            }
            observeEvents(arrayOf(reportError))
            // Opens the support URL in a Custom Tab with the primary toolbar colour and a share
            // menu item.
            observeEvent(onOnlineSupportUrlOpenNeeded) {
                val extras = CustomTabsIntent.Builder()
                    .setToolbarColor(requireContext().getColor(R.color.color_primary)).addDefaultShareMenuItem().build()
                extras.launchUrl(requireContext(), Uri.parse(it))
            }
            // Each emission builds a fresh adapter and a 3-column grid. Tapping an item navigates
            // to the limits screen with that item's key.
            observe(userLimit) { limitations ->
                limitations?.also {
                    val assetsAdapter = AssetsAdapter(limitations)
                    binding.listAssets.adapter = assetsAdapter
                    binding.listAssets.layoutManager =
                        GridLayoutManager(requireContext(), 3)
                    assetsAdapter.onItemClickListener = { _, i ->
                        findNavController().navigate(ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToProfileLimitsFragment(i.key))
                    }
                }
            }
            observeStates(arrayOf(errors))
        }
        // Retry does nothing unless the last upload state recorded a location to upload from.
        binding.btnRetryUploadSelfiePicture.setOnClickListener {
            viewModel.selfieUploadState.location?.also {
                viewModel.attemptSelfiePictureUpload(
                    requireContext(), it
                )
            }
        }
        // Same retry rule for the identity-card picture, using its own upload state.
        binding.btnRetryUploadNationalCardPic.setOnClickListener {
            viewModel.identityCardUploadState.location?.also {
                viewModel.attemptIdentityCardPictureUpload(requireContext(), it)
            }
        }

        // Both name fields accept only ASCII input through nonEnglishFilter.
        binding.txtFirstName.filters = arrayOf(nonEnglishFilter)
        binding.txtLastName.filters = arrayOf(nonEnglishFilter)

        ProvideSpannableMessageAction(this)()
        val toastMessage = requireActivity().getString(R.string.message_accuracy_in_entering_info)
        val spannableLoginToastMessage = SpannableString(toastMessage)

        // Chooses the start marker word for the language ("fa" or any other); an exception falls
        // back to index 0.
        val startIndex = try {
            if (prefs.getLanguage(
                    requireActivity()
                ) == "fa"
            ) toastMessage.indexOf("امکان")
            else toastMessage.indexOf("possible")
        } catch (e: Exception) {
            0
        }
        // End marker chosen the same way; an exception falls back to the last character index.
        val endIndex = try {
            if (prefs.getLanguage(
                    requireActivity()
                ) == "fa"
            ) toastMessage.indexOf("لذا")
            else toastMessage.indexOf("Therefore")
        } catch (e: Exception) {
            toastMessage.length - 1
        }

        // Clicking the linked part of the notice asks the view model to open online support.
        val linkClickListener: LinkClickListener = object : LinkClickListener {
            override fun onLinkClicked() {
                viewModel.openOnlineSupport()
            }
        }
        // The clickable span runs from the first marker word up to, not including, the second.
        spannableLoginToastMessage.setSpan(
            LinkSpan(
                linkClickListener
            ), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvAccuracyInEnteringInfo.text = spannableLoginToastMessage
        // LinkMovementMethod is what makes the ClickableSpan react to taps.
        binding.tvAccuracyInEnteringInfo.movementMethod = LinkMovementMethod.getInstance()

        // Only the save item is consumed (returns true); other items return false so they can be
        // handled elsewhere.
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.item_save -> {
                    viewModel.saveProfileInfo()
                    true
                }
                else -> false
            }
        }

        // Accessibility chips are laid out in rows that wrap, start-aligned and vertically
        // centred.
        adapter = AccessibilityAdapter(this.viewLifecycleOwner)
        binding.listAccessibility.adapter = adapter
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        flexboxLayoutManager.alignItems = AlignItems.CENTER
        binding.listAccessibility.layoutManager = flexboxLayoutManager
    }

    /**
     * The request code holds both the source flag and the image type. For example, a gallery pick
     * for a selfie arrives as 32 or 1 = 33: the select-picture flag takes data.data, and the
     * selfie flag routes it to onSelfiePictureSelected. A camera shot for the identity card
     * arrives as 16 or 2 = 18 and uses takenPhotoUri. Results other than RESULT_OK, and codes with
     * neither source flag, are dropped. Any code without the selfie flag is treated as the
     * identity card.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val imageUri = when {
            requestCode.hasFlag(REQ_TAKE_PHOTO_FLAG) -> takenPhotoUri
            requestCode.hasFlag(REQ_SELECT_PICTURE_FLAG) -> {
                data?.data
            }
            else -> null
        }
        if (imageUri != null) {
            if (requestCode.hasFlag(REQ_SELFIE)) viewModel.onSelfiePictureSelected(
                requireContext(), imageUri
            )
            else viewModel.onIdentityCardPictureSelected(requireContext(), imageUri)
        }
    }

    /**
     * Saves before super.onStop so edits are kept each time the screen leaves the foreground.
     */
    override fun onStop() {
        viewModel.saveProfileInfo()
        super.onStop()
    }

    /**
     * Accepts an inserted chunk only when every character is below code 128. Otherwise the whole
     * chunk is replaced by an empty string, so pasting "Café" inserts nothing rather than "Caf".
     */
    private val nonEnglishFilter =
        InputFilter { source, _, _, _, _, _ ->
            if (
                source.toString().isEnglishOnly
            ) {
                source
            } else {
                ""
            }
        }

    /**
     * Glide listener for the two inline pictures. Success and failure both clear the loading flag
     * and hide the matching add-photo label.
     */
    private class PictureLoadListener(
        private val img: ImageView,
        private val fragment: ProfileSettingsFragment
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            fragment.setImageLoadingFlag(img, false)
            if (img == fragment.binding.imgSelfiePicture) {
                fragment.binding.tvSelfieAddPhoto.visibility = View.GONE
            } else {
                fragment.binding.tvCardAddPhoto.visibility = View.GONE
            }
            // Returning false lets Glide still put the drawable into the target.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            fragment.setImageLoadingFlag(img, false)
            if (img == fragment.binding.imgSelfiePicture) {
                fragment.binding.tvSelfieAddPhoto.visibility = View.GONE
            } else {
                fragment.binding.tvCardAddPhoto.visibility = View.GONE
            }
            // Returning false lets Glide show the error drawable set in handlePictureLoadOrSelect.
            return false
        }
    }

    /**
     * Creates a .png file in DOC_PICTURES_DIR and asks the camera to write into it. takenPhotoUri
     * keeps the file URI, while the camera receives a FileProvider content URI with authority
     * packageName + ".fileprovider". If the file cannot be created, or no camera app handles the
     * intent, nothing is launched. The request code is 16 ORed with imageType.
     */
    private fun launchCamera(imageType: Int) {
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imageFile = try {
            ImageFileHelper.createImageFile(requireContext(), ".png", DOC_PICTURES_DIR)
        } catch (e: IOException) {
            null
        }
        val photoUri = imageFile?.let {
            takenPhotoUri = it.toUri()
            FileProvider.getUriForFile(
                requireContext(), requireContext().packageName + ".fileprovider", it
            )
        }
        photoUri?.also {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            if (imageType.hasFlag(REQ_SELFIE)) takePhotoIntent.putExtra(
                "android.intent.extras.CAMERA_FACING", 1
            ) // for frontal camera
            try {
                startActivityForResult(takePhotoIntent, REQ_TAKE_PHOTO_FLAG or imageType)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * The picture type comes from which view was passed: any view other than imgSelfiePicture
     * counts as the identity card. The time-based signature gives every load a new cache key, so a
     * picture replaced at the same URI is fetched again instead of served from Glide's cache.
     */
    private fun handlePictureLoadOrSelect(view: ImageView, uri: String?) {
        val img =
            if (view == binding.imgSelfiePicture) REQ_SELFIE else REQ_IDENTITY_CARD
        Timber.d("Uri: %s, Img: %s", uri, img)
        if (uri != null) {
            setImageLoadingFlag(view, true)
            val signature = System.currentTimeMillis()
            Glide.with(this).asDrawable().load(uri).error(R.drawable.ic_error).signature(
                ObjectKey(signature)
            ).dontAnimate().centerInside().listener(
                PictureLoadListener(
                    view, this
                )
            ).into(view)
            view.setOnClickListener {
                showPictureDialog(
                    uri,
                    img,
                    it
                )
            }
        } else {
            // With no picture, any pending Glide load is cleared before the placeholder is set, so
            // a late result cannot overwrite it.
            setImageLoadingFlag(view, false)
            Glide.with(this).clear(view)
            view.setImageResource(R.drawable.round_add_photo_alternate_24)
            view.setOnClickListener(
                PickerClickListener(
                    this,
                    img
                )
            )
        }
    }

    /**
     * Opens the source picker for the image type it was built with.
     */
    class PickerClickListener(private val fragment: ProfileSettingsFragment, private val imgId: Int) :
        View.OnClickListener {
        override fun onClick(v: View?) = fragment.showPictureSelectDialog(imgId)
    }

    /**
     * Builds a preview dialog: a padded image with a centred progress bar added second (child
     * index 1, hidden later by DialogShowListener). "Upload again" is offered when the
     * authorization status is loaded and not verified, or when the companion flag is set
     * (canUploadBill for the selfie, canUploadNationalCard for the card). Otherwise only Close is
     * shown.
     */
    private fun showPictureDialog(
        uri: String, type: Int, view: View
    ) {
        val img = ImageView(requireContext())
        img.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val padding = img.context.resources.getDimensionPixelSize(R.dimen.margin_normal)
        img.setPadding(padding, padding, padding, padding)
        val progressBar = MyContentLoadingProgressBar(requireContext(), null)
        val content = FrameLayout(requireContext())
        content.addView(img)
        content.addView(
            progressBar,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        val dialog = MaterialAlertDialogBuilder(requireContext()).setView(content)
            .setNegativeButton(R.string.title_close, null)
        if (type == REQ_SELFIE) {
            val authorizationStatus = viewModel.authorizationStatus.value
            if ((authorizationStatus != null && !authorizationStatus.isVerified) || canUploadBill) dialog.setPositiveButton(
                R.string.title_upload_again,
                UploadAgainListener(
                    this,
                    0
                )
            )
        } else if (type == REQ_IDENTITY_CARD) {
            val authorizationStatus = viewModel.authorizationStatus.value
            if ((authorizationStatus != null && !authorizationStatus.isVerified) || canUploadNationalCard) dialog.setPositiveButton(
                R.string.title_upload_again,
                UploadAgainListener(
                    this,
                    1
                )
            )
        }
        // The show listener is attached before show() so loading starts once the dialog is
        // visible.
        val alertDialog = dialog.create()
        alertDialog.setOnShowListener(
            DialogShowListener(
                layout = content, image = img, dialog = alertDialog, progress = progressBar, fragment = this@ProfileSettingsFragment, uri = uri
            )
        )
        alertDialog.show()
    }

    /**
     * Loads the previewed picture only when the dialog is shown. On success it shows the drawable
     * and hides the progress bar; on failure it shows an error snackbar and dismisses the dialog.
     */
    class DialogShowListener(
        private val layout: FrameLayout,
        private val image: ImageView,
        private val dialog: AlertDialog,
        private val progress: MyContentLoadingProgressBar,
        private val fragment: ProfileSettingsFragment,
        private val uri: String
    ) : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            fragment.viewModel.fetchDrawable(fragment.requireContext(), uri, onSuccess = {
                image.setImageDrawable(it)
                progress.hide()
                layout.getChildAt(1).visibility = View.GONE
            }) {
                fragment.binding.container.showShortSnackBar(
                    fragment.getString(R.string.message_picture_selection_error), isError = true
                )
                dialog.dismiss()
            }
        }

    }

    /**
     * Maps which 0 to REQ_SELFIE and anything else to REQ_IDENTITY_CARD, then passes which again
     * as the source choice. So 0 re-uploads the selfie from the camera, and 1 re-picks the card
     * from the gallery with code 32 or 2 = 34.
     */
    class UploadAgainListener(private val fragment: ProfileSettingsFragment, private val which: Int) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, button: Int) =
            fragment.onPictureSourceSelected(if (which == 0) REQ_SELFIE else REQ_IDENTITY_CARD, dialog!!, which)
    }

    /**
     * The list position from items_picture_select becomes the source choice (0 camera, 1 gallery).
     * Only the selfie dialog gets a title.
     */
    private fun showPictureSelectDialog(type: Int) {
        val dialog = MaterialAlertDialogBuilder(requireContext())
        dialog.setItems(R.array.items_picture_select) { di, which ->
            onPictureSourceSelected(
                type,
                di,
                which
            )
        }
        val alertDialog = dialog.create()
        if (type == REQ_SELFIE) alertDialog.run {
            setTitle(requireActivity().resources.getString(R.string.title_upload_selfie_dialog))
        }
        alertDialog.show()
    }

    /**
     * which 0 goes to the camera, first requesting the permission if it is denied and remembering
     * the type. which 1 opens the gallery with code 32 ORed with the type. Other values do
     * nothing.
     */
    private fun onPictureSourceSelected(
        type: Int, @Suppress("UNUSED_PARAMETER") dialog: DialogInterface, which: Int
    ) {
        if (which == 0) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_DENIED
            ) {
                imageType = type
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQ_CODE
                )
            } else launchCamera(type)
        } else if (which == 1) {
            val selectPictureIntent = Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            try {
                startActivityForResult(
                    selectPictureIntent, REQ_SELECT_PICTURE_FLAG or type
                )
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Copies the upload flags into the shared companion fields. Email and cell number are filled
     * only while still empty, so a later emission does not overwrite what the user typed; a null
     * email becomes "".
     */
    private fun applyProfileData(it: PersonalInfo) {
        binding.personalInfo = it

        canUploadBill = it.canUploadBill
        canUploadNationalCard = it.canUploadNationalCard

        setIfEmpty(viewModel.email, it.email ?: "")
        setIfEmpty(viewModel.cellNumber, it.cellNumber)
    }

    /**
     * Null and empty values both count as empty.
     */
    private fun setIfEmpty(liveData: MutableLiveData<String>, value: String) {
        if (liveData.value.isNullOrEmpty()) liveData.value = value
    }

    /**
     * Runs only once the lifecycle is at least STARTED, so calls from Glide callbacks while
     * stopped wait. Setting true hides the add-photo label; false leaves it unchanged. Views other
     * than the two pictures are ignored.
     */
    private fun setImageLoadingFlag(view: ImageView, state: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (view == binding.imgSelfiePicture) {
                binding.isUploadingSelfiePicture = state
                if (state) binding.tvSelfieAddPhoto.visibility = View.GONE
            } else if (view == binding.imgIdentityCardPicture) {
                binding.isUploadingIdentityCardPicture = state
                if (state) binding.tvCardAddPhoto.visibility = View.GONE
            }
        }
    }

    /**
     * Only the camera request is handled. The first result decides: granted launches the camera
     * for the stored imageType, while a denial or an empty result array shows a snackbar.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == CAMERA_PERMISSION_REQ_CODE) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) launchCamera(imageType)
            else requireActivity().showShortSnackBar(
                getString(R.string.message_permission_camera_denied), binding.root, true
            )
        }
    }

    /**
     * Saves the profile, then stores the photo URI as a string; a missing URI is stored as null
     * and restored as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.saveProfileInfo()
        outState.putString(SAVE_KEY_TAKEN_PHOTO_URI, takenPhotoUri?.toString())
    }

    /**
     * Forwards clicks to the listener. updateDrawState sets only the link colour without calling
     * super, so the text is not underlined.
     */
    class LinkSpan(private val linkClickListener: LinkClickListener) : ClickableSpan() {
        override fun onClick(view: View) {
            linkClickListener.onLinkClicked()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
        }
    }

    /**
     * Single callback fired when the notice link is tapped.
     */
    interface LinkClickListener {
        fun onLinkClicked()
    }

    /**
     * Assigned in onActivityCreated; reading it earlier throws.
     */
    lateinit var adapter: AccessibilityAdapter

    companion object {

        private const val SAVE_KEY_TAKEN_PHOTO_URI = "taken_photo_uri"
        const val DOC_PICTURES_DIR = "doc_pictures"

        /**
         * Used only for the camera permission request; activity results use the flag codes below.
         */
        private const val CAMERA_PERMISSION_REQ_CODE = 10

        /**
         * Source flags 32 and 16 are combined with image types 1 and 2 by OR, giving codes 17, 18,
         * 33 and 34.
         */
        private const val REQ_SELECT_PICTURE_FLAG = 32
        private const val REQ_TAKE_PHOTO_FLAG = 16

        private const val REQ_SELFIE = 1
        private const val REQ_IDENTITY_CARD = 2

        /**
         * Companion state shared by all instances for the life of the process. applyProfileData
         * sets it and showPictureDialog reads it; both stay false until profile data arrives.
         */
        private var canUploadBill = false
        private var canUploadNationalCard = false

    }

}

/** Whether this holds only ASCII (Latin) characters. */
private val String.isEnglishOnly get() = all { it.code < 128 }
