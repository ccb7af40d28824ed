/*
 * Shows a dialog in which the user writes a comment or a reply on an item, can attach an image,
 * and submits it through WriteCommentViewModel. newInstance packs the ids into arguments, and
 * onCreateDialog reads them back, inflates the binding and builds the AlertDialog.
 * onActivityCreated then connects the view model's events: submit validates the input and launches
 * submission, success and failure show messages, and cancel dismisses. Image selection goes
 * through ImagePickingHelper and onActivityResult, which keep tempImageFile and the preview in
 * step. The temporary file is deleted when the view is destroyed.
 */
package com.melnodex.melnodex.ui.news.comments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.Glide
import com.melnodex.data.comments.CommentItemType
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.ImagePickingHelper
import com.melnodex.utils.observeEvent
import databinding.FragmentWriteCommentBinding
import dialogs.ImagePickerDialog
import helpers.FileUtils as ImageFileUtils
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(DialogFragment::class)
class WriteCommentDialogFragment : Hilt_WriteCommentDialogFragment() {

    companion object {
        const val TAG = "write_comment_dialog"

        /**
         * The keys written here must match the ones read in onCreateDialog. itemType is stored as
         * its value string and rebuilt there with CommentItemType.fromValue.
         */
        fun newInstance(
            itemId: Long,
            parentCommentId: Long?,
            rootCommentId: Long?,
            itemType: CommentItemType,
            replyTo: String?
        ): WriteCommentDialogFragment {
            return WriteCommentDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong("item_id", itemId)
                    // -1 marks a missing comment id
                    putLong("root_comment_id", rootCommentId ?: -1)
                    putLong("parent_comment_id", parentCommentId ?: -1)
                    putString("item_type", itemType.value)
                    putString("reply_to", replyTo)
                }
            }
        }
    }

    /**
     * Built with the fragment itself, so results come back to this fragment's onActivityResult.
     * Its state is restored in onCreate and its view state in onViewStateRestored.
     */
    private val imagePickingHelper = ImagePickingHelper(this)
    /**
     * Holds either the copy of a gallery pick or the file behind an image result. This file is
     * what submitComment receives, and it is deleted when an image result replaces it or in
     * onDestroyView.
     */
    private var tempImageFile: File? = null

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so every callback reaches the views
     * through binding?.
     */
    private var binding: FragmentWriteCommentBinding? = null

    val viewModel: WriteCommentViewModel by viewModels()

    var itemId: Long = 0L
        private set

    /**
     * -1 means there is no root comment. submitComment receives null in that case.
     */
    var rootCommentId: Long = -1L
        private set

    var pareCommentId: Long = -1L
        private set

    var itemType = CommentItemType.GLOBAL_MARKET
        private set

    private var replyTo: String? = null

    /**
     * Does nothing while isSubmitting is true; a null value counts as not submitting. Otherwise it
     * clears the preview, the hasImage flag and the view model's imageUri.
     */
    fun clearImagePreview(dialogBinding: FragmentWriteCommentBinding) {
        if (viewModel.commentSubmissionLiveData.isSubmitting.value != true) {
            dialogBinding.imageview.setImageDrawable(null)
            binding?.setHasImage(false)
            viewModel.imageUri = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        imagePickingHelper.restoreState(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        imagePickingHelper.restoreViewState(savedInstanceState)
    }

    @Suppress("DEPRECATION")
    fun pickImage() {
        // The picker dismisses itself before it starts the camera or the gallery. The choice then
        // arrives in onActivityResult.
        ImagePickerDialog(requireContext()).apply {
            onCameraClick {
                this@apply.dismiss()
                imagePickingHelper.openCamera(this@WriteCommentDialogFragment)
            }
            onGalleryClick {
                this@apply.dismiss()
                imagePickingHelper.openGallery(this@WriteCommentDialogFragment)
            }
            show()
        }
    }

    /**
     * The view is inflated here rather than in onCreateView, and onCreateView only hands back this
     * same root.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.apply {
            itemId = getLong("item_id")
            rootCommentId = getLong("root_comment_id")
            pareCommentId = getLong("parent_comment_id")
            itemType = CommentItemType.fromValue(getString("item_type", null))
            replyTo = getString("reply_to", null)
        }

        val inflater =
                requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogBinding = FragmentWriteCommentBinding.inflate(inflater, null, false)
        binding = dialogBinding

        // With a parent comment but a null or empty replyTo, the label falls back to the
        // unknown-person string.
        if (pareCommentId > -1) {
            binding?.setReplyTo(
                    if (replyTo.isNullOrEmpty()) requireContext().getString(R.string.title_unknown_person) else replyTo
            )
        }
        // Prefills the nickname saved for the main account. The field stays empty when there is no
        // main account.
        binding?.nameEdittext?.setText(prefs.getMainAccountName()?.let { prefs.getNickName(it) })

        binding?.addImageBase?.setOnClickListener { pickImage() }
        binding?.changeImageButton?.setOnClickListener { pickImage() }
        binding?.removeImageButton?.setOnClickListener {
            clearImagePreview(dialogBinding)
        }

        // Because the dialog can't be cancelled, it closes only through dismiss() on cancelEvent
        // or after a successful submission.
        return AlertDialog.Builder(requireContext(), 0)
                .setView(binding?.root)
                .setCancelable(false)
                .create().apply {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop delivering after onDestroyView has nulled
     * the binding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding?.setViewModel(viewModel)

        viewModel.submitEvent.observeEvent(viewLifecycleOwner) {
            binding?.let { dialogBinding ->
                val name = dialogBinding.nameEdittext.text.toString()
                val comment = dialogBinding.commentEdittext.text.toString()
                // Only names of at least 2 characters after trimming are saved, and they are saved
                // untrimmed. For example, " a " trims to "a", which has length 1, so it is not
                // saved.
                if (name.trim().length >= 2) {
                    prefs.setNickName(name)
                }
                // A comment that trims to fewer than 2 characters shows an error and submits
                // nothing, although the nickname may already have been saved above.
                if (comment.trim().length < 2) {
                    dialogBinding.setCommentError(requireContext().getString(R.string.write_your_comment))
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The -1 markers are turned back into null here. In reply mode, replyTo
                        // "X" with the comment "hi" is sent as "@X hi".
                        viewModel.submitComment(
                                itemId,
                                if (pareCommentId > -1) pareCommentId else null,
                                if (rootCommentId > -1) rootCommentId else null,
                                itemType,
                                name,
                                if (dialogBinding.replyTo.isNullOrEmpty()) comment else "@${dialogBinding.replyTo} $comment",
                                tempImageFile
                        )
                    }
                }
            }
        }

        viewModel.cancelEvent.observeEvent(viewLifecycleOwner) {
            dismiss()
        }

        // The message is shown on the parent fragment's root view because this dialog is dismissed
        // right afterwards. requireParentFragment throws if the dialog was not shown from a
        // fragment.
        viewModel.commentSubmissionLiveData.submittedEvent.observeEvent(viewLifecycleOwner) {
            context?.let { con ->
                requireParentFragment().requireView().rootView.also {
                    UiUtils.showMessage(
                            con,
                            con.getString(R.string.your_comment_submitted_successfully),
                            it
                    )
                }
            }
            dismiss()
        }

        // The same flag drives the loading state and blocks clearImagePreview.
        viewModel.commentSubmissionLiveData.isSubmitting
                .observe(viewLifecycleOwner) { disable ->
                    binding?.setIsLoading(disable)
                }

        // On failure the message appears inside the dialog's own root, and the dialog stays open
        // so the user can retry.
        viewModel.commentSubmissionLiveData.errorEvent.observeEvent(viewLifecycleOwner) {
            context?.let { con ->
                binding?.let {
                    UiUtils.showMessage(
                            con,
                            con.getString(R.string.error_in_comment_submission),
                            it.root, true
                    )
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // The first branch handles a result the helper recognises as an image result. The second
        // handles a picked URI that still has to be cropped.
        val isImageResult = imagePickingHelper.isImageResult(data)

        if (isImageResult) {
            val fullSizePictureUri = imagePickingHelper.getUriFromIntent(data)
            fullSizePictureUri?.let {
                // The previous temporary file is removed before the new one replaces it.
                tempImageFile?.delete()
                tempImageFile = File(it.path!!)
                viewModel.imageUri = it
                // A fresh time-based signature stops Glide from serving a cached bitmap for a URI
                // it has already loaded.
                binding?.imageview?.let { view ->
                    Glide.with(requireContext()).load(it).signature(
                            ObjectKey(System.currentTimeMillis())
                    ).into(view)
                }
            }

            // A null URI hides the image area.
            binding?.setHasImage(fullSizePictureUri != null)
        } else {
            val selectedUri = imagePickingHelper.getPickedUri(requestCode, resultCode, data)
            if (selectedUri != null) {
                // The pick is copied to a temp file and cropping starts. If the crop comes back as
                // an image result, the first branch deletes this copy and replaces it.
                val file =
                        ImageFileUtils.copyToTemp(
                                requireContext(),
                                selectedUri,
                                "temp_comment_img.jpg"
                        )
                tempImageFile = file
                imagePickingHelper.startCrop(
                        selectedUri,
                        requireContext(),
                        this,
                        "temp_comment_img_crop.jpg"
                )
            }
        }
    }

    /**
     * Deletes any temporary image still held, whether or not it was submitted, and drops the
     * binding so no view is retained.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tempImageFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }
        binding = null
    }

    /**
     * Returns the root that onCreateDialog already set as the dialog's view, or null if no binding
     * exists.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return binding?.root
    }
}
