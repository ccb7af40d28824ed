/*
 * Shows one news item with its like and bookmark toggles, a share action, a short preview of its
 * comments and a form for writing a comment with an optional image. The form and the image state
 * live on the view model (imageUri, tempImageFile), so they survive recreation. onViewCreated
 * builds the comments adapter and the click handlers before onActivityCreated attaches the
 * observers and the load-state listener that use that adapter. onActivityCreated then starts the
 * news and comment loads only if the view model holds no data yet. Picked or cropped images come
 * back through onActivityResult, and onDestroyView detaches the load-state listener added for the
 * current view.
 */
package com.melnodex.melnodex.ui.news.info

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import arguments.NewsInfoArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.transition.MaterialSharedAxis
import com.like.LikeButton
import com.like.OnLikeListener
import com.melnodex.data.comments.CommentItemType
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.news.comments.WriteCommentDialogFragment
import com.melnodex.melnodex.ui.utils.navigateSafely
import com.melnodex.melnodex.ui.utils.showMessage
import com.melnodex.utils.ImagePickingHelper
import com.melnodex.utils.observeEvent
import comments.CommentsAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentNewsInfoBinding as NewsInfoBinding
import decorations.SpaceItemDecoration
import dialogs.ImagePickerDialog
import directions.NewsInfoFragmentDirections
import helpers.FileUtils
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint(DataBindingFragment::class)
class NewsInfoFragment :
    Hilt_NewsInfoFragment<NewsInfoBinding>(R.layout.fragment_news_info),
    CommentsAdapter.CommentsAdapterListener {

    private val args by navArgs<NewsInfoArgs>()

    private val viewModel by viewModels<NewsInfoViewModel>()

    private lateinit var commentsAdapter: CommentsAdapter

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * Created when the fragment is constructed, so the same helper spans every view the fragment
     * creates and is reset after a successful submission.
     */
    private val imagePickingHelper = ImagePickingHelper(this)

    /**
     * Applies the last known login state to the adapter right away, then asks the view model to
     * refresh it; the hasUserLoggedIn observer pushes any change later.
     */
    override fun onResume() {
        super.onResume()
        viewModel.hasUserLoggedIn.value?.let {
            commentsAdapter.setUserLoggedIn(it)
        }
        viewModel.refreshLoginState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reshows an image that was already attached before the view was recreated. The timestamp
        // signature gives each load a fresh cache key, so Glide does not show an older cached
        // bitmap for the same file.
        viewModel.tempImageFile?.let { file ->
            Glide.with(requireContext())
                .load(file)
                .apply(
                    RequestOptions()
                        .signature(ObjectKey(System.currentTimeMillis()))
                )
                .into(binding.imageview)
        }

        initComments()

        binding.run {
            btnLike.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    viewModel.setNewsLiked(args.newsId, true)
                }

                override fun unLiked(likeButton: LikeButton) {
                    viewModel.setNewsLiked(args.newsId, false)
                }
            })
            // btnDislike drives the bookmark state, not a dislike.
            btnDislike.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    viewModel.setNewsBookmarked(args.newsId, true)
                }

                override fun unLiked(likeButton: LikeButton) {
                    viewModel.setNewsBookmarked(args.newsId, false)
                }
            })
            retryView.setOnClickListener { viewModel.loadNews(args.newsId) }
            btnShareNews.setOnClickListener {
                // Sharing does nothing until the news has loaded; the chooser gets a null title.
                viewModel.newsInfoThreeLayerData.liveData.value?.let { news ->
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, news.url)
                    }
                    startActivity(Intent.createChooser(shareIntent, null))
                }
            }
        }
    }

    private fun initComments() {
        // A new adapter is built for each view, so the load-state listener in onActivityCreated is
        // tied to this instance. The profile callback navigates only when userId is non-null and
        // falls back to the unknown-person title when the name is null.
        commentsAdapter = CommentsAdapter(
            requireContext(),
            viewLifecycleOwner,
            null,
            { userId, userName ->
                if (userId != null) {
                    findNavController().navigateSafely(
                        NewsInfoFragmentDirections.actionGlobalUserProfile(
                            userName ?: getString(R.string.title_unknown_person),
                            userId
                        ),
                        R.id.navigation_news_info_fragment
                    )
                }
            },
            { comment ->
                WriteCommentDialogFragment.newInstance(
                    args.newsId,
                    comment.id,
                    // A top-level comment is answered directly, a reply keeps its thread root
                    if (comment.parentId == null && comment.rootId == null) comment.id else comment.rootId,
                    CommentItemType.NEWS,
                    comment.userName
                ).show(childFragmentManager, "write_comment_dialog")
            },
            null,
            null,
            this
        )

        binding.run {
            // Prefills the name with the main account's nickname, or leaves it empty when there is
            // no main account.
            nameEdittext.setText(prefs.getMainAccountName()?.let { prefs.getNickName(it) })
            commentsRecyclerview.run {
                val spacing = context.resources.getDimensionPixelSize(R.dimen.margin_small)
                // Puts margin_small above and below each comment row.
                addItemDecoration(SpaceItemDecoration(0, spacing, 0, spacing, true))
                adapter = commentsAdapter
            }
            commentHelperTextview.setOnClickListener { commentEdittext.requestFocus() }
            addImageBase.setOnClickListener { showImagePickerDialog() }
            changeImageButton.setOnClickListener { showImagePickerDialog() }
            // Restores the visibility of the image preview from the view model, so an attachment
            // picked before recreation is still shown.
            imageVisible = viewModel.imageUri != null
            // Removing the image also deletes the temp file on disk, so a later submit sends no
            // image.
            removeImageButton.setOnClickListener {
                imageview.setImageDrawable(null)
                imageVisible = false
                viewModel.imageUri = null
                viewModel.tempImageFile?.delete()
                viewModel.tempImageFile = null
            }
            submitCommentButton.setOnClickListener {
                // Sends the temp file rather than imageUri; when nothing is attached, the file is
                // null.
                viewModel.submitComment(
                    args.newsId,
                    null,
                    null,
                    nameEdittext.text.toString(),
                    commentEdittext.text.toString(),
                    viewModel.tempImageFile
                )
            }
            seeAllCommentsButton.setOnClickListener {
                findNavController().navigateSafely(
                    NewsInfoFragmentDirections.actionNewsInfoToComments(args.newsId),
                    R.id.navigation_news_info_fragment
                )
            }
        }

        viewModel.commentsLiveData.observe(viewLifecycleOwner) {
            // This uses the view's lifecycle, so collection stops when the view is destroyed.
            commentsAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Paired with the removal in onDestroyView, so a destroyed view's binding is not touched
        // by later load states.
        commentsAdapter.addLoadStateListener(adapterLoadStateListener)

        viewModel.newsInfoThreeLayerData.run {
            // The news shows as it loads; the other observers keep the LiveData active for the
            // view's lifetime, even though this screen ignores their values.
            liveData.observe(viewLifecycleOwner) { binding.news = it }
            error.observe(viewLifecycleOwner) {}
            loading.observe(viewLifecycleOwner) {}
        }

        viewModel.commentSubmissionLiveData.run {
            // After a successful submission, clears the text, focus, preview, helper and temp file
            // so the next comment starts empty.
            submittedEvent.observeEvent(viewLifecycleOwner) {
                binding.commentEdittext.setText("")
                binding.nameEdittext.clearFocus()
                binding.commentEdittext.clearFocus()
                binding.imageview.setImageDrawable(null)
                binding.imageVisible = false
                imagePickingHelper.reset()
                viewModel.imageUri = null
                viewModel.tempImageFile?.delete()
                viewModel.tempImageFile = null
                context?.showMessage(
                    getString(R.string.your_comment_submitted_successfully),
                    binding.root
                )
            }
            // An empty observer that only keeps isSubmitting active.
            isSubmitting.observe(viewLifecycleOwner) { }
            errorEvent.observeEvent(viewLifecycleOwner) {
                context?.showMessage(
                    getString(R.string.error_in_comment_submission),
                    binding.root,
                    true
                )
            }
        }

        viewModel.onReportSent.observeEvent(viewLifecycleOwner) {
            requireActivity().showMessage(getString(R.string.msg_report_sent), binding.root)
        }

        viewModel.hasUserLoggedIn.observe(viewLifecycleOwner) {
            commentsAdapter.setUserLoggedIn(it)
        }

        // Report failures go through the shared error handling in the base fragment.
        observeErrorEvents(viewModel.onReportSendingError)

        val newsId = args.newsId

        // Only load what has not been loaded before
        if (viewModel.newsInfoThreeLayerData.liveData.value == null) {
            // When the view is recreated from the back stack, the view model still holds the news,
            // so no new request is made.
            viewModel.loadNews(newsId)
        }

        if (viewModel.commentsLiveData.value == null) {
            viewModel.loadComments(newsId)
        }
    }

    /**
     * Takes one of two paths. A direct pick or photo replaces the attachment and shows it.
     * Otherwise a result that yields a cropped URI is copied to a temp file and handed on to crop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (imagePickingHelper.hasImage(data)) {
            val imageUri = imagePickingHelper.getImageUri(data)

            imageUri?.let {
                // Deletes the previous temp file before it is replaced, so earlier picks do not
                // pile up on disk.
                viewModel.tempImageFile?.delete()
                // Expects a URI with a file path; a URI without a path makes the non-null
                // assertion throw.
                viewModel.tempImageFile = File(imageUri.path!!)
                viewModel.imageUri = it
                Glide.with(requireContext())
                    .load(imageUri)
                    .apply(
                        RequestOptions()
                            .signature(ObjectKey(System.currentTimeMillis()))
                    )
                    .into(binding.imageview)
            }

            // A null URI from the helper hides the preview even when hasImage reported an image.
            binding.imageVisible = imageUri != null
        } else {
            val croppedUri = imagePickingHelper.getCroppedUri(requestCode, resultCode, data)

            if (croppedUri != null) {
                // The copy becomes the attachment at once, before the crop step is started.
                viewModel.tempImageFile =
                    FileUtils.copyToTemp(
                        requireContext(),
                        croppedUri,
                        "temp_comment_img.jpg"
                    )
                imagePickingHelper.crop(
                    croppedUri,
                    requireContext(),
                    this,
                    "temp_comment_img_crop.jpg"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides along the X axis, forward on enter and backward on exit.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    /**
     * Recomputes the comment-area flags on every load-state change. For example, with 0 items and
     * a Loading refresh, empty and loading are true and retry is false. With 0 items and an Error
     * refresh, retry is true instead. Any items at all clear all three flags.
     */
    private val adapterLoadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        binding.empty = commentsAdapter.itemCount == 0
        binding.loading =
            commentsAdapter.itemCount == 0 && loadState.refresh is LoadState.Loading
        binding.retry =
            commentsAdapter.itemCount == 0 && loadState.refresh is LoadState.Error
        binding.seeAllCommentsButton.visibility =
            if (commentsAdapter.itemCount < 3) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        // Removed before super so the listener is gone before the view and binding are torn down.
        commentsAdapter.removeLoadStateListener(adapterLoadStateListener)
        super.onDestroyView()
    }

    fun showImagePickerDialog() {
        val dialog = ImagePickerDialog(requireContext())
        // Each choice dismisses the dialog first and then starts the helper's flow with this
        // fragment, whose result arrives in onActivityResult.
        dialog.onCameraClick {
            dialog.dismiss()
            imagePickingHelper.takePhoto(this@NewsInfoFragment)
        }
        dialog.onGalleryClick {
            dialog.dismiss()
            imagePickingHelper.pickFromGallery(this@NewsInfoFragment)
        }
        dialog.show()
    }

    /**
     * Returns a deferred action; the URL is parsed and opened in a Custom Tab only when the
     * returned function is called.
     */
    fun provideSpannableUrl(url: String): () -> Unit = {
        CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url))
    }

    /**
     * Adapter callback; forwards the comment's like state to the view model.
     */
    override fun onLikeChanged(commentId: Long, isLiked: Boolean) {
        viewModel.setCommentLiked(commentId, isLiked)
    }

    override fun onDislikeChanged(commentId: Long, isBookmarked: Boolean) {
        // Despite the dislike name, this sets the comment's bookmark state.
        viewModel.setCommentBookmarked(commentId, isBookmarked)
    }

    /**
     * Sends a report; success and failure surface through onReportSent and onReportSendingError.
     */
    override fun onReport(commentId: Long) { viewModel.reportComment(commentId) }
}
