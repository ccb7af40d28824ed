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
import charts.getChartTheme
import com.melnodex.data.comments.CommentItemType
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.markets.global.ChartActivity
import com.melnodex.melnodex.ui.news.comments.WriteCommentDialogFragment
import com.melnodex.melnodex.ui.utils.GlobalMelnodexErrorEvent
import com.melnodex.melnodex.ui.utils.compose.CommentView
import com.melnodex.melnodex.ui.utils.compose.likeDislike
import com.melnodex.melnodex.ui.utils.navigateSafely
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.utils.GeneralConstants
import com.melnodex.utils.ImagePickingHelper
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import common.Event
import common.FileUtils
import dialogs.ImagePickerDialog
import intents.createLoginIntent
import java.io.File
import java.util.Locale
import javax.inject.Inject
import marketdetail.BaseFragment
import marketdetail.GlobalMarketDetailFragmentArgs
import marketdetail.GlobalMarketDetailFragmentDirections
import models.GlobalCurrency
import pages.OnCancelAllListener
import vf.h_2
import vf.m_2
import viewer.ImageViewerDialog

class GlobalMarketDetailOverviewFragment : BaseFragment(), OnCancelAllListener {
    val args by navArgs<GlobalMarketDetailFragmentArgs>()

    @Inject
    lateinit var prefs: AppPreferenceManager

    override fun getTitle() = R.string.title_overview

    /**
     * activityViewModels shares this instance with the other fragments of the same activity.
     */
    private val viewModel: GlobalMarketDetailViewModel by activityViewModels()

    private val imagePickingHelper = ImagePickingHelper(this)

    private val commentImgUri = MutableLiveData<Uri?>()

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is told the view is gone only after the base class has torn it down.
        viewModel.onViewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so its data survives view recreation. Details
        // load only when nothing is cached yet, which avoids a refetch when this view is rebuilt.
        if (viewModel.globalCurrency.value == null) viewModel.loadDetails(
            args.id,
            requireContext().resources.getInteger(R.integer.dark_mode_id)
        )
        // Comments follow the same rule and load only when none are cached.
        if (viewModel.comments.value == null) viewModel.loadComments(args.id)

        val errorEvent = GlobalMelnodexErrorEvent(
            composeRootView,
            requireContext(),
            requireActivity(),
            viewLifecycleOwner
        )

