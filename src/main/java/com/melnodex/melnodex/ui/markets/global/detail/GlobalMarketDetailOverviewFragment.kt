/*
 * Shows the overview page for one global-market currency in Compose: a summary header, statistics,
 * likes, the description and a comment section where images can be attached. All data sits in a
 * view model shared with the activity. onViewCreated starts loading only what is not already held
 * and turns one-shot submission results into snackbars. The Compose tree renders once the currency
 * arrives. Attaching an image takes two activity results, pick and then crop; the cropped file is
 * kept in the view model until the comment is submitted or the image is removed.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import theme.getChartTheme
import com.melnodex.data.comments.CommentItemType
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.markets.global.ChartActivity
import com.melnodex.melnodex.ui.news.comments.WriteCommentDialogFragment
import com.melnodex.melnodex.ui.utils.GlobalMelnodexErrorEvent
import com.melnodex.melnodex.ui.utils.compose.CommentView
import com.melnodex.melnodex.ui.utils.compose.LikeDislike
import com.melnodex.melnodex.ui.utils.navigateSafely
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.utils.GeneralConstants
import com.melnodex.utils.ImagePickingHelper
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import common.Event
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialSharedAxis
import dagger.hilt.android.AndroidEntryPoint
import helpers.FileUtils
import dialogs.ImagePickerDialog
import intents.createLoginIntent
import java.io.File
import java.util.Locale
import javax.inject.Inject
import com.melnodex.melnodex.ui.ComposeViewDaggerFragment
import detailnav.GlobalMarketDetailOverviewFragmentArgs
import detailnav.GlobalMarketDetailFragmentDirections
import com.melnodex.melnodex.models.GlobalCurrencyDetail as GlobalCurrency
import com.melnodex.melnodex.ui.utils.HasTitle
import viewer.ImageViewerDialog

/**
 * Hilt generates the Hilt_ base class on top of ComposeViewDaggerFragment. The composeRootView
 * used throughout this class is not declared here, so it comes from that base.
 */
@AndroidEntryPoint(ComposeViewDaggerFragment::class)
class GlobalMarketDetailOverviewFragment : Hilt_GlobalMarketDetailOverviewFragment(), HasTitle {
    /**
     * args.id identifies the currency. It is used for loading, comment submission, replies, the
     * converter and the add-currency request.
     */
    val args by navArgs<GlobalMarketDetailOverviewFragmentArgs>()

    /**
     * Injected by Hilt. It is read while composing, to prefill the nickname, and written when a
     * comment is sent with a long enough name.
     */
    @Inject
    lateinit var prefs: AppPreferenceManager

    override fun getTitle() = R.string.title_overview

    /**
     * The view model is scoped to the activity, so it outlives this fragment's view. That is why
     * onViewCreated checks for existing values before loading and why onDestroyView tells the view
     * model that the view is gone.
     */
    private val viewModel: GlobalMarketDetailViewModel by activityViewModels()

    /**
     * The helper is bound to this fragment at construction. It starts the gallery, camera and crop
     * flows, recognises their results in onActivityResult and saves its state in
     * onSaveInstanceState.
     */
    private val imagePickingHelper = ImagePickingHelper(this)

    /**
     * Feeds the attachment preview in CommentView. Every place that sets or clears
     * viewModel.imageUri does the same here, so the two stay equal.
     */
    private val commentImgUri = MutableLiveData<Uri?>()

    /**
     * Temporary copy made when a picked image arrives. It is deleted when the next pick or crop
     * result comes in.
     */
    private var pickedImageFile: File? = null

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onViewDestroyed()
    }

    override fun onResume() {
        super.onResume()
        // The log-in state decides what the comments offer; it may change while the app is away.
        viewModel.updateLoginState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skipped when the shared view model already holds a currency, for example after returning
        // from a child screen, so the page does not refetch. The dark-mode resource integer is
        // passed along with the id.
        if (viewModel.globalCurrencySuccess.value == null) viewModel.loadGlobalCurrency(
            args.id,
            requireContext().resources.getInteger(R.integer.dark_mode_id)
        )
        // Comments follow the same rule: they are fetched only if no list has been loaded yet.
        if (viewModel.commentItems.value == null) viewModel.loadComments(args.id)

        // Wraps the root view and the view lifecycle so that failures from viewModel.errors are
        // shown (registered below) only while this view exists.
        val errorEvent = GlobalMelnodexErrorEvent(
            composeRootView,
            requireContext(),
            requireActivity(),
            viewLifecycleOwner
        )

        // Every observer here is bound to viewLifecycleOwner. They are removed with the view and
        // registered again on the next onViewCreated.
        viewModel.addCurrencySubmissionLiveData.let {
            it.submittedEvent.observeEvent(viewLifecycleOwner) {
                requireContext().showSnackbar(
                    getString(R.string.message_request_has_been_verified_successfully),
                    composeRootView
                )
            }
            it.errorEvent.observeEvent(viewLifecycleOwner) {
                requireContext().showSnackbar(
                    getString(R.string.message_an_error_occurred_while_verifying_request),
                    composeRootView,
                    true
                )
            }
            // Inside the let block, but these observers read the view model directly rather than
            // the let receiver.
            viewModel.commentSubmissionLiveData.also { cs ->
                cs.submittedEvent.observeEvent(viewLifecycleOwner) {
                    // On success the attachment is cleared in the view model, in the local
                    // LiveData and in the helper, and the cropped temp file is deleted. The next
                    // comment then starts with no image.
                    viewModel.imageUri = null
                    commentImgUri.value = null
                    imagePickingHelper.clear()
                    viewModel.tempImageFile?.delete()
                    viewModel.tempImageFile = null
                    context?.showSnackbar(
                        getString(R.string.your_comment_submitted_successfully),
                        composeRootView.rootView
                    )

                    // CommentView receives this value through peekContent, so it is told that the
                    // latest submission succeeded.
                    viewModel.commentSubmissionSuccessfully.postValue(Event(true))
                }
                cs.errorEvent.observeEvent(viewLifecycleOwner) {
                    context?.showSnackbar(
                        getString(R.string.error_in_comment_submission),
                        composeRootView.rootView,
                        true
                    )
                }
            }

            viewModel.onReportSent.observeEvent(viewLifecycleOwner) {
                requireActivity().showSnackbar(
                    getString(R.string.msg_report_sent),
                    composeRootView.rootView
                )
            }
            errorEvent.showErrorOnFailure(viewModel.errors)
        }
    }

    /**
     * Handles two stages. A crop result (detected from data) stores the final image. Any other
     * result is checked as a gallery or camera pick, and a pick starts the crop, whose result
     * comes back through this method again.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (imagePickingHelper.isCropResult(data)) {
            imagePickingHelper.getCroppedUri(data)?.apply {
                // The earlier attachment file and the temp copy made at pick time are deleted before
                // the reference is replaced. This leaves only the cropped file on disk.
                pickedImageFile?.delete()
                pickedImageFile = null
                viewModel.tempImageFile?.delete()
                // The cropped Uri's path becomes the temp file that the submit lambda later
                // uploads and that removal or a successful submission deletes.
                viewModel.tempImageFile = File(path!!)
                viewModel.imageUri = this
                // Setting this shows the cropped image in the attachment preview.
                commentImgUri.value = this
            }
        } else {
            imagePickingHelper.getPickedImageUri(requestCode, resultCode, data)?.apply {
                pickedImageFile?.delete()
                // The current time in milliseconds makes each temp name unique, so a new pick does
                // not overwrite an earlier file with the same name.
                pickedImageFile =
                    FileUtils.createTempFile(
                        requireContext(),
                        this,
                        "${System.currentTimeMillis()}_temp_comment_img.jpg"
                    )
                // The crop gets its own file name, separate from the picked copy. Its result comes
                // back to onActivityResult and takes the first branch.
                imagePickingHelper.startCrop(
                    this,
                    requireContext(),
                    this@GlobalMarketDetailOverviewFragment,
                    "${System.currentTimeMillis()}_temp_comment_img_crop.jpg"
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The base call is made for its side effects only. This method returns the root of
        // composeRootView, with content set here.
        super.onCreateView(inflater, container, savedInstanceState)
        composeRootView.setContent {
            // The value is null until loadGlobalCurrency succeeds, and GlobalDetailScreen draws
            // nothing for null. New values recompose the screen.
            val globalCurrency by viewModel.globalCurrencySuccess.observeAsState()
            MelnodexTheme {
                Surface {
                    GlobalDetailScreen(globalCurrency)
                }
            }
        }
        return composeRootView.rootView
    }

    /**
     * Each choice closes the dialog before starting its flow. The helper then delivers the image
     * through onActivityResult.
     */
    fun pickImage() {
        ImagePickerDialog(requireContext()).also { dialog ->
            dialog.setOnGalleryClick {
                dialog.dismiss()
                imagePickingHelper.pickFromGallery(this)
            }
            dialog.setOnCameraClick {
                dialog.dismiss()
                imagePickingHelper.takePicture(this)
            }
            dialog.show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The bundle goes only to the helper, so its pick or crop state is stored.
        imagePickingHelper.saveState(outState)
    }

    // Returns true when the user is logged in, otherwise lets the view model ask for a login.
    private fun ensureLoggedIn(): Boolean =
        if (viewModel.hasUserLoggedIn.value == true) {
            true
        } else {
            // Both false and a still-null login state lead here, because only an exact true
            // passes.
            viewModel.showNeedToLogin()
            false
        }

    // The attached image can only be removed while no comment is being submitted.
    private fun removeCommentImage() {
        // A null submitting state counts as not submitting, so removal is allowed before any
        // submission has started.
        if (viewModel.commentSubmissionLiveData.isSubmitting.value != true) {
            commentImgUri.value = null
            viewModel.imageUri = null
            viewModel.tempImageFile?.delete()
            viewModel.tempImageFile = null
        }
    }

    /**
     * Each observed LiveData here recomposes the screen when it changes. The fragment reads .value
     * directly inside callbacks, where it needs the current value rather than a composed snapshot.
     */
    @Composable
    private fun GlobalDetailScreen(currency: GlobalCurrency?) {
        val scroll = rememberScrollState()
        val isAddingCurrency by viewModel.addCurrencySubmissionLiveData.isSubmitting.observeAsState()
        val comments by viewModel.commentItems.observeAsState()
        val loggedIn by viewModel.hasUserLoggedIn.observeAsState()
        val commentsError by viewModel.commentErrors.observeAsState()
        val isCommentsLoading by viewModel.gettingComment.observeAsState()
        val isSubmittingComment by viewModel.commentSubmissionLiveData.isSubmitting.observeAsState()
        // Starts as Event(false), so CommentView gets false until a submission succeeds.
        val commentSubmitted by viewModel.commentSubmissionSuccessfully.observeAsState(Event(false))
        val commentImgPath by commentImgUri.observeAsState()
        // While the currency is loading, nothing is drawn, not even a placeholder.
        if (currency != null) {
            Column(
                Modifier
                    .verticalScroll(scroll)
                    .padding(dimensionResource(R.dimen.margin_list_item_outside))
            ) {
                GlobalMarketDetailTop(
                    currency,
                    viewModel.selectedTab,
                    { viewModel.setSelectedTab(it) },
                    {
                        // The chart symbol is built as a Binance USDT pair. For example, symbol
                        // "eth" becomes "BINANCE:ETHUSDT". Locale.ROOT keeps uppercasing the same
                        // whatever the device language.
                        val symbol = currency.symbol
                        val context = requireActivity()
                        val intent = Intent(requireActivity(), ChartActivity::class.java)
                        intent.putExtra(
                            "type",
                            GeneralConstants.TradingViewTypeChart.CANDLE as Parcelable
                        )
                        intent.putExtra("Symbol", "BINANCE:" + symbol.uppercase(Locale.ROOT) + "USDT")
                        intent.putExtra("theme", getChartTheme(requireContext()))
                        context.startActivity(intent)
                    },
                    isAddingCurrency ?: false,
                    {
                        // With no pairId, the currency is not listed, so the button asks for it to
                        // be added using args.id. With a pairId, it opens that pair's detail.
                        val pairId = currency.pairId
                        if (pairId == null) {
                            viewModel.requestToAddCurrencyToMelnodex(args.id)
                        } else {
                            val directions =
                                GlobalMarketDetailFragmentDirections.actionToPairDetail(pairId, null, true)
                            // These transitions are set before navigating, so they apply to this
                            // fragment leaving and coming back.
                            exitTransition = Hold()
                            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
                            findNavController().navigateSafely(
                                directions,
                                R.id.navigation_global_market_detail
                            )
                        }
                    }
                )

                // The title is formatted with the currency name.
                Title(
                    stringResource(R.string.title_statistics_info, currency.name),
                    Modifier.padding(
                        top = dimensionResource(R.dimen.margin_normal),
                        bottom = dimensionResource(R.dimen.margin_tiny)
                    )
                )

                PriceInfo(
                    currency, viewModel.selectedTab
                )
                MarketStatus(currency)
                MelnodexMarketStatus(currency)
                TitleAndValue(
                    stringResource(R.string.views_count), currency.viewsCount
                )

                // The converter is opened for the same id that this page was loaded with.
                ConverterButton {
                    findNavController().navigateSafely(
                        GlobalMarketDetailFragmentDirections.actionToConverter(args.id),
                        R.id.navigation_global_market_detail
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))
                Row {
                    Spacer(modifier = Modifier.weight(1f))
                    // likes and dislikes are converted with toInt for LikeDislike.
                    LikeDislike(
                        likeCount = currency.likes.toInt(),
                        dislikeCount = currency.dislikes.toInt(),
                        liked = currency.isLiked,
                        disliked = currency.isDisliked,
                        onLiked = { liked ->
                            if (ensureLoggedIn() && args.id > -1L) {
                                viewModel.updateLikeGlobalCurrency(currency.id, liked)
                            }
                        },
                        onDisliked = { disliked ->
                            if (ensureLoggedIn() && args.id > -1L) {
                                viewModel.updateDislikeGlobalCurrency(currency.id, disliked)
                            }
                        }
                    )
                }
                Divider(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.divider)
                )
                // The description block and its spacer are shown only when a description exists.
                currency.description?.let {
                    Description(currency.name, it)

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal_20)))
                }

                // The nickname is null when there is no main account name, so CommentView gets no
                // stored name to prefill.
                val nickname = prefs.getMainAccountName()?.let {
                    prefs.getNickName(it)
                }
                // The failure state shows only when there is an error and nothing is loaded yet.
                // An error after comments are loaded keeps the list on screen.
                val commentsFailed =
                    commentsError != null && viewModel.commentItems.value.isNullOrEmpty()
                // The reply handler passes a root id: a comment with no parent and no root is its
                // own root, and any other comment passes its rootId. For example, top-level
                // comment 7 gives 7, and a reply inside that thread with rootId 7 gives 7. The
                // profile handler uses a generic title when the name is null.
                CommentView(
                    nickname,
                    loggedIn ?: false,
                    isSubmittingComment ?: false,
                    commentSubmitted.peekContent(),
                    isCommentsLoading ?: false,
                    commentsFailed,
                    !comments.isNullOrEmpty(),
                    commentImgPath,
                    {
                        // Tapping the attachment area does nothing during a submission. Otherwise
                        // it opens the picker when no image is attached, or views the attached
                        // image.
                        if (viewModel.commentSubmissionLiveData.isSubmitting.value != true) {
                            if (viewModel.imageUri == null) {
                                pickImage()
                            } else {
                                ImageViewerDialog(requireContext(), viewModel.imageUri!!).show()
                            }
                        }
                    },
                    {
                        // Choosing another image is also blocked while a comment is being sent.
                        if (viewModel.commentSubmissionLiveData.isSubmitting.value != true) {
                            pickImage()
                        }
                    },
                    { removeCommentImage() },
                    { viewModel.reportComment(it) },
                    {
                        // Opens the full comment list for this currency, using the loaded name and
                        // id. Nothing happens if no currency is loaded.
                        viewModel.globalCurrencySuccess.value?.let {
                            findNavController().navigateSafely(
                                GlobalMarketDetailFragmentDirections.actionToComments(
                                    it.name,
                                    CommentItemType.GLOBAL_MARKET.value,
                                    it.id
                                ),
                                R.id.navigation_global_market_detail
                            )
                        }
                    },
                    { name, text ->
                        if (name.trim().length >= 2) {
                            // The name is saved only if it has at least 2 characters after
                            // trimming. For example, " a " trims to "a" (length 1) and is not
                            // stored, but "ab" is.
                            prefs.setNickName(name)
                        }
                        // Text shorter than 2 characters after trimming is rejected with a
                        // snackbar, and nothing is sent. For example, "  x " trims to "x" and is
                        // rejected.
                        if (text.trim().length < 2) {
                            context?.showSnackbar(
                                getString(R.string.write_your_comment),
                                composeRootView,
                                true
                            )
                        } else {
                            // A blank name is sent as null. A non-blank name is sent untrimmed.
                            // The cropped temp file, or null if none is attached, goes as the
                            // image. The two nulls are passed for parameters this screen leaves
                            // empty.
                            viewModel.submitComment(
                                args.id,
                                null,
                                null,
                                if (name.trim().isEmpty()) null else name,
                                text,
                                viewModel.tempImageFile
                            )
                        }
                    },
                    comments ?: emptyList(),
                    { id, liked -> viewModel.likeComment(id, liked) },
                    { id, disliked -> viewModel.dislikeComment(id, disliked) },
                    { comment ->
                        WriteCommentDialogFragment.newInstance(
                            args.id,
                            comment.id,
                            if (comment.parentId == null && comment.rootId == null) comment.id else comment.rootId,
                            CommentItemType.GLOBAL_MARKET,
                            comment.userName
                        ).show(childFragmentManager, "write_comment_dialog")
                    },
                    onPreviewImageClicked = { imageUrl ->
                        ImageViewerDialog(requireContext(), imageUrl).show()
                    },
                    onUserInfoBaseClickListener = { id, name ->
                        val controller = findNavController()
                        val title = name ?: getString(R.string.title_unknown_person)
                        controller.navigateSafely(
                            GlobalMarketDetailFragmentDirections.actionToUserProfile(title, id),
                            R.id.navigation_global_market_detail
                        )
                    },
                    onLoginClicked = {
                        requireActivity().startActivity(requireContext().createLoginIntent())
                    }
                )
            }
        }
    }
}