        // Every observer here is bound to viewLifecycleOwner, so each one is removed when the view
        // is destroyed and added again in the next onViewCreated.
        viewModel.addCurrencyRequest.let {
            it.success.observeEvent(viewLifecycleOwner) {
                requireContext().showSnackbar(
                    getString(R.string.message_request_has_been_verified_successfully),
                    composeRootView
                )
            }
            it.failure.observeEvent(viewLifecycleOwner) {
                requireContext().showSnackbar(
                    getString(R.string.message_an_error_occurred_while_verifying_request),
                    composeRootView,
                    true
                )
            }
            viewModel.commentSubmission.also { cs ->
                cs.success.observeEvent(viewLifecycleOwner) {
                    // After a successful submit, all attachment state is dropped. The file is
                    // deleted before its reference is cleared, so the next comment starts without
                    // an image.
                    viewModel.commentImageUri = null
                    imagePickingHelper.clear()
                    viewModel.commentImageFile?.delete()
                    viewModel.commentImageFile = null
                    context?.showSnackbar(
                        getString(R.string.your_comment_submitted_successfully),
                        composeRootView.rootView
                    )

                    // CommentView reads this with peekContent, so the flag stays true on every
                    // recomposition until a new event replaces it.
                    viewModel.commentSubmitted.postValue(Event(true))
                }
                cs.failure.observeEvent(viewLifecycleOwner) {
                    context?.showSnackbar(
                        getString(R.string.error_in_comment_submission),
                        composeRootView.rootView,
                        true
                    )
                }
            }

            viewModel.reportSent.observeEvent(viewLifecycleOwner) {
                requireActivity().showSnackbar(
                    getString(R.string.msg_report_sent),
                    composeRootView.rootView
                )
            }
            // Load failures are shown through errorEvent on the compose root view.
            errorEvent.showErrorOnFailure(viewModel.loadError)
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Choosing an image takes two passes through this method. A picked image is first copied
        // and sent to cropping, and only the crop result becomes the comment attachment.
        if (imagePickingHelper.isCropResult(data)) {
            imagePickingHelper.getCroppedUri(data)?.apply {
                // The earlier file, such as the temp copy made at pick time, is deleted before the
                // reference is replaced. This leaves only the cropped file on disk.
                viewModel.commentImageFile?.delete()
                viewModel.commentImageFile = File(path!!)
                viewModel.commentImageUri = this
                // The view model keeps the uri and file so they outlive the view. commentImgUri
                // only drives the preview in this screen.
                commentImgUri.value = this
            }
        } else {
            imagePickingHelper.getPickedImageUri(requestCode, resultCode, data)?.apply {
                // The timestamp in the file name keeps repeated picks from reusing the same temp
                // file name.
                viewModel.commentImageFile =
                    FileUtils.createTempFile(
                        requireContext(),
                        this,
                        "${System.currentTimeMillis()}_temp_comment_img.jpg"
                    )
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
        super.onCreateView(inflater, container, savedInstanceState)
        // The content re-reads globalCurrency as state. GlobalDetailScreen draws nothing while the
        // value is null.
        composeRootView.setContent {
            val globalCurrency by viewModel.globalCurrency.observeAsState()
            MelnodexTheme {
                Surface {
                    GlobalDetailScreen(globalCurrency)
                }
            }
        }
        return composeRootView.rootView
    }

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
        // The helper writes its state into the bundle so it outlives recreation of the fragment.
        imagePickingHelper.saveState(outState)
    }

    // Returns true when the user is logged in, otherwise lets the view model ask for a login.
    private fun ensureLoggedIn(): Boolean =
        if (viewModel.isLoggedIn.value == true) {
            true
        } else {
            viewModel.onLoginRequired()
            false
        }

    // The attached image can only be removed while no comment is being submitted.
    private fun removeCommentImage() {
        if (viewModel.commentSubmission.loading.value != true) {
            commentImgUri.value = null
            viewModel.commentImageUri = null
        }
    }

    @Composable
    private fun GlobalDetailScreen(currency: GlobalCurrency?) {
        val scroll = rememberScrollState()
        val isAddingCurrency by viewModel.addCurrencyRequest.loading.observeAsState()
        val comments by viewModel.comments.observeAsState()
        val loggedIn by viewModel.isLoggedIn.observeAsState()
        val commentsError by viewModel.commentsError.observeAsState()
        val isCommentsLoading by viewModel.isCommentsLoading.observeAsState()
        val isSubmittingComment by viewModel.commentSubmission.loading.observeAsState()
        val commentSubmitted by viewModel.commentSubmitted.observeAsState(Event(false))
        val commentImgPath by commentImgUri.observeAsState()
        // No layout is emitted until the currency has loaded. The loading and error display is
        // handled outside this screen.
        if (currency != null) {
            Column(
                Modifier
                    .verticalScroll(scroll)
                    .padding(dimensionResource(R.dimen.margin_list_item_outside))
            ) {
                BuySellButton(
                    currency,
                    viewModel.selectedIndex,
                    { viewModel.setSelectedIndex(it) },
                    {
                        // The chart symbol is built from the currency symbol, so "btc" becomes
                        // "BINANCE:BTCUSDT". Locale.ROOT keeps the upper-casing independent of the
                        // device language, for example the Turkish dotless i.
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
                        // A null pairId sends a request to add the currency. Only a currency with
                        // a pair id can open the pair detail screen.
                        val pairId = currency.pairId
                        if (pairId == null) {
                            viewModel.requestToAddCurrencyToMelnodex(args.id)
                        } else {
                            val directions =
                                GlobalMarketDetailFragmentDirections.actionToPairDetail(pairId, null, true)
                            c1(h_2())
                            f1(m_2(2, false))
                            findNavController().navigateSafely(
                                directions,
                                R.id.navigation_global_market_detail
                            )
                        }
                    }
                )

                Title(
                    stringResource(R.string.title_statistics_info, currency.name),
                    Modifier.padding(
                        top = dimensionResource(R.dimen.margin_normal),
                        bottom = dimensionResource(R.dimen.margin_tiny)
                    )
                )

                PriceStatusGroup(
                    currency, viewModel.selectedIndex
                )
                MarketStatus(currency)
                MelnodexMarketStatus(currency)
                TitleAndDescription(
                    stringResource(R.string.views_count), currency.viewsCount
                )

                ConverterButton {
                    findNavController().navigateSafely(
                        GlobalMarketDetailFragmentDirections.actionToConverter(args.id),
                        R.id.navigation_global_market_detail
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))
                Row {
                    Spacer(modifier = Modifier.weight(1f))
                    // The like and dislike counts are narrowed to Int for display.
                    likeDislike(
                        likes = currency.likes.toInt(),
                        dislikes = currency.dislikes.toInt(),
                        isLiked = currency.isLiked,
                        isDisliked = currency.isDisliked,
                        onLikeClick = { liked ->
                            if (ensureLoggedIn() && args.id > -1L) {
                                viewModel.updateLikeGlobalCurrency(currency.id, liked)
                            }
                        },
                        onDislikeClick = { disliked ->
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
                currency.description?.let {
                    TitleWithDescription(currency.name, it)

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal_20)))
                }

                // The nickname is looked up by main account name. It is null when no main account
                // name is stored.
                val nickname = prefs.mainAccountName?.let {
                    prefs.getNickName(it)
                }
                // A load error counts as a failure only while there are no comments. An already
                // loaded list stays visible when a refresh fails.
                val commentsFailed =
                    commentsError != null && viewModel.comments.value.isNullOrEmpty()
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
                        // Taps are ignored during a submission. Once an image is attached, tapping
                        // opens it in the viewer instead of picking a new one.
                        if (viewModel.commentSubmission.loading.value != true) {
                            if (viewModel.commentImageUri == null) {
                                pickImage()
                            } else {
                                ImageViewerDialog(requireContext(), viewModel.commentImageUri!!).show()
                            }
                        }
                    },
                    {
                        if (viewModel.commentSubmission.loading.value != true) {
                            pickImage()
                        }
                    },
                    { removeCommentImage() },
                    { viewModel.reportComment(it) },
                    {
                        // The destination uses the id and name of the loaded currency, not
                        // args.id. Nothing happens while the currency is still null.
                        viewModel.globalCurrency.value?.let {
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
                            prefs.setNickName(name)
                        }
                        if (text.trim().length < 2) {
                            context?.showSnackbar(
                                getString(R.string.write_your_comment),
                                composeRootView,
                                true
                            )
                        } else {
                            viewModel.submitComment(
                                args.id,
                                null,
                                null,
                                if (name.trim().isEmpty()) null else name,
                                text,
                                viewModel.commentImageFile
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
                            comment.nickName
                        ).v1(this.R(), "write_comment_dialog")
                    },
                    onImageClick = { imageUrl ->
                        ImageViewerDialog(requireContext(), imageUrl).show()
                    },
                    onUserClick = { id, name ->
                        val controller = findNavController()
                        val title = name ?: getString(R.string.title_unknown_person)
                        controller.navigateSafely(
                            GlobalMarketDetailFragmentDirections.actionToUserProfile(title, id),
                            R.id.navigation_global_market_detail
                        )
                    },
                    onLoginClick = {
                        requireActivity().startActivity(requireContext().createLoginIntent())
                    }
                )
            }
        }
    }
}
