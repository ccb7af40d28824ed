/*
 * Maps the layout resources of this module to their binding classes, so a view that has been
 * inflated from one of those layouts can be given its typed binding. getDataBinder first turns an
 * R.layout id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then sends that
 * number to one of five switches, each covering a block of 50 numbers. Inside the switch it
 * compares the root view's tag string with the expected tags to choose the binding class,
 * including variants for the sw320dp, w400dp, w350dp, fa and ldrtl folders. getLayoutId works in
 * the other direction, from a tag string to an R.layout id, using InnerLayoutIdLookup.sKeys.
 * collectDependencies names two more mappers for the runtime to consult.
 */
package com.melnodex.melnodex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.AutoCompleteTextInputBinding;
import databinding.DialogOrderCancelationBinding;
import databinding.DialogAddAddressPhysicalGiftCardBinding;
import databinding.FragmentMyOrdersSw320dpBinding;
import databinding.DialogCaptchaBinding;
import databinding.DialogPreviewImageBinding;
import databinding.DialogOrderConfirmationBinding;
import databinding.DialogOrderSubmissionConfirmationBinding;
import databinding.FlowSignUpBinding;
import databinding.FragmentAllTransactionsBinding;
import databinding.FragmentBuyAndSellBinding;
import databinding.FragmentChartBinding;
import databinding.FragmentCommentsBinding;
import databinding.FragmentDepositBinding;
import databinding.FragmentFaqCategoriesBinding;
import databinding.FragmentGlobalMarketBinding;
import databinding.FragmentHelpSheetBinding;
import databinding.FragmentMarketsBinding;
import databinding.FragmentNotificationsBinding;
import databinding.FragmentPairDetailsBinding;
import databinding.FragmentPairDetailsMyOrdersBinding;
import databinding.FragmentPairDetailsOrderBookBinding;
import databinding.FragmentPairSearchBinding;
import databinding.FragmentPinCodeBinding;
import databinding.FragmentQrLoginBinding;
import databinding.FragmentReportListBinding;
import databinding.FragmentShortNewsListBinding;
import databinding.FragmentTicketsBinding;
import databinding.FragmentWalletItemDetailsBinding;
import databinding.FragmentWithdrawalDetailsBinding;
import databinding.ItemAccountAddBinding;
import databinding.ItemAllOrdersBinding;
import databinding.ItemBankCardMinimalBinding;
import databinding.ItemCheckableItemBinding;
import databinding.ItemConvertGlobalsBinding;
import databinding.ItemCurrencyBinding;
import databinding.ItemFavAddressAutoCompleteBinding;
import databinding.ItemGoToMarketBinding;
import databinding.ItemHomeSliderBinding;
import databinding.ItemIntroSliderBinding;
import databinding.ItemJibitListBinding;
import databinding.ItemMarketBinding;
import databinding.ItemNetworksBinding;
import databinding.ItemNotificationBinding;
import databinding.ItemOrderBookTradeBinding;
import databinding.ItemPairRecyclerBinding;
import databinding.ItemProfileCommentBinding;
import databinding.ItemReferralBinding;
import databinding.ItemRialNetworkBinding;
import databinding.ItemSendGiftCardBinding;
import databinding.ItemSmallConvertsBinding;
import databinding.ItemTicketMessageBinding;
import databinding.ItemTrendsBinding;
import databinding.ItemUserLimitsBinding;
import databinding.ItemWallet2Binding;
import databinding.ItemWalletLinearBinding;
import databinding.ItemWalletTotalEquivalentBinding;
import databinding.ItemWithdrawNetworkBinding;
import databinding.PartMainSearchBinding;
import databinding.PartWithdrawalDepositDetailCardBinding;
import databinding.PhItemMyOrderOpenBinding;
import databinding.ShimmerCategoryLinearBinding;
import databinding.ShimmerFaqShortQaListBinding;
import databinding.ShimmerGlobalMarketPlaceHolderBinding;
import databinding.ShimmerItemShortNewsPlaceHolderBinding;
import databinding.ShimmerOrderNotificationPlaceHolderBinding;
import databinding.ShimmerTradesPlaceHolderBinding;
import databinding.ShimmerWalletGridBinding;
import databinding.ShowCurrencyAmountNotAvailableDialogBinding;
import databinding.WithdrawVerificationBinding;
import databinding.FragmentFavAddressesBinding;
import databinding.FragmentNoCardBinding;
import databinding.FragmentRankingBinding;
import databinding.FragmentNewFavAddressBinding;
import databinding.ActivityScanQrBinding;
import databinding.ActivityStartupBinding;
import databinding.ActivtyChartBinding;
import databinding.CustomSnackbarViewBinding;
import databinding.CustomToastViewBinding;
import databinding.DialogAboutBinding;
import databinding.DialogActiveGaBinding;
import databinding.DialogAddReportBinding;
import databinding.DialogAppDisorderBinding;
import databinding.DialogBuySellChartBinding;
import databinding.DialogBuySellMenuOptionsBinding;
import databinding.DialogCardsHelpBinding;
import databinding.DialogChangeConvertItemsBinding;
import databinding.DialogChargeAccountBinding;
import databinding.DialogConvertConfirmBinding;
import databinding.DialogCreateInviteLinkBinding;
import databinding.DialogDeflationaryRiskStatementBinding;
import databinding.DialogDetailedLastVersionBinding;
import databinding.DialogGeneralBinding;
import databinding.DialogInformationBinding;
import databinding.DialogInnovationRiskStatementBinding;
import databinding.DialogLoadingBinding;
import databinding.DialogOrderCancellationConfirmationBinding;
import databinding.DialogOrderTypeChangeBinding;
import databinding.DialogOrdersTypeHelpBinding;
import databinding.DialogPairsRiskBinding;
import databinding.DialogProtectedListBinding;
import databinding.DialogReportDetailBinding;
import databinding.DialogShowImageByUrlBinding;
import databinding.DialogSubmitDepositErrorBinding;
import databinding.DialogTagAttentionBinding;
import databinding.DialogUpdateBinding;
import databinding.DialogWithdrawCancellationBinding;
import databinding.DialogWithdrawConfirmationBinding;
import databinding.DialogWithdrawReportBinding;
import databinding.DialogWithdrawReportSentBinding;
import databinding.FlowAuthActivityBinding;
import databinding.FlowPasswordFragmentBinding;
import databinding.FlowUsernameFragmentBinding;
import databinding.FlowVerificationBinding;
import databinding.FragmentAccountManagerBinding;
import databinding.FragmentActiveSessionBinding;
import databinding.FragmentAddressDepositBinding;
import databinding.FragmentAuthenticationRuleBinding;
import databinding.FragmentBankCardsBinding;
import databinding.FragmentBuySellBinding;
import databinding.FragmentBuySellAssetsBinding;
import databinding.FragmentBuySellOrdersBinding;
import databinding.FragmentCallSheetBinding;
import databinding.FragmentChagnePairBinding;
import databinding.FragmentChooserVersionBinding;
import databinding.FragmentCurrencyConverterBinding;
import databinding.FragmentCustomWebViewBinding;
import databinding.FragmentDashboardBinding;
import databinding.FragmentDashboradsBinding;
import databinding.FragmentDepositDetailsBinding;
import databinding.FragmentEarnIncomeBinding;
import databinding.FragmentFullscreenVideoPlayerBinding;
import databinding.FragmentGaVerificationBinding;
import databinding.FragmentGeneralVerificationBinding;
import databinding.FragmentGiftCardHistoryPagerBinding;
import databinding.FragmentGlobalMarketChartBinding;
import databinding.FragmentGlobalMarketDetailBinding;
import databinding.FragmentGoogleAuthenticatorKeyViewBinding;
import databinding.FragmentHelpAndSupportBinding;
import databinding.FragmentIncomesDetailPagerBinding;
import databinding.FragmentIncomesHistoryBinding;
import databinding.FragmentIntroSliderBinding;
import databinding.FragmentLatestVersionChangesBinding;
import databinding.FragmentMarketListBinding;
import databinding.FragmentMyOrdersBinding;
import databinding.FragmentNewTicketBinding;
import databinding.FragmentProfileSettingsBinding;
import databinding.FragmentNewsInfoBinding;
import databinding.FragmentNotAuthenticatedBinding;
import databinding.FragmentOrderDetailsBinding;
import databinding.FragmentOrderTypeTabHelpBinding;
import databinding.FragmentOverViewChartBinding;
import databinding.FragmentPairAlertBinding;
import databinding.FragmentPairDetailsW400dpBinding;
import databinding.FragmentPairDetailsChartBinding;
import databinding.FragmentPairDetailsTradesBinding;
import databinding.FragmentPairsBinding;
import databinding.FragmentPnlChartBinding;
import databinding.FragmentPortfolioBinding;
import databinding.FragmentPriceAlertBinding;
import databinding.FragmentQuestionAnswerDetailBinding;
import databinding.FragmentRamzinexMarketChartBinding;
import databinding.FragmentRamzinexNewsListBinding;
import databinding.FragmentReferralItemsBinding;
import databinding.FragmentSecureBinding;
import databinding.FragmentSettingsBinding;
import databinding.FragmentShortQuestionAnswerBinding;
import databinding.FragmentSmallFundsBinding;
import databinding.FragmentSplashScreenBinding;
import databinding.FragmentTicketThreadBinding;
import databinding.FragmentUserProfileBinding;
import databinding.FragmentWalletHistoryBinding;
import databinding.FragmentWalletInfoDetailBinding;
import databinding.FragmentWithdrawBinding;
import databinding.FragmentWriteCommentBinding;
import databinding.IcNotificationBadgeBinding;
import databinding.ItemAccountBinding;
import databinding.ItemActiveSessionBinding;
import databinding.ItemBankCardBinding;
import databinding.ItemBankCardJibitBinding;
import databinding.ItemBuySellAssetsBinding;
import databinding.ItemCatogoryZoneBinding;
import databinding.ItemCommentBinding;
import databinding.ItemCommentReplyBinding;
import databinding.ItemCryptoBoxAmountBinding;
import databinding.ItemFaqCategoryBinding;
import databinding.ItemGainersLoosersBinding;
import databinding.ItemGlobalMarketBinding;
import databinding.ItemHomeShortcutBinding;
import databinding.ItemIncomeHistoryBinding;
import databinding.ItemInviteLinkBinding;
import databinding.ItemListPriceAlertBinding;
import databinding.ItemMyOrderOpenBinding;
import databinding.ItemNewsBinding;
import databinding.ItemOrderBookW350dpBinding;
import databinding.ItemOrderBookW400dpBinding;
import databinding.ItemOrderBookBinding;
import databinding.ItemOrderBookMyOrderBinding;
import databinding.ItemOrdersBuySellBinding;
import databinding.ItemPairLabelBinding;
import databinding.ItemPairSearchBinding;
import databinding.ItemPercentChipBinding;
import databinding.ItemReceiverGiftCardBinding;
import databinding.ItemReportListBinding;
import databinding.ItemSearchOffersBinding;
import databinding.ItemShortNewsBinding;
import databinding.ItemShortQuestionAnswerBinding;
import databinding.ItemSocialMediaBinding;
import databinding.ItemTicketBinding;
import databinding.ItemTransactionBinding;
import databinding.ItemUserAccessibilityBinding;
import databinding.ItemUserAlertsBinding;
import databinding.ItemWalletBinding;
import databinding.ItemWalletAmountPieChartBinding;
import databinding.ItemWalletPnlBinding;
import databinding.ItemWithdrawDepositBinding;
import databinding.PartDialogPhoneNumEarnIncomeBinding;
import databinding.PartOrderConfirmationAmountPriceBinding;
import databinding.PartWithdrawConfirmationAmountAddressBinding;
import databinding.PartYouAreFaBinding;
import databinding.PartYouAreBinding;
import databinding.PhItemMyOrderOpenLdrtlBinding;
import databinding.ShimmerFaqCategoryBinding;
import databinding.ShimmerGlobalDetailBinding;
import databinding.ShimmerItemNewsPlaceHolderBinding;
import databinding.ShimmerNotificationPlaceHolderBinding;
import databinding.ShimmerOrderbookPlaceHolderBinding;
import databinding.ShimmerUserProfilePlaceHolderBinding;
import databinding.ShimmerWalletLinearBinding;
import databinding.ShowLastVersionInfoDialogBinding;

/**
 * Runtime entry point for binding this module's layouts. The tables and dispatch methods are
 * static or final, and they read no per-instance state, so any instance gives the same answers.
 * Each internal id constant below has to appear in three places: its put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the dispatch block given by (id-1)/50, and at least one tag
 * in InnerLayoutIdLookup.sKeys. If a new layout is missing from any of these, it falls through to
 * null or to 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal id 1, the lowest one used. Numbering starts at 1 because SparseIntArray.get returns 0
   * for a missing key, so 0 can only mean "not a layout of this module". (1-1)/50 = 0, which sends
   * it to the first switch in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYSCANQR = 1;

  /**
   * Id 2. (2-1)/50 = 0, so it is matched in the first switch against the single tag
   * layout/activity_startup_0.
   */
  private static final int LAYOUT_ACTIVITYSTARTUP = 2;

  /**
   * Id 3, block 0. The spelling activty must match the R.layout field, the tag string and the
   * binding class exactly, because every lookup compares them literally.
   */
  private static final int LAYOUT_ACTIVTYCHART = 3;

  /**
   * Id 4, block 0. This layout has one layout folder, so only one tag is accepted for it.
   */
  private static final int LAYOUT_AUTOCOMPLETETEXTINPUT = 4;

  /**
   * Id 5, block 0. Any other tag on this layout's root throws IllegalArgumentException; it never
   * returns null.
   */
  private static final int LAYOUT_CUSTOMSNACKBARVIEW = 5;

  /**
   * Id 6. (6-1)/50 = 0, so the first switch handles it.
   */
  private static final int LAYOUT_CUSTOMTOASTVIEW = 6;

  /**
   * Id 7, block 0. It is bound only when the root tag is exactly layout/dialog_about_0.
   */
  private static final int LAYOUT_DIALOGABOUT = 7;

  /**
   * Id 8, block 0. It has a single tag.
   */
  private static final int LAYOUT_DIALOGACTIVEGA = 8;

  /**
   * Id 9. (9-1)/50 = 0, so it is in the first switch.
   */
  private static final int LAYOUT_DIALOGADDADDRESSPHYSICALGIFTCARD = 9;

  /**
   * Id 10, still block 0, since (10-1)/50 = 0 with integer division.
   */
  private static final int LAYOUT_DIALOGADDREPORT = 10;

  /**
   * Id 11, block 0.
   */
  private static final int LAYOUT_DIALOGAPPDISORDER = 11;

  /**
   * Id 12, block 0. It is matched against layout/dialog_buy_sell_chart_0.
   */
  private static final int LAYOUT_DIALOGBUYSELLCHART = 12;

  /**
   * Id 13. (13-1)/50 = 0.
   */
  private static final int LAYOUT_DIALOGBUYSELLMENUOPTIONS = 13;

  /**
   * Id 14, block 0. The id has no meaning of its own; it only has to be unique and to fall in the
   * block whose switch lists it.
   */
  private static final int LAYOUT_DIALOGCAPTCHA = 14;

  /**
   * Id 15, block 0.
   */
  private static final int LAYOUT_DIALOGCARDSHELP = 15;

  /**
   * Id 16, block 0. It has a single tag.
   */
  private static final int LAYOUT_DIALOGCHANGECONVERTITEMS = 16;

  /**
   * Id 17. (17-1)/50 = 0.
   */
  private static final int LAYOUT_DIALOGCHARGEACCOUNT = 17;

  /**
   * Id 18, block 0.
   */
  private static final int LAYOUT_DIALOGCONVERTCONFIRM = 18;

  /**
   * Id 19, block 0.
   */
  private static final int LAYOUT_DIALOGCREATEINVITELINK = 19;

  /**
   * Id 20. (20-1)/50 = 0, so it is in the first switch.
   */
  private static final int LAYOUT_DIALOGDEFLATIONARYRISKSTATEMENT = 20;

  /**
   * Id 21, block 0. It is separate from id 218, which belongs to another layout.
   */
  private static final int LAYOUT_DIALOGDETAILEDLASTVERSION = 21;

  /**
   * Id 22, block 0.
   */
  private static final int LAYOUT_DIALOGGENERAL = 22;

  /**
   * Id 23, block 0.
   */
  private static final int LAYOUT_DIALOGINFORMATION = 23;

  /**
   * Id 24. (24-1)/50 = 0.
   */
  private static final int LAYOUT_DIALOGINNOVATIONRISKSTATEMENT = 24;

  /**
   * Id 25, block 0.
   */
  private static final int LAYOUT_DIALOGLOADING = 25;

  /**
   * Id 26, block 0. It refers to dialog_order_cancelation, a different layout from id 27, so each
   * has its own tag and binding class.
   */
  private static final int LAYOUT_DIALOGORDERCANCELATION = 26;

  /**
   * Id 27, block 0. See id 26.
   */
  private static final int LAYOUT_DIALOGORDERCANCELLATIONCONFIRMATION = 27;

  /**
   * Id 28. (28-1)/50 = 0.
   */
  private static final int LAYOUT_DIALOGORDERCONFIRMATION = 28;

  /**
   * Id 29, block 0.
   */
  private static final int LAYOUT_DIALOGORDERSUBMISSIONCONFIRMATION = 29;

  /**
   * Id 30, block 0.
   */
  private static final int LAYOUT_DIALOGORDERTYPECHANGE = 30;

  /**
   * Id 31, block 0. It has a single tag.
   */
  private static final int LAYOUT_DIALOGORDERSTYPEHELP = 31;

  /**
   * Id 32. (32-1)/50 = 0.
   */
  private static final int LAYOUT_DIALOGPAIRSRISK = 32;

  /**
   * Id 33, block 0.
   */
  private static final int LAYOUT_DIALOGPREVIEWIMAGE = 33;

  /**
   * Id 34, block 0.
   */
  private static final int LAYOUT_DIALOGPROTECTEDLIST = 34;

  /**
   * Id 35, block 0.
   */
  private static final int LAYOUT_DIALOGREPORTDETAIL = 35;

  /**
   * Id 36. (36-1)/50 = 0.
   */
  private static final int LAYOUT_DIALOGSHOWIMAGEBYURL = 36;

  /**
   * Id 37, block 0.
   */
  private static final int LAYOUT_DIALOGSUBMITDEPOSITERROR = 37;

  /**
   * Id 38, block 0.
   */
  private static final int LAYOUT_DIALOGTAGATTENTION = 38;

  /**
   * Id 39, block 0. It is bound only under the tag layout/dialog_update_0.
   */
  private static final int LAYOUT_DIALOGUPDATE = 39;

  /**
   * Id 40. (40-1)/50 = 0.
   */
  private static final int LAYOUT_DIALOGWITHDRAWCANCELLATION = 40;

  /**
   * Id 41, block 0.
   */
  private static final int LAYOUT_DIALOGWITHDRAWCONFIRMATION = 41;

  /**
   * Id 42, block 0.
   */
  private static final int LAYOUT_DIALOGWITHDRAWREPORT = 42;

  /**
   * Id 43, block 0.
   */
  private static final int LAYOUT_DIALOGWITHDRAWREPORTSENT = 43;

  /**
   * Id 44. (44-1)/50 = 0.
   */
  private static final int LAYOUT_FLOWAUTHACTIVITY = 44;

  /**
   * Id 45, block 0.
   */
  private static final int LAYOUT_FLOWPASSWORDFRAGMENT = 45;

  /**
   * Id 46, block 0. It is matched against layout/flow_sign_up_0.
   */
  private static final int LAYOUT_FLOWSIGNUP = 46;

  /**
   * Id 47, block 0.
   */
  private static final int LAYOUT_FLOWUSERNAMEFRAGMENT = 47;

  /**
   * Id 48. (48-1)/50 = 0.
   */
  private static final int LAYOUT_FLOWVERIFICATION = 48;

  /**
   * Id 49, block 0.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTMANAGER = 49;

  /**
   * Id 50, the last id of block 0: (50-1)/50 = 0, while 51 gives 1. Moving this number to 51 would
   * require moving its case into the second switch.
   */
  private static final int LAYOUT_FRAGMENTACTIVESESSION = 50;

  /**
   * Id 51, the first id of block 1: (51-1)/50 = 1, so the second switch in getDataBinder handles
   * it.
   */
  private static final int LAYOUT_FRAGMENTADDRESSDEPOSIT = 51;

  /**
   * Id 52, block 1.
   */
  private static final int LAYOUT_FRAGMENTALLTRANSACTIONS = 52;

  /**
   * Id 53. (53-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTAUTHENTICATIONRULE = 53;

  /**
   * Id 54, block 1.
   */
  private static final int LAYOUT_FRAGMENTBANKCARDS = 54;

  /**
   * Id 55, block 1. It is separate from id 56, fragment_buy_sell, even though the names are close.
   */
  private static final int LAYOUT_FRAGMENTBUYANDSELL = 55;

  /**
   * Id 56, block 1. See id 55.
   */
  private static final int LAYOUT_FRAGMENTBUYSELL = 56;

  /**
   * Id 57. (57-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTBUYSELLASSETS = 57;

  /**
   * Id 58, block 1.
   */
  private static final int LAYOUT_FRAGMENTBUYSELLORDERS = 58;

  /**
   * Id 59, block 1.
   */
  private static final int LAYOUT_FRAGMENTCALLSHEET = 59;

  /**
   * Id 60, block 1. The spelling chagne must match the R.layout field and the tag literally.
   */
  private static final int LAYOUT_FRAGMENTCHAGNEPAIR = 60;

  /**
   * Id 61. (61-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTCHART = 61;

  /**
   * Id 62, block 1.
   */
  private static final int LAYOUT_FRAGMENTCHOOSERVERSION = 62;

  /**
   * Id 63, block 1.
   */
  private static final int LAYOUT_FRAGMENTCOMMENTS = 63;

  /**
   * Id 64. (64-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTCURRENCYCONVERTER = 64;

  /**
   * Id 65, block 1.
   */
  private static final int LAYOUT_FRAGMENTCUSTOMWEBVIEW = 65;

  /**
   * Id 66, block 1. It is separate from id 67, fragment_dashborads.
   */
  private static final int LAYOUT_FRAGMENTDASHBOARD = 66;

  /**
   * Id 67, block 1. See id 66.
   */
  private static final int LAYOUT_FRAGMENTDASHBORADS = 67;

  /**
   * Id 68. (68-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTDEPOSIT = 68;

  /**
   * Id 69, block 1.
   */
  private static final int LAYOUT_FRAGMENTDEPOSITDETAILS = 69;

  /**
   * Id 70, block 1.
   */
  private static final int LAYOUT_FRAGMENTEARNINCOME = 70;

  /**
   * Id 71, block 1.
   */
  private static final int LAYOUT_FRAGMENTFAQCATEGORIES = 71;

  /**
   * Id 72. (72-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTFULLSCREENVIDEOPLAYER = 72;

  /**
   * Id 73, block 1.
   */
  private static final int LAYOUT_FRAGMENTGAVERIFICATION = 73;

  /**
   * Id 74, block 1.
   */
  private static final int LAYOUT_FRAGMENTGENERALVERIFICATION = 74;

  /**
   * Id 75. (75-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTGIFTCARDHISTORYPAGER = 75;

  /**
   * Id 76, block 1. It has one tag, unlike id 97 in the same block.
   */
  private static final int LAYOUT_FRAGMENTGLOBALMARKET = 76;

  /**
   * Id 77, block 1.
   */
  private static final int LAYOUT_FRAGMENTGLOBALMARKETCHART = 77;

  /**
   * Id 78, block 1.
   */
  private static final int LAYOUT_FRAGMENTGLOBALMARKETDETAIL = 78;

  /**
   * Id 79. (79-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTGOOGLEAUTHENTICATORKEYVIEW = 79;

  /**
   * Id 80, block 1.
   */
  private static final int LAYOUT_FRAGMENTHELPANDSUPPORT = 80;

  /**
   * Id 81, block 1.
   */
  private static final int LAYOUT_FRAGMENTHELPSHEET = 81;

  /**
   * Id 82, block 1.
   */
  private static final int LAYOUT_FRAGMENTINCOMESDETAILPAGER = 82;

  /**
   * Id 83. (83-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTINCOMESHISTORY = 83;

  /**
   * Id 84, block 1.
   */
  private static final int LAYOUT_FRAGMENTINTROSLIDER = 84;

  /**
   * Id 85, block 1.
   */
  private static final int LAYOUT_FRAGMENTLATESTVERSIONCHANGES = 85;

  /**
   * Id 86, block 1.
   */
  private static final int LAYOUT_FRAGMENTMARKETLIST = 86;

  /**
   * Id 87. (87-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTMARKETS = 87;

  /**
   * Id 88, block 1. This layout has two folder variants, the default and sw320dp. Both tags
   * resolve to this one id, and the tag then selects FragmentMyOrdersBinding or
   * FragmentMyOrdersSw320dpBinding.
   */
  private static final int LAYOUT_FRAGMENTMYORDERS = 88;

  /**
   * Id 89, block 1.
   */
  private static final int LAYOUT_FRAGMENTNEWTICKET = 89;

  /**
   * Id 90. (90-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTNEWSINFO = 90;

  /**
   * Id 91, block 1.
   */
  private static final int LAYOUT_FRAGMENTNOTAUTHENTICATED = 91;

  /**
   * Id 92, block 1.
   */
  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 92;

  /**
   * Id 93. (93-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTORDERDETAILS = 93;

  /**
   * Id 94, block 1.
   */
  private static final int LAYOUT_FRAGMENTORDERTYPETABHELP = 94;

  /**
   * Id 95, block 1.
   */
  private static final int LAYOUT_FRAGMENTOVERVIEWCHART = 95;

  /**
   * Id 96, block 1.
   */
  private static final int LAYOUT_FRAGMENTPAIRALERT = 96;

  /**
   * Id 97, block 1. It has two folder variants, the default and w400dp, which share this id. The
   * tag decides between FragmentPairDetailsBinding and FragmentPairDetailsW400dpBinding.
   */
  private static final int LAYOUT_FRAGMENTPAIRDETAILS = 97;

  /**
   * Id 98. (98-1)/50 = 1.
   */
  private static final int LAYOUT_FRAGMENTPAIRDETAILSCHART = 98;

  /**
   * Id 99, block 1.
   */
  private static final int LAYOUT_FRAGMENTPAIRDETAILSMYORDERS = 99;

  /**
   * Id 100, the last id of block 1: (100-1)/50 = 1, while 101 gives 2.
   */
  private static final int LAYOUT_FRAGMENTPAIRDETAILSORDERBOOK = 100;

  /**
   * Id 101, the first id handled by getDataBinder101To150: (101-1)/50 = 2.
   */
  private static final int LAYOUT_FRAGMENTPAIRDETAILSTRADES = 101;

  /**
   * Id 102, block 2.
   */
  private static final int LAYOUT_FRAGMENTPAIRSEARCH = 102;

  /**
   * Id 103, block 2.
   */
  private static final int LAYOUT_FRAGMENTPAIRS = 103;

  /**
   * Id 104. (104-1)/50 = 2.
   */
  private static final int LAYOUT_FRAGMENTPINCODE = 104;

  /**
   * Id 105, block 2.
   */
  private static final int LAYOUT_FRAGMENTPNLCHART = 105;

  /**
   * Id 106, block 2.
   */
  private static final int LAYOUT_FRAGMENTPORTFOLIO = 106;

  /**
   * Id 107, block 2.
   */
  private static final int LAYOUT_FRAGMENTPRICEALERT = 107;

  /**
   * Id 108. (108-1)/50 = 2.
   */
  private static final int LAYOUT_FRAGMENTQRLOGIN = 108;

  /**
   * Id 109, block 2.
   */
  private static final int LAYOUT_FRAGMENTQUESTIONANSWERDETAIL = 109;

  /**
   * Id 110, block 2. It is paired with R.layout.fragment_melnodex_market_chart in the lookup, and
   * it is that pairing, not this constant's name, that routes the layout.
   */
  private static final int LAYOUT_FRAGMENTRAMZINEXMARKETCHART = 110;

  /**
   * Id 111, block 2. As with id 110, it is paired with R.layout.fragment_melnodex_news_list.
   */
  private static final int LAYOUT_FRAGMENTRAMZINEXNEWSLIST = 111;

  /**
   * Id 112. (112-1)/50 = 2.
   */
  private static final int LAYOUT_FRAGMENTREFERRALITEMS = 112;

  /**
   * Id 113, block 2.
   */
  private static final int LAYOUT_FRAGMENTREPORTLIST = 113;

  /**
   * Id 114, block 2.
   */
  private static final int LAYOUT_FRAGMENTSECURE = 114;

  /**
   * Id 115, block 2.
   */
  private static final int LAYOUT_FRAGMENTSETTINGS = 115;

  /**
   * Id 116. (116-1)/50 = 2.
   */
  private static final int LAYOUT_FRAGMENTSHORTNEWSLIST = 116;

  /**
   * Id 117, block 2.
   */
  private static final int LAYOUT_FRAGMENTSHORTQUESTIONANSWER = 117;

  /**
   * Id 118, block 2.
   */
  private static final int LAYOUT_FRAGMENTSMALLFUNDS = 118;

  /**
   * Id 119, block 2.
   */
  private static final int LAYOUT_FRAGMENTSPLASHSCREEN = 119;

  /**
   * Id 120. (120-1)/50 = 2.
   */
  private static final int LAYOUT_FRAGMENTTICKETTHREAD = 120;

  /**
   * Id 121, block 2. It is separate from id 120, fragment_ticket_thread.
   */
  private static final int LAYOUT_FRAGMENTTICKETS = 121;

  /**
   * Id 122, block 2.
   */
  private static final int LAYOUT_FRAGMENTUSERPROFILE = 122;

  /**
   * Id 123. (123-1)/50 = 2.
   */
  private static final int LAYOUT_FRAGMENTWALLETHISTORY = 123;

  /**
   * Id 124, block 2.
   */
  private static final int LAYOUT_FRAGMENTWALLETINFODETAIL = 124;

  /**
   * Id 125, block 2.
   */
  private static final int LAYOUT_FRAGMENTWALLETITEMDETAILS = 125;

  /**
   * Id 126, block 2. It is separate from id 127, fragment_withdrawal_details.
   */
  private static final int LAYOUT_FRAGMENTWITHDRAW = 126;

  /**
   * Id 127. (127-1)/50 = 2.
   */
  private static final int LAYOUT_FRAGMENTWITHDRAWALDETAILS = 127;

  /**
   * Id 128, block 2.
   */
  private static final int LAYOUT_FRAGMENTWRITECOMMENT = 128;

  /**
   * Id 129, block 2.
   */
  private static final int LAYOUT_ICNOTIFICATIONBADGE = 129;

  /**
   * Id 130. (130-1)/50 = 2.
   */
  private static final int LAYOUT_ITEMACCOUNT = 130;

  /**
   * Id 131, block 2.
   */
  private static final int LAYOUT_ITEMACCOUNTADD = 131;

  /**
   * Id 132, block 2.
   */
  private static final int LAYOUT_ITEMACTIVESESSION = 132;

  /**
   * Id 133, block 2.
   */
  private static final int LAYOUT_ITEMALLORDERS = 133;

  /**
   * Id 134. (134-1)/50 = 2. It is separate from ids 135 and 136, which are other bank card layouts
   * with their own tags.
   */
  private static final int LAYOUT_ITEMBANKCARD = 134;

  /**
   * Id 135, block 2.
   */
  private static final int LAYOUT_ITEMBANKCARDJIBIT = 135;

  /**
   * Id 136, block 2.
   */
  private static final int LAYOUT_ITEMBANKCARDMINIMAL = 136;

  /**
   * Id 137. (137-1)/50 = 2.
   */
  private static final int LAYOUT_ITEMBUYSELLASSETS = 137;

  /**
   * Id 138, block 2. The spelling catogory must match the tag literally.
   */
  private static final int LAYOUT_ITEMCATOGORYZONE = 138;

  /**
   * Id 139, block 2.
   */
  private static final int LAYOUT_ITEMCHECKABLEITEM = 139;

  /**
   * Id 140, block 2.
   */
  private static final int LAYOUT_ITEMCOMMENT = 140;

  /**
   * Id 141. (141-1)/50 = 2.
   */
  private static final int LAYOUT_ITEMCOMMENTREPLY = 141;

  /**
   * Id 142, block 2.
   */
  private static final int LAYOUT_ITEMCONVERTGLOBALS = 142;

  /**
   * Id 143, block 2.
   */
  private static final int LAYOUT_ITEMCRYPTOBOXAMOUNT = 143;

  /**
   * Id 144. (144-1)/50 = 2.
   */
  private static final int LAYOUT_ITEMCURRENCY = 144;

  /**
   * Id 145, block 2.
   */
  private static final int LAYOUT_ITEMFAQCATEGORY = 145;

  /**
   * Id 146, block 2.
   */
  private static final int LAYOUT_ITEMFAVADDRESSAUTOCOMPLETE = 146;

  /**
   * Id 147, block 2. The spelling loosers must match the tag literally.
   */
  private static final int LAYOUT_ITEMGAINERSLOOSERS = 147;

  /**
   * Id 148. (148-1)/50 = 2.
   */
  private static final int LAYOUT_ITEMGLOBALMARKET = 148;

  /**
   * Id 149, block 2.
   */
  private static final int LAYOUT_ITEMGOTOMARKET = 149;

  /**
   * Id 150, the last id of block 2: (150-1)/50 = 2, while 151 gives 3.
   */
  private static final int LAYOUT_ITEMHOMESHORTCUT = 150;

  /**
   * Id 151, the first id handled by getDataBinder151To200: (151-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMHOMESLIDER = 151;

  /**
   * Id 152, block 3.
   */
  private static final int LAYOUT_ITEMINCOMEHISTORY = 152;

  /**
   * Id 153, block 3.
   */
  private static final int LAYOUT_ITEMINTROSLIDER = 153;

  /**
   * Id 154. (154-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMINVITELINK = 154;

  /**
   * Id 155, block 3.
   */
  private static final int LAYOUT_ITEMJIBITLIST = 155;

  /**
   * Id 156, block 3.
   */
  private static final int LAYOUT_ITEMLISTPRICEALERT = 156;

  /**
   * Id 157, block 3.
   */
  private static final int LAYOUT_ITEMMARKET = 157;

  /**
   * Id 158. (158-1)/50 = 3. It is separate from id 202, ph_item_my_order_open, which has its own
   * View-array path.
   */
  private static final int LAYOUT_ITEMMYORDEROPEN = 158;

  /**
   * Id 159, block 3.
   */
  private static final int LAYOUT_ITEMNETWORKS = 159;

  /**
   * Id 160, block 3.
   */
  private static final int LAYOUT_ITEMNEWS = 160;

  /**
   * Id 161. (161-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMNOTIFICATION = 161;

  /**
   * Id 162, block 3. It has three folder variants (default, w350dp and w400dp), which all share
   * this id and are told apart only by the root tag.
   */
  private static final int LAYOUT_ITEMORDERBOOK = 162;

  /**
   * Id 163, block 3.
   */
  private static final int LAYOUT_ITEMORDERBOOKMYORDER = 163;

  /**
   * Id 164, block 3.
   */
  private static final int LAYOUT_ITEMORDERBOOKTRADE = 164;

  /**
   * Id 165. (165-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMORDERSBUYSELL = 165;

  /**
   * Id 166, block 3.
   */
  private static final int LAYOUT_ITEMPAIRLABEL = 166;

  /**
   * Id 167, block 3.
   */
  private static final int LAYOUT_ITEMPAIRRECYCLER = 167;

  /**
   * Id 168, block 3.
   */
  private static final int LAYOUT_ITEMPAIRSEARCH = 168;

  /**
   * Id 169. (169-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMPERCENTCHIP = 169;

  /**
   * Id 170, block 3.
   */
  private static final int LAYOUT_ITEMPROFILECOMMENT = 170;

  /**
   * Id 171, block 3.
   */
  private static final int LAYOUT_ITEMRECEIVERGIFTCARD = 171;

  /**
   * Id 172, block 3.
   */
  private static final int LAYOUT_ITEMREFERRAL = 172;

  /**
   * Id 173. (173-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMREPORTLIST = 173;

  /**
   * Id 174, block 3.
   */
  private static final int LAYOUT_ITEMRIALNETWORK = 174;

  /**
   * Id 175, block 3.
   */
  private static final int LAYOUT_ITEMSEARCHOFFERS = 175;

  /**
   * Id 176. (176-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMSENDGIFTCARD = 176;

  /**
   * Id 177, block 3.
   */
  private static final int LAYOUT_ITEMSHORTNEWS = 177;

  /**
   * Id 178, block 3.
   */
  private static final int LAYOUT_ITEMSHORTQUESTIONANSWER = 178;

  /**
   * Id 179, block 3.
   */
  private static final int LAYOUT_ITEMSMALLCONVERTS = 179;

  /**
   * Id 180. (180-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMSOCIALMEDIA = 180;

  /**
   * Id 181, block 3.
   */
  private static final int LAYOUT_ITEMTICKET = 181;

  /**
   * Id 182, block 3.
   */
  private static final int LAYOUT_ITEMTICKETMESSAGE = 182;

  /**
   * Id 183. (183-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMTRANSACTION = 183;

  /**
   * Id 184, block 3.
   */
  private static final int LAYOUT_ITEMTRENDS = 184;

  /**
   * Id 185, block 3.
   */
  private static final int LAYOUT_ITEMUSERACCESSIBILITY = 185;

  /**
   * Id 186, block 3.
   */
  private static final int LAYOUT_ITEMUSERALERTS = 186;

  /**
   * Id 187. (187-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMUSERLIMITS = 187;

  /**
   * Id 188, block 3. It is separate from id 189, item_wallet2, which has its own tag
   * layout/item_wallet2_0.
   */
  private static final int LAYOUT_ITEMWALLET = 188;

  /**
   * Id 189, block 3.
   */
  private static final int LAYOUT_ITEMWALLET2 = 189;

  /**
   * Id 190. (190-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMWALLETAMOUNTPIECHART = 190;

  /**
   * Id 191, block 3.
   */
  private static final int LAYOUT_ITEMWALLETLINEAR = 191;

  /**
   * Id 192, block 3.
   */
  private static final int LAYOUT_ITEMWALLETPNL = 192;

  /**
   * Id 193, block 3.
   */
  private static final int LAYOUT_ITEMWALLETTOTALEQUIVALENT = 193;

  /**
   * Id 194. (194-1)/50 = 3.
   */
  private static final int LAYOUT_ITEMWITHDRAWDEPOSIT = 194;

  /**
   * Id 195, block 3.
   */
  private static final int LAYOUT_ITEMWITHDRAWNETWORK = 195;

  /**
   * Id 196, block 3.
   */
  private static final int LAYOUT_PARTDIALOGPHONENUMEARNINCOME = 196;

  /**
   * Id 197, block 3.
   */
  private static final int LAYOUT_PARTMAINSEARCH = 197;

  /**
   * Id 198. (198-1)/50 = 3.
   */
  private static final int LAYOUT_PARTORDERCONFIRMATIONAMOUNTPRICE = 198;

  /**
   * Id 199, block 3.
   */
  private static final int LAYOUT_PARTWITHDRAWCONFIRMATIONAMOUNTADDRESS = 199;

  /**
   * Id 200, the last id of block 3: (200-1)/50 = 3, while 201 gives 4.
   */
  private static final int LAYOUT_PARTWITHDRAWALDEPOSITDETAILCARD = 200;

  /**
   * Id 201, the first id of block 4, handled by getDataBinder201To219: (201-1)/50 = 4. It has a
   * default variant and an fa folder variant, chosen by tag.
   */
  private static final int LAYOUT_PARTYOUARE = 201;

  /**
   * Id 202, block 4. This is the only layout here whose binding classes take a View array. Both
   * getDataBinder overloads therefore handle it, each with ldrtl and default variants.
   */
  private static final int LAYOUT_PHITEMMYORDEROPEN = 202;

  /**
   * Id 203. (203-1)/50 = 4.
   */
  private static final int LAYOUT_SHIMMERCATEGORYLINEAR = 203;

  /**
   * Id 204, block 4.
   */
  private static final int LAYOUT_SHIMMERFAQCATEGORY = 204;

  /**
   * Id 205, block 4.
   */
  private static final int LAYOUT_SHIMMERFAQSHORTQALIST = 205;

  /**
   * Id 206, block 4.
   */
  private static final int LAYOUT_SHIMMERGLOBALDETAIL = 206;

  /**
   * Id 207. (207-1)/50 = 4.
   */
  private static final int LAYOUT_SHIMMERGLOBALMARKETPLACEHOLDER = 207;

  /**
   * Id 208, block 4.
   */
  private static final int LAYOUT_SHIMMERITEMNEWSPLACEHOLDER = 208;

  /**
   * Id 209, block 4.
   */
  private static final int LAYOUT_SHIMMERITEMSHORTNEWSPLACEHOLDER = 209;

  /**
   * Id 210. (210-1)/50 = 4.
   */
  private static final int LAYOUT_SHIMMERNOTIFICATIONPLACEHOLDER = 210;

  /**
   * Id 211, block 4.
   */
  private static final int LAYOUT_SHIMMERORDERNOTIFICATIONPLACEHOLDER = 211;

  /**
   * Id 212, block 4.
   */
  private static final int LAYOUT_SHIMMERORDERBOOKPLACEHOLDER = 212;

  /**
   * Id 213, block 4.
   */
  private static final int LAYOUT_SHIMMERTRADESPLACEHOLDER = 213;

  /**
   * Id 214. (214-1)/50 = 4.
   */
  private static final int LAYOUT_SHIMMERUSERPROFILEPLACEHOLDER = 214;

  /**
   * Id 215, block 4.
   */
  private static final int LAYOUT_SHIMMERWALLETGRID = 215;

  /**
   * Id 216, block 4.
   */
  private static final int LAYOUT_SHIMMERWALLETLINEAR = 216;

  /**
   * Id 217. (217-1)/50 = 4.
   */
  private static final int LAYOUT_SHOWCURRENCYAMOUNTNOTAVAILABLEDIALOG = 217;

  /**
   * Id 218, block 4.
   */
  private static final int LAYOUT_SHOWLASTVERSIONINFODIALOG = 218;

  /**
   * Id 219, block 4.
   */
  private static final int LAYOUT_WITHDRAWVERIFICATION = 219;

  /**
   * Id 220. (220-1)/50 = 4, so it is also dispatched to getDataBinder201To219, which lists cases
   * up to 224 whatever its name says.
   */
  private static final int LAYOUT_FRAGMENTFAVADDRESSES = 220;

  /**
   * Id 221, block 4. Its case sits last in getDataBinder201To219, but switch order has no effect
   * on matching.
   */
  private static final int LAYOUT_FRAGMENTPROFILESETTINGS = 221;

  /**
   * Id 222, block 4.
   */
  private static final int LAYOUT_FRAGMENTNOCARD = 222;

  /**
   * Id 223. (223-1)/50 = 4.
   */
  private static final int LAYOUT_FRAGMENTRANKING = 223;

  /**
   * Id 224, the highest id. (224-1)/50 = 4, so no block past 4 can arise from these constants. A
   * new id of 251 or more would give index 5, which getDataBinder does not test, so it would fall
   * through to null.
   */
  private static final int LAYOUT_FRAGMENTNEWFAVADDRESS = 224;

  /**
   * Maps R.layout resource ids, the keys, to the internal ids 1–224 above, the values. The initial
   * capacity of 224 equals the number of internal ids, so filling the table does not make it grow.
   * A missing key reads back as 0, which callers treat as "not this module's layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(224);

  static {
    // Keys are the application's resource ids and values are the dense internal ids.
    // SparseIntArray keeps its keys sorted, so the order of these puts does not matter. One put
    // per layout is enough even for layouts with folder variants, because all variants share a
    // single R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qr, LAYOUT_ACTIVITYSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_startup, LAYOUT_ACTIVITYSTARTUP);
    // The misspelled resource name must stay in step with its tag and class in the other two
    // tables.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activty_chart, LAYOUT_ACTIVTYCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_complete_text_input, LAYOUT_AUTOCOMPLETETEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_snackbar_view, LAYOUT_CUSTOMSNACKBARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toast_view, LAYOUT_CUSTOMTOASTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_about, LAYOUT_DIALOGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_active_ga, LAYOUT_DIALOGACTIVEGA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_address_physical_gift_card, LAYOUT_DIALOGADDADDRESSPHYSICALGIFTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_report, LAYOUT_DIALOGADDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_app_disorder, LAYOUT_DIALOGAPPDISORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_sell_chart, LAYOUT_DIALOGBUYSELLCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_sell_menu_options, LAYOUT_DIALOGBUYSELLMENUOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_captcha, LAYOUT_DIALOGCAPTCHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cards_help, LAYOUT_DIALOGCARDSHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_convert_items, LAYOUT_DIALOGCHANGECONVERTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_charge_account, LAYOUT_DIALOGCHARGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_convert_confirm, LAYOUT_DIALOGCONVERTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_invite_link, LAYOUT_DIALOGCREATEINVITELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_deflationary_risk_statement, LAYOUT_DIALOGDEFLATIONARYRISKSTATEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_detailed_last_version, LAYOUT_DIALOGDETAILEDLASTVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_general, LAYOUT_DIALOGGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_information, LAYOUT_DIALOGINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_innovation_risk_statement, LAYOUT_DIALOGINNOVATIONRISKSTATEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_cancelation, LAYOUT_DIALOGORDERCANCELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_cancellation_confirmation, LAYOUT_DIALOGORDERCANCELLATIONCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_confirmation, LAYOUT_DIALOGORDERCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_submission_confirmation, LAYOUT_DIALOGORDERSUBMISSIONCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_type_change, LAYOUT_DIALOGORDERTYPECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_orders_type_help, LAYOUT_DIALOGORDERSTYPEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pairs_risk, LAYOUT_DIALOGPAIRSRISK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_preview_image, LAYOUT_DIALOGPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_protected_list, LAYOUT_DIALOGPROTECTEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_report_detail, LAYOUT_DIALOGREPORTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_show_image_by_url, LAYOUT_DIALOGSHOWIMAGEBYURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_submit_deposit_error, LAYOUT_DIALOGSUBMITDEPOSITERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tag_attention, LAYOUT_DIALOGTAGATTENTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_cancellation, LAYOUT_DIALOGWITHDRAWCANCELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_confirmation, LAYOUT_DIALOGWITHDRAWCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_report, LAYOUT_DIALOGWITHDRAWREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_report_sent, LAYOUT_DIALOGWITHDRAWREPORTSENT);
    // Layouts named flow_* are handled the same way as the rest; only the id and the tag matter
    // here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_auth_activity, LAYOUT_FLOWAUTHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_password_fragment, LAYOUT_FLOWPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_sign_up, LAYOUT_FLOWSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_username_fragment, LAYOUT_FLOWUSERNAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_verification, LAYOUT_FLOWVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_manager, LAYOUT_FRAGMENTACCOUNTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_active_session, LAYOUT_FRAGMENTACTIVESESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_deposit, LAYOUT_FRAGMENTADDRESSDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_transactions, LAYOUT_FRAGMENTALLTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authentication_rule, LAYOUT_FRAGMENTAUTHENTICATIONRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_cards, LAYOUT_FRAGMENTBANKCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_buy_and_sell, LAYOUT_FRAGMENTBUYANDSELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_buy_sell, LAYOUT_FRAGMENTBUYSELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_buy_sell_assets, LAYOUT_FRAGMENTBUYSELLASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_buy_sell_orders, LAYOUT_FRAGMENTBUYSELLORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_sheet, LAYOUT_FRAGMENTCALLSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chagne_pair, LAYOUT_FRAGMENTCHAGNEPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart, LAYOUT_FRAGMENTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chooser_version, LAYOUT_FRAGMENTCHOOSERVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_currency_converter, LAYOUT_FRAGMENTCURRENCYCONVERTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_web_view, LAYOUT_FRAGMENTCUSTOMWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashborads, LAYOUT_FRAGMENTDASHBORADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deposit, LAYOUT_FRAGMENTDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deposit_details, LAYOUT_FRAGMENTDEPOSITDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earn_income, LAYOUT_FRAGMENTEARNINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq_categories, LAYOUT_FRAGMENTFAQCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fullscreen_video_player, LAYOUT_FRAGMENTFULLSCREENVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ga_verification, LAYOUT_FRAGMENTGAVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_general_verification, LAYOUT_FRAGMENTGENERALVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_card_history_pager, LAYOUT_FRAGMENTGIFTCARDHISTORYPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_global_market, LAYOUT_FRAGMENTGLOBALMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_global_market_chart, LAYOUT_FRAGMENTGLOBALMARKETCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_global_market_detail, LAYOUT_FRAGMENTGLOBALMARKETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_google_authenticator_key_view, LAYOUT_FRAGMENTGOOGLEAUTHENTICATORKEYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_and_support, LAYOUT_FRAGMENTHELPANDSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_sheet, LAYOUT_FRAGMENTHELPSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incomes_detail_pager, LAYOUT_FRAGMENTINCOMESDETAILPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incomes_history, LAYOUT_FRAGMENTINCOMESHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_slider, LAYOUT_FRAGMENTINTROSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_latest_version_changes, LAYOUT_FRAGMENTLATESTVERSIONCHANGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_list, LAYOUT_FRAGMENTMARKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_markets, LAYOUT_FRAGMENTMARKETS);
    // A single put covers both the default and sw320dp variants of fragment_my_orders, because
    // both use the same R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_orders, LAYOUT_FRAGMENTMYORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_ticket, LAYOUT_FRAGMENTNEWTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_info, LAYOUT_FRAGMENTNEWSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_not_authenticated, LAYOUT_FRAGMENTNOTAUTHENTICATED);
    // Ids 220–224 are put here, in the middle of the alphabetical run. Since lookup is by key,
    // their place in this list has no effect.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fav_addresses, LAYOUT_FRAGMENTFAVADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_card, LAYOUT_FRAGMENTNOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ranking, LAYOUT_FRAGMENTRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_fav_address, LAYOUT_FRAGMENTNEWFAVADDRESS);
    // Id 221 is put after 224. The order of puts does not change any result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_settings, LAYOUT_FRAGMENTPROFILESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_details, LAYOUT_FRAGMENTORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_type_tab_help, LAYOUT_FRAGMENTORDERTYPETABHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_over_view_chart, LAYOUT_FRAGMENTOVERVIEWCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_alert, LAYOUT_FRAGMENTPAIRALERT);
    // A single entry covers both fragment_pair_details variants; the tag tells them apart later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_details, LAYOUT_FRAGMENTPAIRDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_details_chart, LAYOUT_FRAGMENTPAIRDETAILSCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_details_my_orders, LAYOUT_FRAGMENTPAIRDETAILSMYORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_details_order_book, LAYOUT_FRAGMENTPAIRDETAILSORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_details_trades, LAYOUT_FRAGMENTPAIRDETAILSTRADES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_search, LAYOUT_FRAGMENTPAIRSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pairs, LAYOUT_FRAGMENTPAIRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_code, LAYOUT_FRAGMENTPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pnl_chart, LAYOUT_FRAGMENTPNLCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portfolio, LAYOUT_FRAGMENTPORTFOLIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_price_alert, LAYOUT_FRAGMENTPRICEALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_login, LAYOUT_FRAGMENTQRLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_answer_detail, LAYOUT_FRAGMENTQUESTIONANSWERDETAIL);
    // The key is the R.layout field and the value is the constant. The case that handles it is
    // chosen by value, so the two sides must be paired exactly as written here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_melnodex_market_chart, LAYOUT_FRAGMENTRAMZINEXMARKETCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_melnodex_news_list, LAYOUT_FRAGMENTRAMZINEXNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_referral_items, LAYOUT_FRAGMENTREFERRALITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_list, LAYOUT_FRAGMENTREPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_secure, LAYOUT_FRAGMENTSECURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_short_news_list, LAYOUT_FRAGMENTSHORTNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_short_question_answer, LAYOUT_FRAGMENTSHORTQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_funds, LAYOUT_FRAGMENTSMALLFUNDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash_screen, LAYOUT_FRAGMENTSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ticket_thread, LAYOUT_FRAGMENTTICKETTHREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tickets, LAYOUT_FRAGMENTTICKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_history, LAYOUT_FRAGMENTWALLETHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_info_detail, LAYOUT_FRAGMENTWALLETINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_item_details, LAYOUT_FRAGMENTWALLETITEMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdraw, LAYOUT_FRAGMENTWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdrawal_details, LAYOUT_FRAGMENTWITHDRAWALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_write_comment, LAYOUT_FRAGMENTWRITECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ic_notification_badge, LAYOUT_ICNOTIFICATIONBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account, LAYOUT_ITEMACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_add, LAYOUT_ITEMACCOUNTADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_active_session, LAYOUT_ITEMACTIVESESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_orders, LAYOUT_ITEMALLORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank_card, LAYOUT_ITEMBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank_card_jibit, LAYOUT_ITEMBANKCARDJIBIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank_card_minimal, LAYOUT_ITEMBANKCARDMINIMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_buy_sell_assets, LAYOUT_ITEMBUYSELLASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_catogory_zone, LAYOUT_ITEMCATOGORYZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_checkable_item, LAYOUT_ITEMCHECKABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_reply, LAYOUT_ITEMCOMMENTREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_convert_globals, LAYOUT_ITEMCONVERTGLOBALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_crypto_box_amount, LAYOUT_ITEMCRYPTOBOXAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_currency, LAYOUT_ITEMCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq_category, LAYOUT_ITEMFAQCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fav_address_auto_complete, LAYOUT_ITEMFAVADDRESSAUTOCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gainers_loosers, LAYOUT_ITEMGAINERSLOOSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_global_market, LAYOUT_ITEMGLOBALMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_go_to_market, LAYOUT_ITEMGOTOMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_shortcut, LAYOUT_ITEMHOMESHORTCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_slider, LAYOUT_ITEMHOMESLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_income_history, LAYOUT_ITEMINCOMEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intro_slider, LAYOUT_ITEMINTROSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invite_link, LAYOUT_ITEMINVITELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jibit_list, LAYOUT_ITEMJIBITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_price_alert, LAYOUT_ITEMLISTPRICEALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_market, LAYOUT_ITEMMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_order_open, LAYOUT_ITEMMYORDEROPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_networks, LAYOUT_ITEMNETWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news, LAYOUT_ITEMNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    // A single entry covers the default, w350dp and w400dp variants of item_order_book.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_book, LAYOUT_ITEMORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_book_my_order, LAYOUT_ITEMORDERBOOKMYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_book_trade, LAYOUT_ITEMORDERBOOKTRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_orders_buy_sell, LAYOUT_ITEMORDERSBUYSELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pair_label, LAYOUT_ITEMPAIRLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pair_recycler, LAYOUT_ITEMPAIRRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pair_search, LAYOUT_ITEMPAIRSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_percent_chip, LAYOUT_ITEMPERCENTCHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_comment, LAYOUT_ITEMPROFILECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receiver_gift_card, LAYOUT_ITEMRECEIVERGIFTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_referral, LAYOUT_ITEMREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_list, LAYOUT_ITEMREPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rial_network, LAYOUT_ITEMRIALNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_offers, LAYOUT_ITEMSEARCHOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_gift_card, LAYOUT_ITEMSENDGIFTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_short_news, LAYOUT_ITEMSHORTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_short_question_answer, LAYOUT_ITEMSHORTQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_small_converts, LAYOUT_ITEMSMALLCONVERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social_media, LAYOUT_ITEMSOCIALMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ticket, LAYOUT_ITEMTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ticket_message, LAYOUT_ITEMTICKETMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction, LAYOUT_ITEMTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trends, LAYOUT_ITEMTRENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_accessibility, LAYOUT_ITEMUSERACCESSIBILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_alerts, LAYOUT_ITEMUSERALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_limits, LAYOUT_ITEMUSERLIMITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet, LAYOUT_ITEMWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet2, LAYOUT_ITEMWALLET2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_amount_pie_chart, LAYOUT_ITEMWALLETAMOUNTPIECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_linear, LAYOUT_ITEMWALLETLINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_pnl, LAYOUT_ITEMWALLETPNL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_total_equivalent, LAYOUT_ITEMWALLETTOTALEQUIVALENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_withdraw_deposit, LAYOUT_ITEMWITHDRAWDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_withdraw_network, LAYOUT_ITEMWITHDRAWNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_dialog_phone_num_earn_income, LAYOUT_PARTDIALOGPHONENUMEARNINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_main_search, LAYOUT_PARTMAINSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_order_confirmation_amount_price, LAYOUT_PARTORDERCONFIRMATIONAMOUNTPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_withdraw_confirmation_amount_address, LAYOUT_PARTWITHDRAWCONFIRMATIONAMOUNTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_withdrawal_deposit_detail_card, LAYOUT_PARTWITHDRAWALDEPOSITDETAILCARD);
    // A single entry covers the default and fa variants of part_you_are.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_you_are, LAYOUT_PARTYOUARE);
    // A single entry covers the ldrtl and default variants. This layout is the one whose bindings
    // take a View array.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ph_item_my_order_open, LAYOUT_PHITEMMYORDEROPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_category_linear, LAYOUT_SHIMMERCATEGORYLINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_faq_category, LAYOUT_SHIMMERFAQCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_faq_short_qa_list, LAYOUT_SHIMMERFAQSHORTQALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_global_detail, LAYOUT_SHIMMERGLOBALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_global_market_place_holder, LAYOUT_SHIMMERGLOBALMARKETPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_item_news_place_holder, LAYOUT_SHIMMERITEMNEWSPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_item_short_news_place_holder, LAYOUT_SHIMMERITEMSHORTNEWSPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_notification_place_holder, LAYOUT_SHIMMERNOTIFICATIONPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_order_notification_place_holder, LAYOUT_SHIMMERORDERNOTIFICATIONPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_orderbook_place_holder, LAYOUT_SHIMMERORDERBOOKPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_trades_place_holder, LAYOUT_SHIMMERTRADESPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_user_profile_place_holder, LAYOUT_SHIMMERUSERPROFILEPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_wallet_grid, LAYOUT_SHIMMERWALLETGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_wallet_linear, LAYOUT_SHIMMERWALLETLINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_currency_amount_not_available_dialog, LAYOUT_SHOWCURRENCYAMOUNTNOTAVAILABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_last_version_info_dialog, LAYOUT_SHOWLASTVERSIONINFODIALOG);
    // Last put. Every internal id from 1 to 224 is now reachable from its R.layout key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.withdraw_verification, LAYOUT_WITHDRAWVERIFICATION);
  }

  /**
   * Returns the other mappers the runtime should consult for layouts that are not listed here. The
   * list is built anew on each call, sized for its two entries.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Initial capacity 2 matches the two adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the com.melnodex.widgets module, so that its layouts resolve through its own
    // tables rather than this one.
    result.add(new com.melnodex.widgets.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root path. It looks up the internal id, requires a tag on the root view, then
   * dispatches by block. It returns a binding, returns null when the layout is not this module's,
   * or throws. For example, a view inflated from fragment_markets resolves to id 87, and (87-1)/50
   * = 1 selects the second switch. That case returns FragmentMarketsBinding only if the tag equals
   * layout/fragment_markets_0.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so layouts from other modules get 0 and
    // skip all the work below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids of 1 or more are this module's. Unknown layouts return null at the end of the
    // method without the view's tag ever being read.
    if(localizedLayoutId > 0) {
      // The tag identifies which resource-folder file was inflated, because one R.layout id can
      // stand for several files. It is read once and passed into the helper methods.
      final Object tag = view.getTag();
      // A layout of this module inflated without its tag is an error, not a miss. It throws before
      // any dispatch, whichever block the id belongs to.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50 ids.
      int index = (localizedLayoutId - 1) / 50;
      // Block 0, ids 1 to 50. For example, id 50 gives 49/50 = 0.
      if (index == 0) {
        switch(localizedLayoutId) {
          // Id 1. Each case puts the expected String first in the equals call, so a tag that is
          // not a String, or a different string, fails the comparison. The method then throws
          // IllegalArgumentException, whose message includes the tag's text.
          case  LAYOUT_ACTIVITYSCANQR: {
            if ("layout/activity_scan_qr_0".equals(tag)) {
              return new ActivityScanQrBinding(component, view);
            }
            // A known layout with an unexpected tag is treated as corrupt input and throws; it
            // does not fall through to null.
            throw new IllegalArgumentException("The tag for activity_scan_qr is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSTARTUP: {
            if ("layout/activity_startup_0".equals(tag)) {
              return new ActivityStartupBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_startup is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVTYCHART: {
            if ("layout/activty_chart_0".equals(tag)) {
              return new ActivtyChartBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activty_chart is invalid. Received: " + tag);
          }
          case  LAYOUT_AUTOCOMPLETETEXTINPUT: {
            if ("layout/auto_complete_text_input_0".equals(tag)) {
              return new AutoCompleteTextInputBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for auto_complete_text_input is invalid. Received: " + tag);
          }
          case  LAYOUT_CUSTOMSNACKBARVIEW: {
            if ("layout/custom_snackbar_view_0".equals(tag)) {
              return new CustomSnackbarViewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for custom_snackbar_view is invalid. Received: " + tag);
          }
          case  LAYOUT_CUSTOMTOASTVIEW: {
            if ("layout/custom_toast_view_0".equals(tag)) {
              return new CustomToastViewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for custom_toast_view is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGABOUT: {
            if ("layout/dialog_about_0".equals(tag)) {
              return new DialogAboutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_about is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGACTIVEGA: {
            if ("layout/dialog_active_ga_0".equals(tag)) {
              return new DialogActiveGaBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_active_ga is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGADDADDRESSPHYSICALGIFTCARD: {
            if ("layout/dialog_add_address_physical_gift_card_0".equals(tag)) {
              return new DialogAddAddressPhysicalGiftCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_add_address_physical_gift_card is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGADDREPORT: {
            if ("layout/dialog_add_report_0".equals(tag)) {
              return new DialogAddReportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_add_report is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGAPPDISORDER: {
            if ("layout/dialog_app_disorder_0".equals(tag)) {
              return new DialogAppDisorderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_app_disorder is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGBUYSELLCHART: {
            if ("layout/dialog_buy_sell_chart_0".equals(tag)) {
              return new DialogBuySellChartBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_buy_sell_chart is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGBUYSELLMENUOPTIONS: {
            if ("layout/dialog_buy_sell_menu_options_0".equals(tag)) {
              return new DialogBuySellMenuOptionsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_buy_sell_menu_options is invalid. Received: " + tag);
          }
          // Id 14. Like most cases, it has exactly one accepted tag because the layout exists in
          // one folder only.
          case  LAYOUT_DIALOGCAPTCHA: {
            if ("layout/dialog_captcha_0".equals(tag)) {
              return new DialogCaptchaBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_captcha is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGCARDSHELP: {
            if ("layout/dialog_cards_help_0".equals(tag)) {
              return new DialogCardsHelpBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_cards_help is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGCHANGECONVERTITEMS: {
            if ("layout/dialog_change_convert_items_0".equals(tag)) {
              return new DialogChangeConvertItemsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_change_convert_items is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGCHARGEACCOUNT: {
            if ("layout/dialog_charge_account_0".equals(tag)) {
              return new DialogChargeAccountBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_charge_account is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGCONVERTCONFIRM: {
            if ("layout/dialog_convert_confirm_0".equals(tag)) {
              return new DialogConvertConfirmBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_convert_confirm is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGCREATEINVITELINK: {
            if ("layout/dialog_create_invite_link_0".equals(tag)) {
              return new DialogCreateInviteLinkBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_create_invite_link is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGDEFLATIONARYRISKSTATEMENT: {
            if ("layout/dialog_deflationary_risk_statement_0".equals(tag)) {
              return new DialogDeflationaryRiskStatementBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_deflationary_risk_statement is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGDETAILEDLASTVERSION: {
            if ("layout/dialog_detailed_last_version_0".equals(tag)) {
              return new DialogDetailedLastVersionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_detailed_last_version is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGGENERAL: {
            if ("layout/dialog_general_0".equals(tag)) {
              return new DialogGeneralBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_general is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGINFORMATION: {
            if ("layout/dialog_information_0".equals(tag)) {
              return new DialogInformationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_information is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGINNOVATIONRISKSTATEMENT: {
            if ("layout/dialog_innovation_risk_statement_0".equals(tag)) {
              return new DialogInnovationRiskStatementBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_innovation_risk_statement is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGLOADING: {
            if ("layout/dialog_loading_0".equals(tag)) {
              return new DialogLoadingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
          }
          // Id 26 accepts only the cancelation spelling, so the tag must match the resource file
          // name exactly.
          case  LAYOUT_DIALOGORDERCANCELATION: {
            if ("layout/dialog_order_cancelation_0".equals(tag)) {
              return new DialogOrderCancelationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_order_cancelation is invalid. Received: " + tag);
          }
          // Id 27 is a separate layout from id 26, with its own tag and binding class.
          case  LAYOUT_DIALOGORDERCANCELLATIONCONFIRMATION: {
            if ("layout/dialog_order_cancellation_confirmation_0".equals(tag)) {
              return new DialogOrderCancellationConfirmationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_order_cancellation_confirmation is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGORDERCONFIRMATION: {
            if ("layout/dialog_order_confirmation_0".equals(tag)) {
              return new DialogOrderConfirmationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_order_confirmation is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGORDERSUBMISSIONCONFIRMATION: {
            if ("layout/dialog_order_submission_confirmation_0".equals(tag)) {
              return new DialogOrderSubmissionConfirmationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_order_submission_confirmation is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGORDERTYPECHANGE: {
            if ("layout/dialog_order_type_change_0".equals(tag)) {
              return new DialogOrderTypeChangeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_order_type_change is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGORDERSTYPEHELP: {
            if ("layout/dialog_orders_type_help_0".equals(tag)) {
              return new DialogOrdersTypeHelpBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_orders_type_help is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPAIRSRISK: {
            if ("layout/dialog_pairs_risk_0".equals(tag)) {
              return new DialogPairsRiskBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_pairs_risk is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPREVIEWIMAGE: {
            if ("layout/dialog_preview_image_0".equals(tag)) {
              return new DialogPreviewImageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_preview_image is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGPROTECTEDLIST: {
            if ("layout/dialog_protected_list_0".equals(tag)) {
              return new DialogProtectedListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_protected_list is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGREPORTDETAIL: {
            if ("layout/dialog_report_detail_0".equals(tag)) {
              return new DialogReportDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_report_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGSHOWIMAGEBYURL: {
            if ("layout/dialog_show_image_by_url_0".equals(tag)) {
              return new DialogShowImageByUrlBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_show_image_by_url is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGSUBMITDEPOSITERROR: {
            if ("layout/dialog_submit_deposit_error_0".equals(tag)) {
              return new DialogSubmitDepositErrorBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_submit_deposit_error is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGTAGATTENTION: {
            if ("layout/dialog_tag_attention_0".equals(tag)) {
              return new DialogTagAttentionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_tag_attention is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGUPDATE: {
            if ("layout/dialog_update_0".equals(tag)) {
              return new DialogUpdateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGWITHDRAWCANCELLATION: {
            if ("layout/dialog_withdraw_cancellation_0".equals(tag)) {
              return new DialogWithdrawCancellationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_withdraw_cancellation is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGWITHDRAWCONFIRMATION: {
            if ("layout/dialog_withdraw_confirmation_0".equals(tag)) {
              return new DialogWithdrawConfirmationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_withdraw_confirmation is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGWITHDRAWREPORT: {
            if ("layout/dialog_withdraw_report_0".equals(tag)) {
              return new DialogWithdrawReportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_withdraw_report is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGWITHDRAWREPORTSENT: {
            if ("layout/dialog_withdraw_report_sent_0".equals(tag)) {
              return new DialogWithdrawReportSentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_withdraw_report_sent is invalid. Received: " + tag);
          }
          // Id 44. Its tag and R.layout name both start with flow_, and it is matched like any
          // other layout.
          case  LAYOUT_FLOWAUTHACTIVITY: {
            if ("layout/flow_auth_activity_0".equals(tag)) {
              return new FlowAuthActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for flow_auth_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_FLOWPASSWORDFRAGMENT: {
            if ("layout/flow_password_fragment_0".equals(tag)) {
              return new FlowPasswordFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for flow_password_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_FLOWSIGNUP: {
            if ("layout/flow_sign_up_0".equals(tag)) {
              return new FlowSignUpBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for flow_sign_up is invalid. Received: " + tag);
          }
          case  LAYOUT_FLOWUSERNAMEFRAGMENT: {
            if ("layout/flow_username_fragment_0".equals(tag)) {
              return new FlowUsernameFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for flow_username_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_FLOWVERIFICATION: {
            if ("layout/flow_verification_0".equals(tag)) {
              return new FlowVerificationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for flow_verification is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTACCOUNTMANAGER: {
            if ("layout/fragment_account_manager_0".equals(tag)) {
              return new FragmentAccountManagerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_account_manager is invalid. Received: " + tag);
          }
          // Id 50, the last case of block 0. Moving this layout to another id would also require
          // moving this case to that id's block.
          case  LAYOUT_FRAGMENTACTIVESESSION: {
            if ("layout/fragment_active_session_0".equals(tag)) {
              return new FragmentActiveSessionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_active_session is invalid. Received: " + tag);
          }
        }
        // Reached only when an id in block 0 has no case here. For ids 1–50 each has a case, so
        // this return is a fallback.
        return null;
      }
      // Block 1, ids 51 to 100. For example, id 51 gives 50/50 = 1 and id 100 gives 99/50 = 1.
      if (index == 1) {
        switch(localizedLayoutId) {
          // Id 51, the first case of block 1.
          case  LAYOUT_FRAGMENTADDRESSDEPOSIT: {
            if ("layout/fragment_address_deposit_0".equals(tag)) {
              return new FragmentAddressDepositBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_address_deposit is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTALLTRANSACTIONS: {
            if ("layout/fragment_all_transactions_0".equals(tag)) {
              return new FragmentAllTransactionsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_all_transactions is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTAUTHENTICATIONRULE: {
            if ("layout/fragment_authentication_rule_0".equals(tag)) {
              return new FragmentAuthenticationRuleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_authentication_rule is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBANKCARDS: {
            if ("layout/fragment_bank_cards_0".equals(tag)) {
              return new FragmentBankCardsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_bank_cards is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBUYANDSELL: {
            if ("layout/fragment_buy_and_sell_0".equals(tag)) {
              return new FragmentBuyAndSellBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_buy_and_sell is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBUYSELL: {
            if ("layout/fragment_buy_sell_0".equals(tag)) {
              return new FragmentBuySellBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_buy_sell is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBUYSELLASSETS: {
            if ("layout/fragment_buy_sell_assets_0".equals(tag)) {
              return new FragmentBuySellAssetsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_buy_sell_assets is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTBUYSELLORDERS: {
            if ("layout/fragment_buy_sell_orders_0".equals(tag)) {
              return new FragmentBuySellOrdersBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_buy_sell_orders is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCALLSHEET: {
            if ("layout/fragment_call_sheet_0".equals(tag)) {
              return new FragmentCallSheetBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_call_sheet is invalid. Received: " + tag);
          }
          // Id 60. Its tag string carries the same chagne spelling as the R.layout field.
          case  LAYOUT_FRAGMENTCHAGNEPAIR: {
            if ("layout/fragment_chagne_pair_0".equals(tag)) {
              return new FragmentChagnePairBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_chagne_pair is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCHART: {
            if ("layout/fragment_chart_0".equals(tag)) {
              return new FragmentChartBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_chart is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCHOOSERVERSION: {
            if ("layout/fragment_chooser_version_0".equals(tag)) {
              return new FragmentChooserVersionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_chooser_version is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCOMMENTS: {
            if ("layout/fragment_comments_0".equals(tag)) {
              return new FragmentCommentsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCURRENCYCONVERTER: {
            if ("layout/fragment_currency_converter_0".equals(tag)) {
              return new FragmentCurrencyConverterBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_currency_converter is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCUSTOMWEBVIEW: {
            if ("layout/fragment_custom_web_view_0".equals(tag)) {
              return new FragmentCustomWebViewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_custom_web_view is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDASHBOARD: {
            if ("layout/fragment_dashboard_0".equals(tag)) {
              return new FragmentDashboardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
          }
          // Id 67, which is separate from id 66 in the case above; each has its own tag and
          // binding class.
          case  LAYOUT_FRAGMENTDASHBORADS: {
            if ("layout/fragment_dashborads_0".equals(tag)) {
              return new FragmentDashboradsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dashborads is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDEPOSIT: {
            if ("layout/fragment_deposit_0".equals(tag)) {
              return new FragmentDepositBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_deposit is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDEPOSITDETAILS: {
            if ("layout/fragment_deposit_details_0".equals(tag)) {
              return new FragmentDepositDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_deposit_details is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTEARNINCOME: {
            if ("layout/fragment_earn_income_0".equals(tag)) {
              return new FragmentEarnIncomeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_earn_income is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFAQCATEGORIES: {
            if ("layout/fragment_faq_categories_0".equals(tag)) {
              return new FragmentFaqCategoriesBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_faq_categories is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFULLSCREENVIDEOPLAYER: {
            if ("layout/fragment_fullscreen_video_player_0".equals(tag)) {
              return new FragmentFullscreenVideoPlayerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fullscreen_video_player is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGAVERIFICATION: {
            if ("layout/fragment_ga_verification_0".equals(tag)) {
              return new FragmentGaVerificationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_ga_verification is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGENERALVERIFICATION: {
            if ("layout/fragment_general_verification_0".equals(tag)) {
              return new FragmentGeneralVerificationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_general_verification is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGIFTCARDHISTORYPAGER: {
            if ("layout/fragment_gift_card_history_pager_0".equals(tag)) {
              return new FragmentGiftCardHistoryPagerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_gift_card_history_pager is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGLOBALMARKET: {
            if ("layout/fragment_global_market_0".equals(tag)) {
              return new FragmentGlobalMarketBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_global_market is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGLOBALMARKETCHART: {
            if ("layout/fragment_global_market_chart_0".equals(tag)) {
              return new FragmentGlobalMarketChartBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_global_market_chart is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGLOBALMARKETDETAIL: {
            if ("layout/fragment_global_market_detail_0".equals(tag)) {
              return new FragmentGlobalMarketDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_global_market_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTGOOGLEAUTHENTICATORKEYVIEW: {
            if ("layout/fragment_google_authenticator_key_view_0".equals(tag)) {
              return new FragmentGoogleAuthenticatorKeyViewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_google_authenticator_key_view is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTHELPANDSUPPORT: {
            if ("layout/fragment_help_and_support_0".equals(tag)) {
              return new FragmentHelpAndSupportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_help_and_support is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTHELPSHEET: {
            if ("layout/fragment_help_sheet_0".equals(tag)) {
              return new FragmentHelpSheetBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_help_sheet is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTINCOMESDETAILPAGER: {
            if ("layout/fragment_incomes_detail_pager_0".equals(tag)) {
              return new FragmentIncomesDetailPagerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_incomes_detail_pager is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTINCOMESHISTORY: {
            if ("layout/fragment_incomes_history_0".equals(tag)) {
              return new FragmentIncomesHistoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_incomes_history is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTINTROSLIDER: {
            if ("layout/fragment_intro_slider_0".equals(tag)) {
              return new FragmentIntroSliderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_intro_slider is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLATESTVERSIONCHANGES: {
            if ("layout/fragment_latest_version_changes_0".equals(tag)) {
              return new FragmentLatestVersionChangesBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_latest_version_changes is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMARKETLIST: {
            if ("layout/fragment_market_list_0".equals(tag)) {
              return new FragmentMarketListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_market_list is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMARKETS: {
            if ("layout/fragment_markets_0".equals(tag)) {
              return new FragmentMarketsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_markets is invalid. Received: " + tag);
          }
          // Id 88, with two accepted tags. For example, a root tagged
          // layout-sw320dp/fragment_my_orders_0 gets FragmentMyOrdersSw320dpBinding, while
          // layout/fragment_my_orders_0 gets FragmentMyOrdersBinding. Because both checks are
          // exact matches, their order does not change which class is picked.
          case  LAYOUT_FRAGMENTMYORDERS: {
            if ("layout-sw320dp/fragment_my_orders_0".equals(tag)) {
              return new FragmentMyOrdersSw320dpBinding(component, view);
            }
            // This is the default-folder variant. Any third tag, including one for another folder,
            // falls to the throw below.
            if ("layout/fragment_my_orders_0".equals(tag)) {
              return new FragmentMyOrdersBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_my_orders is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTNEWTICKET: {
            if ("layout/fragment_new_ticket_0".equals(tag)) {
              return new FragmentNewTicketBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_new_ticket is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTNEWSINFO: {
            if ("layout/fragment_news_info_0".equals(tag)) {
              return new FragmentNewsInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_news_info is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTNOTAUTHENTICATED: {
            if ("layout/fragment_not_authenticated_0".equals(tag)) {
              return new FragmentNotAuthenticatedBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_not_authenticated is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTNOTIFICATIONS: {
            if ("layout/fragment_notifications_0".equals(tag)) {
              return new FragmentNotificationsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTORDERDETAILS: {
            if ("layout/fragment_order_details_0".equals(tag)) {
              return new FragmentOrderDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTORDERTYPETABHELP: {
            if ("layout/fragment_order_type_tab_help_0".equals(tag)) {
              return new FragmentOrderTypeTabHelpBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_type_tab_help is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTOVERVIEWCHART: {
            if ("layout/fragment_over_view_chart_0".equals(tag)) {
              return new FragmentOverViewChartBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_over_view_chart is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAIRALERT: {
            if ("layout/fragment_pair_alert_0".equals(tag)) {
              return new FragmentPairAlertBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pair_alert is invalid. Received: " + tag);
          }
          // Id 97, with two accepted tags. Here the default folder is tested before w400dp; the
          // tags are distinct, so the order does not matter.
          case  LAYOUT_FRAGMENTPAIRDETAILS: {
            if ("layout/fragment_pair_details_0".equals(tag)) {
              return new FragmentPairDetailsBinding(component, view);
            }
            // A root inflated from the w400dp folder gets the W400dp binding class, even though it
            // shares the R.layout id.
            if ("layout-w400dp/fragment_pair_details_0".equals(tag)) {
              return new FragmentPairDetailsW400dpBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pair_details is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAIRDETAILSCHART: {
            if ("layout/fragment_pair_details_chart_0".equals(tag)) {
              return new FragmentPairDetailsChartBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pair_details_chart is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPAIRDETAILSMYORDERS: {
            if ("layout/fragment_pair_details_my_orders_0".equals(tag)) {
              return new FragmentPairDetailsMyOrdersBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pair_details_my_orders is invalid. Received: " + tag);
          }
          // Id 100, the last case of block 1.
          case  LAYOUT_FRAGMENTPAIRDETAILSORDERBOOK: {
            if ("layout/fragment_pair_details_order_book_0".equals(tag)) {
              return new FragmentPairDetailsOrderBookBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pair_details_order_book is invalid. Received: " + tag);
          }
        }
        // Reached only when an id in block 1 has no case here.
        return null;
      }
      // Block 2, ids 101 to 150. For example, id 101 gives 100/50 = 2 and id 150 gives 149/50 = 2.
      // The tag that was read above is passed on so the helper does not read it again.
      if (index == 2) {
        return getDataBinder101To150(component, view, localizedLayoutId, tag);
      }
      // Block 3, ids 151 to 200. For example, id 175 gives 174/50 = 3.
      if (index == 3) {
        return getDataBinder151To200(component, view, localizedLayoutId, tag);
      }
      // Block 4, ids 201 to 224. For example, id 224 gives 223/50 = 4. The helper's switch
      // includes 220–224 as well as 201–219.
      if (index == 4) {
        return getDataBinder201To219(component, view, localizedLayoutId, tag);
      }
    }
    // Returned for layouts outside this module. A block index above 4 would also reach this point,
    // but the highest internal id, 224, gives 4.
    return null;
  }

  /**
   * Multi-root path, used when a layout's root is a set of views. Only ph_item_my_order_open is
   * handled here; for every other layout it returns null. An empty array returns null straight
   * away, and the array is never indexed.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below. An empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (views.length != 0) {
      // Same lookup as the single-view overload: 0 means the layout is not this module's.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if (localizedLayoutId > 0) {
        // Only the first view's tag is checked, and it alone decides the variant.
        final Object tag = views[0].getTag();
        // As in the single-view path, a known layout with an untagged first view throws instead of
        // returning null.
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Id 202 is the only layout with View-array bindings. Other ids of this module skip this
        // branch and return null below.
        if (localizedLayoutId == LAYOUT_PHITEMMYORDEROPEN) {
          // A first view from the ldrtl folder gets the Ldrtl binding class; the default folder
          // gets the plain class.
          if ("layout-ldrtl/ph_item_my_order_open_0".equals(tag)) {
            return new PhItemMyOrderOpenLdrtlBinding(component, views);
          }
          if ("layout/ph_item_my_order_open_0".equals(tag)) {
            return new PhItemMyOrderOpenBinding(component, views);
          }
          // Any other tag on a ph_item_my_order_open root throws.
          throw new IllegalArgumentException("The tag for ph_item_my_order_open is invalid. Received: " + tag);
        }
      }
    }
    // Returned when the array is empty, when the layout is unknown, or when the layout is known
    // but has no View-array binding.
    return null;
  }

  /**
   * Reverse lookup, from a tag string such as layout/fragment_markets_0 to its R.layout id. It
   * returns 0 for null or unknown tags. Every folder variant maps to its layout's one id, so both
   * layout-w400dp/fragment_pair_details_0 and layout/fragment_pair_details_0 give
   * R.layout.fragment_pair_details.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Null is answered with 0 before the map lookup.
    if (tag == null) {
      return 0;
    }
    // This line triggers the nested class's initialization on its first use, which fills sKeys at
    // that point.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which becomes 0. Unboxing happens only for a non-null value, so no
    // NullPointerException can arise here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles block 2, internal ids 101 to 150, for the single-view path. localizedLayoutId and the
   * non-null tag come from getDataBinder. Each case returns a binding when the tag matches exactly
   * and throws IllegalArgumentException otherwise. It returns null only when no case matches.
   */
  public final ViewDataBinding getDataBinder101To150(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 101, the first case of this block. (101-1)/50 = 2 is what routes it here.
      case  LAYOUT_FRAGMENTPAIRDETAILSTRADES: {
        if ("layout/fragment_pair_details_trades_0".equals(tag)) {
          return new FragmentPairDetailsTradesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pair_details_trades is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAIRSEARCH: {
        if ("layout/fragment_pair_search_0".equals(tag)) {
          return new FragmentPairSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pair_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAIRS: {
        if ("layout/fragment_pairs_0".equals(tag)) {
          return new FragmentPairsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pairs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINCODE: {
        if ("layout/fragment_pin_code_0".equals(tag)) {
          return new FragmentPinCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPNLCHART: {
        if ("layout/fragment_pnl_chart_0".equals(tag)) {
          return new FragmentPnlChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pnl_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPORTFOLIO: {
        if ("layout/fragment_portfolio_0".equals(tag)) {
          return new FragmentPortfolioBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_portfolio is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRICEALERT: {
        if ("layout/fragment_price_alert_0".equals(tag)) {
          return new FragmentPriceAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_price_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRLOGIN: {
        if ("layout/fragment_qr_login_0".equals(tag)) {
          return new FragmentQrLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUESTIONANSWERDETAIL: {
        if ("layout/fragment_question_answer_detail_0".equals(tag)) {
          return new FragmentQuestionAnswerDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_question_answer_detail is invalid. Received: " + tag);
      }
      // Id 110. It is bound when the tag is layout/fragment_melnodex_market_chart_0, the name of
      // the resource paired with id 110 in the lookup.
      case  LAYOUT_FRAGMENTRAMZINEXMARKETCHART: {
        if ("layout/fragment_melnodex_market_chart_0".equals(tag)) {
          return new FragmentRamzinexMarketChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_melnodex_market_chart is invalid. Received: " + tag);
      }
      // Id 111, which follows the same pairing as id 110.
      case  LAYOUT_FRAGMENTRAMZINEXNEWSLIST: {
        if ("layout/fragment_melnodex_news_list_0".equals(tag)) {
          return new FragmentRamzinexNewsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_melnodex_news_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREFERRALITEMS: {
        if ("layout/fragment_referral_items_0".equals(tag)) {
          return new FragmentReferralItemsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_referral_items is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTLIST: {
        if ("layout/fragment_report_list_0".equals(tag)) {
          return new FragmentReportListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECURE: {
        if ("layout/fragment_secure_0".equals(tag)) {
          return new FragmentSecureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_secure is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHORTNEWSLIST: {
        if ("layout/fragment_short_news_list_0".equals(tag)) {
          return new FragmentShortNewsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_short_news_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHORTQUESTIONANSWER: {
        if ("layout/fragment_short_question_answer_0".equals(tag)) {
          return new FragmentShortQuestionAnswerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_short_question_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMALLFUNDS: {
        if ("layout/fragment_small_funds_0".equals(tag)) {
          return new FragmentSmallFundsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_small_funds is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASHSCREEN: {
        if ("layout/fragment_splash_screen_0".equals(tag)) {
          return new FragmentSplashScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTICKETTHREAD: {
        if ("layout/fragment_ticket_thread_0".equals(tag)) {
          return new FragmentTicketThreadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticket_thread is invalid. Received: " + tag);
      }
      // Id 121, which is separate from id 120 in the case above.
      case  LAYOUT_FRAGMENTTICKETS: {
        if ("layout/fragment_tickets_0".equals(tag)) {
          return new FragmentTicketsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tickets is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPROFILE: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new FragmentUserProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETHISTORY: {
        if ("layout/fragment_wallet_history_0".equals(tag)) {
          return new FragmentWalletHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETINFODETAIL: {
        if ("layout/fragment_wallet_info_detail_0".equals(tag)) {
          return new FragmentWalletInfoDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_info_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETITEMDETAILS: {
        if ("layout/fragment_wallet_item_details_0".equals(tag)) {
          return new FragmentWalletItemDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_item_details is invalid. Received: " + tag);
      }
      // Id 126, which is separate from id 127 just below.
      case  LAYOUT_FRAGMENTWITHDRAW: {
        if ("layout/fragment_withdraw_0".equals(tag)) {
          return new FragmentWithdrawBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withdraw is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWITHDRAWALDETAILS: {
        if ("layout/fragment_withdrawal_details_0".equals(tag)) {
          return new FragmentWithdrawalDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withdrawal_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITECOMMENT: {
        if ("layout/fragment_write_comment_0".equals(tag)) {
          return new FragmentWriteCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_write_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ICNOTIFICATIONBADGE: {
        if ("layout/ic_notification_badge_0".equals(tag)) {
          return new IcNotificationBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ic_notification_badge is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNT: {
        if ("layout/item_account_0".equals(tag)) {
          return new ItemAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTADD: {
        if ("layout/item_account_add_0".equals(tag)) {
          return new ItemAccountAddBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACTIVESESSION: {
        if ("layout/item_active_session_0".equals(tag)) {
          return new ItemActiveSessionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_active_session is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALLORDERS: {
        if ("layout/item_all_orders_0".equals(tag)) {
          return new ItemAllOrdersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_all_orders is invalid. Received: " + tag);
      }
      // Id 134. Each of the three bank card item layouts has its own case and tag.
      case  LAYOUT_ITEMBANKCARD: {
        if ("layout/item_bank_card_0".equals(tag)) {
          return new ItemBankCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bank_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANKCARDJIBIT: {
        if ("layout/item_bank_card_jibit_0".equals(tag)) {
          return new ItemBankCardJibitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bank_card_jibit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANKCARDMINIMAL: {
        if ("layout/item_bank_card_minimal_0".equals(tag)) {
          return new ItemBankCardMinimalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bank_card_minimal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBUYSELLASSETS: {
        if ("layout/item_buy_sell_assets_0".equals(tag)) {
          return new ItemBuySellAssetsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_buy_sell_assets is invalid. Received: " + tag);
      }
      // Id 138. Its tag keeps the catogory spelling of the resource name.
      case  LAYOUT_ITEMCATOGORYZONE: {
        if ("layout/item_catogory_zone_0".equals(tag)) {
          return new ItemCatogoryZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catogory_zone is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHECKABLEITEM: {
        if ("layout/item_checkable_item_0".equals(tag)) {
          return new ItemCheckableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_checkable_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMENT: {
        if ("layout/item_comment_0".equals(tag)) {
          return new ItemCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMENTREPLY: {
        if ("layout/item_comment_reply_0".equals(tag)) {
          return new ItemCommentReplyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONVERTGLOBALS: {
        if ("layout/item_convert_globals_0".equals(tag)) {
          return new ItemConvertGlobalsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_convert_globals is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCRYPTOBOXAMOUNT: {
        if ("layout/item_crypto_box_amount_0".equals(tag)) {
          return new ItemCryptoBoxAmountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_crypto_box_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCURRENCY: {
        if ("layout/item_currency_0".equals(tag)) {
          return new ItemCurrencyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_currency is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAQCATEGORY: {
        if ("layout/item_faq_category_0".equals(tag)) {
          return new ItemFaqCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_faq_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAVADDRESSAUTOCOMPLETE: {
        if ("layout/item_fav_address_auto_complete_0".equals(tag)) {
          return new ItemFavAddressAutoCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fav_address_auto_complete is invalid. Received: " + tag);
      }
      // Id 147. Its tag keeps the loosers spelling of the resource name.
      case  LAYOUT_ITEMGAINERSLOOSERS: {
        if ("layout/item_gainers_loosers_0".equals(tag)) {
          return new ItemGainersLoosersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gainers_loosers is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGLOBALMARKET: {
        if ("layout/item_global_market_0".equals(tag)) {
          return new ItemGlobalMarketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_global_market is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGOTOMARKET: {
        if ("layout/item_go_to_market_0".equals(tag)) {
          return new ItemGoToMarketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_go_to_market is invalid. Received: " + tag);
      }
      // Id 150, the last case of this block.
      case  LAYOUT_ITEMHOMESHORTCUT: {
        if ("layout/item_home_shortcut_0".equals(tag)) {
          return new ItemHomeShortcutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_shortcut is invalid. Received: " + tag);
      }
    }
    // Reached if an id with no case here is passed in. For ids 101–150 each has a case.
    return null;
  }

  /**
   * Handles block 3, internal ids 151 to 200, for the single-view path. It follows the same
   * contract as getDataBinder101To150: match the tag exactly, throw on a mismatch, and return null
   * when no case matches.
   */
  public final ViewDataBinding getDataBinder151To200(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 151, the first case of this block. (151-1)/50 = 3.
      case  LAYOUT_ITEMHOMESLIDER: {
        if ("layout/item_home_slider_0".equals(tag)) {
          return new ItemHomeSliderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINCOMEHISTORY: {
        if ("layout/item_income_history_0".equals(tag)) {
          return new ItemIncomeHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_income_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINTROSLIDER: {
        if ("layout/item_intro_slider_0".equals(tag)) {
          return new ItemIntroSliderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_intro_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINVITELINK: {
        if ("layout/item_invite_link_0".equals(tag)) {
          return new ItemInviteLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invite_link is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMJIBITLIST: {
        if ("layout/item_jibit_list_0".equals(tag)) {
          return new ItemJibitListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_jibit_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTPRICEALERT: {
        if ("layout/item_list_price_alert_0".equals(tag)) {
          return new ItemListPriceAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_price_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMARKET: {
        if ("layout/item_market_0".equals(tag)) {
          return new ItemMarketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_market is invalid. Received: " + tag);
      }
      // Id 158. This single-view layout is separate from id 202, ph_item_my_order_open, which is
      // routed to the View-array constructors.
      case  LAYOUT_ITEMMYORDEROPEN: {
        if ("layout/item_my_order_open_0".equals(tag)) {
          return new ItemMyOrderOpenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_order_open is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNETWORKS: {
        if ("layout/item_networks_0".equals(tag)) {
          return new ItemNetworksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_networks is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWS: {
        if ("layout/item_news_0".equals(tag)) {
          return new ItemNewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATION: {
        if ("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      // Id 162, with three accepted tags. A root tagged layout-w350dp/item_order_book_0 gets the
      // W350dp class, layout-w400dp/item_order_book_0 gets the W400dp class, and
      // layout/item_order_book_0 gets the default class. All three map to R.layout.item_order_book
      // in sKeys.
      case  LAYOUT_ITEMORDERBOOK: {
        if ("layout-w350dp/item_order_book_0".equals(tag)) {
          return new ItemOrderBookW350dpBinding(component, view);
        }
        // The w400dp check comes second, but the tags are distinct exact strings, so the order
        // does not matter.
        if ("layout-w400dp/item_order_book_0".equals(tag)) {
          return new ItemOrderBookW400dpBinding(component, view);
        }
        // The default-folder variant. Any other string falls to the throw.
        if ("layout/item_order_book_0".equals(tag)) {
          return new ItemOrderBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERBOOKMYORDER: {
        if ("layout/item_order_book_my_order_0".equals(tag)) {
          return new ItemOrderBookMyOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_book_my_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERBOOKTRADE: {
        if ("layout/item_order_book_trade_0".equals(tag)) {
          return new ItemOrderBookTradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_book_trade is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERSBUYSELL: {
        if ("layout/item_orders_buy_sell_0".equals(tag)) {
          return new ItemOrdersBuySellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_orders_buy_sell is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAIRLABEL: {
        if ("layout/item_pair_label_0".equals(tag)) {
          return new ItemPairLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pair_label is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAIRRECYCLER: {
        if ("layout/item_pair_recycler_0".equals(tag)) {
          return new ItemPairRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pair_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAIRSEARCH: {
        if ("layout/item_pair_search_0".equals(tag)) {
          return new ItemPairSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pair_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPERCENTCHIP: {
        if ("layout/item_percent_chip_0".equals(tag)) {
          return new ItemPercentChipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_percent_chip is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILECOMMENT: {
        if ("layout/item_profile_comment_0".equals(tag)) {
          return new ItemProfileCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECEIVERGIFTCARD: {
        if ("layout/item_receiver_gift_card_0".equals(tag)) {
          return new ItemReceiverGiftCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_receiver_gift_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFERRAL: {
        if ("layout/item_referral_0".equals(tag)) {
          return new ItemReferralBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_referral is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTLIST: {
        if ("layout/item_report_list_0".equals(tag)) {
          return new ItemReportListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRIALNETWORK: {
        if ("layout/item_rial_network_0".equals(tag)) {
          return new ItemRialNetworkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rial_network is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHOFFERS: {
        if ("layout/item_search_offers_0".equals(tag)) {
          return new ItemSearchOffersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_offers is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSENDGIFTCARD: {
        if ("layout/item_send_gift_card_0".equals(tag)) {
          return new ItemSendGiftCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_send_gift_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHORTNEWS: {
        if ("layout/item_short_news_0".equals(tag)) {
          return new ItemShortNewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_short_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHORTQUESTIONANSWER: {
        if ("layout/item_short_question_answer_0".equals(tag)) {
          return new ItemShortQuestionAnswerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_short_question_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMALLCONVERTS: {
        if ("layout/item_small_converts_0".equals(tag)) {
          return new ItemSmallConvertsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_small_converts is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOCIALMEDIA: {
        if ("layout/item_social_media_0".equals(tag)) {
          return new ItemSocialMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social_media is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTICKET: {
        if ("layout/item_ticket_0".equals(tag)) {
          return new ItemTicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTICKETMESSAGE: {
        if ("layout/item_ticket_message_0".equals(tag)) {
          return new ItemTicketMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRANSACTION: {
        if ("layout/item_transaction_0".equals(tag)) {
          return new ItemTransactionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_transaction is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRENDS: {
        if ("layout/item_trends_0".equals(tag)) {
          return new ItemTrendsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trends is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERACCESSIBILITY: {
        if ("layout/item_user_accessibility_0".equals(tag)) {
          return new ItemUserAccessibilityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_accessibility is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERALERTS: {
        if ("layout/item_user_alerts_0".equals(tag)) {
          return new ItemUserAlertsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_alerts is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERLIMITS: {
        if ("layout/item_user_limits_0".equals(tag)) {
          return new ItemUserLimitsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_limits is invalid. Received: " + tag);
      }
      // Id 188, which is separate from id 189, item_wallet2, in the next case.
      case  LAYOUT_ITEMWALLET: {
        if ("layout/item_wallet_0".equals(tag)) {
          return new ItemWalletBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLET2: {
        if ("layout/item_wallet2_0".equals(tag)) {
          return new ItemWallet2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLETAMOUNTPIECHART: {
        if ("layout/item_wallet_amount_pie_chart_0".equals(tag)) {
          return new ItemWalletAmountPieChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_amount_pie_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLETLINEAR: {
        if ("layout/item_wallet_linear_0".equals(tag)) {
          return new ItemWalletLinearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_linear is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLETPNL: {
        if ("layout/item_wallet_pnl_0".equals(tag)) {
          return new ItemWalletPnlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_pnl is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLETTOTALEQUIVALENT: {
        if ("layout/item_wallet_total_equivalent_0".equals(tag)) {
          return new ItemWalletTotalEquivalentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_total_equivalent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWITHDRAWDEPOSIT: {
        if ("layout/item_withdraw_deposit_0".equals(tag)) {
          return new ItemWithdrawDepositBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_withdraw_deposit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWITHDRAWNETWORK: {
        if ("layout/item_withdraw_network_0".equals(tag)) {
          return new ItemWithdrawNetworkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_withdraw_network is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTDIALOGPHONENUMEARNINCOME: {
        if ("layout/part_dialog_phone_num_earn_income_0".equals(tag)) {
          return new PartDialogPhoneNumEarnIncomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for part_dialog_phone_num_earn_income is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTMAINSEARCH: {
        if ("layout/part_main_search_0".equals(tag)) {
          return new PartMainSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for part_main_search is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTORDERCONFIRMATIONAMOUNTPRICE: {
        if ("layout/part_order_confirmation_amount_price_0".equals(tag)) {
          return new PartOrderConfirmationAmountPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for part_order_confirmation_amount_price is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTWITHDRAWCONFIRMATIONAMOUNTADDRESS: {
        if ("layout/part_withdraw_confirmation_amount_address_0".equals(tag)) {
          return new PartWithdrawConfirmationAmountAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for part_withdraw_confirmation_amount_address is invalid. Received: " + tag);
      }
      // Id 200, the last case of this block.
      case  LAYOUT_PARTWITHDRAWALDEPOSITDETAILCARD: {
        if ("layout/part_withdrawal_deposit_detail_card_0".equals(tag)) {
          return new PartWithdrawalDepositDetailCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for part_withdrawal_deposit_detail_card is invalid. Received: " + tag);
      }
    }
    // Reached if an id with no case here is passed in. For ids 151–200 each has a case.
    return null;
  }

  /**
   * Handles block 4 for the single-view path. This covers internal ids 201 to 224, including the
   * cases for 220–224 that come after 219. It follows the same contract as the other helpers:
   * match the tag exactly, throw on a mismatch, and return null when no case matches.
   */
  public final ViewDataBinding getDataBinder201To219(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 201, with two accepted tags. A root from the fa folder gets PartYouAreFaBinding, and
      // the default folder gets PartYouAreBinding.
      case  LAYOUT_PARTYOUARE: {
        if ("layout-fa/part_you_are_0".equals(tag)) {
          return new PartYouAreFaBinding(component, view);
        }
        if ("layout/part_you_are_0".equals(tag)) {
          return new PartYouAreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for part_you_are is invalid. Received: " + tag);
      }
      // Id 202 reached through the single-view overload. The bindings for this layout take a View
      // array, so the one root is wrapped in a one-element array. The tag decides between the
      // ldrtl and default classes, as in the multi-root overload.
      case  LAYOUT_PHITEMMYORDEROPEN: {
        if ("layout-ldrtl/ph_item_my_order_open_0".equals(tag)) {
          // A one-element array built from the root alone. This matches what the View-array
          // overload would pass for a single-root list.
          return new PhItemMyOrderOpenLdrtlBinding(component, new View[] {view});
        }
        if ("layout/ph_item_my_order_open_0".equals(tag)) {
          return new PhItemMyOrderOpenBinding(component, new View[] {view});
        }
        // Any other tag throws, the same as in the multi-root path.
        throw new IllegalArgumentException("The tag for ph_item_my_order_open is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERCATEGORYLINEAR: {
        if ("layout/shimmer_category_linear_0".equals(tag)) {
          return new ShimmerCategoryLinearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_category_linear is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERFAQCATEGORY: {
        if ("layout/shimmer_faq_category_0".equals(tag)) {
          return new ShimmerFaqCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_faq_category is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERFAQSHORTQALIST: {
        if ("layout/shimmer_faq_short_qa_list_0".equals(tag)) {
          return new ShimmerFaqShortQaListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_faq_short_qa_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERGLOBALDETAIL: {
        if ("layout/shimmer_global_detail_0".equals(tag)) {
          return new ShimmerGlobalDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_global_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERGLOBALMARKETPLACEHOLDER: {
        if ("layout/shimmer_global_market_place_holder_0".equals(tag)) {
          return new ShimmerGlobalMarketPlaceHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_global_market_place_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERITEMNEWSPLACEHOLDER: {
        if ("layout/shimmer_item_news_place_holder_0".equals(tag)) {
          return new ShimmerItemNewsPlaceHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_item_news_place_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERITEMSHORTNEWSPLACEHOLDER: {
        if ("layout/shimmer_item_short_news_place_holder_0".equals(tag)) {
          return new ShimmerItemShortNewsPlaceHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_item_short_news_place_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERNOTIFICATIONPLACEHOLDER: {
        if ("layout/shimmer_notification_place_holder_0".equals(tag)) {
          return new ShimmerNotificationPlaceHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_notification_place_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERORDERNOTIFICATIONPLACEHOLDER: {
        if ("layout/shimmer_order_notification_place_holder_0".equals(tag)) {
          return new ShimmerOrderNotificationPlaceHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_order_notification_place_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERORDERBOOKPLACEHOLDER: {
        if ("layout/shimmer_orderbook_place_holder_0".equals(tag)) {
          return new ShimmerOrderbookPlaceHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_orderbook_place_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERTRADESPLACEHOLDER: {
        if ("layout/shimmer_trades_place_holder_0".equals(tag)) {
          return new ShimmerTradesPlaceHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_trades_place_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERUSERPROFILEPLACEHOLDER: {
        if ("layout/shimmer_user_profile_place_holder_0".equals(tag)) {
          return new ShimmerUserProfilePlaceHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_user_profile_place_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERWALLETGRID: {
        if ("layout/shimmer_wallet_grid_0".equals(tag)) {
          return new ShimmerWalletGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_wallet_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERWALLETLINEAR: {
        if ("layout/shimmer_wallet_linear_0".equals(tag)) {
          return new ShimmerWalletLinearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_wallet_linear is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOWCURRENCYAMOUNTNOTAVAILABLEDIALOG: {
        if ("layout/show_currency_amount_not_available_dialog_0".equals(tag)) {
          return new ShowCurrencyAmountNotAvailableDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for show_currency_amount_not_available_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOWLASTVERSIONINFODIALOG: {
        if ("layout/show_last_version_info_dialog_0".equals(tag)) {
          return new ShowLastVersionInfoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for show_last_version_info_dialog is invalid. Received: " + tag);
      }
      // Id 219, the last id in numeric order before the 220–224 cases that follow.
      case  LAYOUT_WITHDRAWVERIFICATION: {
        if ("layout/withdraw_verification_0".equals(tag)) {
          return new WithdrawVerificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for withdraw_verification is invalid. Received: " + tag);
      }
      // Id 220. (220-1)/50 = 4 is the reason it is listed in this method.
      case  LAYOUT_FRAGMENTFAVADDRESSES: {
        if ("layout/fragment_fav_addresses_0".equals(tag)) {
          return new FragmentFavAddressesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fav_addresses is invalid. Received: " + tag);
      }
      // Id 222. It comes before 221 in this switch, but Java switch matching does not depend on
      // the order of the cases.
      case  LAYOUT_FRAGMENTNOCARD: {
        if ("layout/fragment_no_card_0".equals(tag)) {
          return new FragmentNoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRANKING: {
        if ("layout/fragment_ranking_0".equals(tag)) {
          return new FragmentRankingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ranking is invalid. Received: " + tag);
      }
      // Id 224, the highest internal id.
      case  LAYOUT_FRAGMENTNEWFAVADDRESS: {
        if ("layout/fragment_new_fav_address_0".equals(tag)) {
          return new FragmentNewFavAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_fav_address is invalid. Received: " + tag);
      }
      // Id 221, placed last. It still matches normally.
      case  LAYOUT_FRAGMENTPROFILESETTINGS: {
        if ("layout/fragment_profile_settings_0".equals(tag)) {
          return new FragmentProfileSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_settings is invalid. Received: " + tag);
      }
    }
    // Reached if an id with no case here is passed in. For ids 201–224 each has a case.
    return null;
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId. As a nested class, it is initialized, and its
   * map filled, the first time its sKeys field is used, not when the outer class loads.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Keys are tag strings of the form folder/name_0, and values are R.layout ids. Several keys
     * can share one value when a layout has folder variants. The 225 is only the initial capacity;
     * HashMap grows when it holds more entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(225);

    static {
      // Keys must equal, character for character, the tags that getDataBinder compares against. A
      // key that differs from its case's tag would let getLayoutId resolve a tag that
      // getDataBinder then rejects.
      sKeys.put("layout/activity_scan_qr_0", R.layout.activity_scan_qr);
      sKeys.put("layout/activity_startup_0", R.layout.activity_startup);
      // The key keeps the activty spelling, matching the tag in the id 3 case.
      sKeys.put("layout/activty_chart_0", R.layout.activty_chart);
      sKeys.put("layout/auto_complete_text_input_0", R.layout.auto_complete_text_input);
      sKeys.put("layout/custom_snackbar_view_0", R.layout.custom_snackbar_view);
      sKeys.put("layout/custom_toast_view_0", R.layout.custom_toast_view);
      sKeys.put("layout/dialog_about_0", R.layout.dialog_about);
      sKeys.put("layout/dialog_active_ga_0", R.layout.dialog_active_ga);
      sKeys.put("layout/dialog_add_address_physical_gift_card_0", R.layout.dialog_add_address_physical_gift_card);
      sKeys.put("layout/dialog_add_report_0", R.layout.dialog_add_report);
      sKeys.put("layout/dialog_app_disorder_0", R.layout.dialog_app_disorder);
      sKeys.put("layout/dialog_buy_sell_chart_0", R.layout.dialog_buy_sell_chart);
      sKeys.put("layout/dialog_buy_sell_menu_options_0", R.layout.dialog_buy_sell_menu_options);
      sKeys.put("layout/dialog_captcha_0", R.layout.dialog_captcha);
      sKeys.put("layout/dialog_cards_help_0", R.layout.dialog_cards_help);
      sKeys.put("layout/dialog_change_convert_items_0", R.layout.dialog_change_convert_items);
      sKeys.put("layout/dialog_charge_account_0", R.layout.dialog_charge_account);
      sKeys.put("layout/dialog_convert_confirm_0", R.layout.dialog_convert_confirm);
      sKeys.put("layout/dialog_create_invite_link_0", R.layout.dialog_create_invite_link);
      sKeys.put("layout/dialog_deflationary_risk_statement_0", R.layout.dialog_deflationary_risk_statement);
      sKeys.put("layout/dialog_detailed_last_version_0", R.layout.dialog_detailed_last_version);
      sKeys.put("layout/dialog_general_0", R.layout.dialog_general);
      sKeys.put("layout/dialog_information_0", R.layout.dialog_information);
      sKeys.put("layout/dialog_innovation_risk_statement_0", R.layout.dialog_innovation_risk_statement);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_order_cancelation_0", R.layout.dialog_order_cancelation);
      sKeys.put("layout/dialog_order_cancellation_confirmation_0", R.layout.dialog_order_cancellation_confirmation);
      sKeys.put("layout/dialog_order_confirmation_0", R.layout.dialog_order_confirmation);
      sKeys.put("layout/dialog_order_submission_confirmation_0", R.layout.dialog_order_submission_confirmation);
      sKeys.put("layout/dialog_order_type_change_0", R.layout.dialog_order_type_change);
      sKeys.put("layout/dialog_orders_type_help_0", R.layout.dialog_orders_type_help);
      sKeys.put("layout/dialog_pairs_risk_0", R.layout.dialog_pairs_risk);
      sKeys.put("layout/dialog_preview_image_0", R.layout.dialog_preview_image);
      sKeys.put("layout/dialog_protected_list_0", R.layout.dialog_protected_list);
      sKeys.put("layout/dialog_report_detail_0", R.layout.dialog_report_detail);
      sKeys.put("layout/dialog_show_image_by_url_0", R.layout.dialog_show_image_by_url);
      sKeys.put("layout/dialog_submit_deposit_error_0", R.layout.dialog_submit_deposit_error);
      sKeys.put("layout/dialog_tag_attention_0", R.layout.dialog_tag_attention);
      sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
      sKeys.put("layout/dialog_withdraw_cancellation_0", R.layout.dialog_withdraw_cancellation);
      sKeys.put("layout/dialog_withdraw_confirmation_0", R.layout.dialog_withdraw_confirmation);
      sKeys.put("layout/dialog_withdraw_report_0", R.layout.dialog_withdraw_report);
      sKeys.put("layout/dialog_withdraw_report_sent_0", R.layout.dialog_withdraw_report_sent);
      sKeys.put("layout/flow_auth_activity_0", R.layout.flow_auth_activity);
      sKeys.put("layout/flow_password_fragment_0", R.layout.flow_password_fragment);
      sKeys.put("layout/flow_sign_up_0", R.layout.flow_sign_up);
      sKeys.put("layout/flow_username_fragment_0", R.layout.flow_username_fragment);
      sKeys.put("layout/flow_verification_0", R.layout.flow_verification);
      sKeys.put("layout/fragment_account_manager_0", R.layout.fragment_account_manager);
      sKeys.put("layout/fragment_active_session_0", R.layout.fragment_active_session);
      sKeys.put("layout/fragment_address_deposit_0", R.layout.fragment_address_deposit);
      sKeys.put("layout/fragment_all_transactions_0", R.layout.fragment_all_transactions);
      sKeys.put("layout/fragment_authentication_rule_0", R.layout.fragment_authentication_rule);
      sKeys.put("layout/fragment_bank_cards_0", R.layout.fragment_bank_cards);
      sKeys.put("layout/fragment_buy_and_sell_0", R.layout.fragment_buy_and_sell);
      sKeys.put("layout/fragment_buy_sell_0", R.layout.fragment_buy_sell);
      sKeys.put("layout/fragment_buy_sell_assets_0", R.layout.fragment_buy_sell_assets);
      sKeys.put("layout/fragment_buy_sell_orders_0", R.layout.fragment_buy_sell_orders);
      sKeys.put("layout/fragment_call_sheet_0", R.layout.fragment_call_sheet);
      sKeys.put("layout/fragment_chagne_pair_0", R.layout.fragment_chagne_pair);
      sKeys.put("layout/fragment_chart_0", R.layout.fragment_chart);
      sKeys.put("layout/fragment_chooser_version_0", R.layout.fragment_chooser_version);
      sKeys.put("layout/fragment_comments_0", R.layout.fragment_comments);
      sKeys.put("layout/fragment_currency_converter_0", R.layout.fragment_currency_converter);
      sKeys.put("layout/fragment_custom_web_view_0", R.layout.fragment_custom_web_view);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_dashborads_0", R.layout.fragment_dashborads);
      sKeys.put("layout/fragment_deposit_0", R.layout.fragment_deposit);
      sKeys.put("layout/fragment_deposit_details_0", R.layout.fragment_deposit_details);
      sKeys.put("layout/fragment_earn_income_0", R.layout.fragment_earn_income);
      sKeys.put("layout/fragment_faq_categories_0", R.layout.fragment_faq_categories);
      sKeys.put("layout/fragment_fullscreen_video_player_0", R.layout.fragment_fullscreen_video_player);
      sKeys.put("layout/fragment_ga_verification_0", R.layout.fragment_ga_verification);
      sKeys.put("layout/fragment_general_verification_0", R.layout.fragment_general_verification);
      sKeys.put("layout/fragment_gift_card_history_pager_0", R.layout.fragment_gift_card_history_pager);
      sKeys.put("layout/fragment_global_market_0", R.layout.fragment_global_market);
      sKeys.put("layout/fragment_global_market_chart_0", R.layout.fragment_global_market_chart);
      sKeys.put("layout/fragment_global_market_detail_0", R.layout.fragment_global_market_detail);
      sKeys.put("layout/fragment_google_authenticator_key_view_0", R.layout.fragment_google_authenticator_key_view);
      sKeys.put("layout/fragment_help_and_support_0", R.layout.fragment_help_and_support);
      sKeys.put("layout/fragment_help_sheet_0", R.layout.fragment_help_sheet);
      sKeys.put("layout/fragment_incomes_detail_pager_0", R.layout.fragment_incomes_detail_pager);
      sKeys.put("layout/fragment_incomes_history_0", R.layout.fragment_incomes_history);
      sKeys.put("layout/fragment_intro_slider_0", R.layout.fragment_intro_slider);
      sKeys.put("layout/fragment_latest_version_changes_0", R.layout.fragment_latest_version_changes);
      sKeys.put("layout/fragment_market_list_0", R.layout.fragment_market_list);
      sKeys.put("layout/fragment_markets_0", R.layout.fragment_markets);
      // Two keys, sw320dp and default, both map to R.layout.fragment_my_orders. getLayoutId
      // therefore returns the same id for either, and getDataBinder later uses the tag to choose
      // the class.
      sKeys.put("layout-sw320dp/fragment_my_orders_0", R.layout.fragment_my_orders);
      // The default-folder key for the same layout as the line above.
      sKeys.put("layout/fragment_my_orders_0", R.layout.fragment_my_orders);
      sKeys.put("layout/fragment_new_ticket_0", R.layout.fragment_new_ticket);
      sKeys.put("layout/fragment_news_info_0", R.layout.fragment_news_info);
      sKeys.put("layout/fragment_not_authenticated_0", R.layout.fragment_not_authenticated);
      // The keys for ids 220–224 sit here, in the middle of the list. A HashMap's behaviour does
      // not depend on insertion order.
      sKeys.put("layout/fragment_fav_addresses_0", R.layout.fragment_fav_addresses);
      sKeys.put("layout/fragment_no_card_0", R.layout.fragment_no_card);
      sKeys.put("layout/fragment_ranking_0", R.layout.fragment_ranking);
      sKeys.put("layout/fragment_new_fav_address_0", R.layout.fragment_new_fav_address);
      sKeys.put("layout/fragment_profile_settings_0", R.layout.fragment_profile_settings);
      sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout/fragment_order_details_0", R.layout.fragment_order_details);
      sKeys.put("layout/fragment_order_type_tab_help_0", R.layout.fragment_order_type_tab_help);
      sKeys.put("layout/fragment_over_view_chart_0", R.layout.fragment_over_view_chart);
      sKeys.put("layout/fragment_pair_alert_0", R.layout.fragment_pair_alert);
      // The default and w400dp keys both give R.layout.fragment_pair_details.
      sKeys.put("layout/fragment_pair_details_0", R.layout.fragment_pair_details);
      // The w400dp variant of the same layout, with the same value.
      sKeys.put("layout-w400dp/fragment_pair_details_0", R.layout.fragment_pair_details);
      sKeys.put("layout/fragment_pair_details_chart_0", R.layout.fragment_pair_details_chart);
      sKeys.put("layout/fragment_pair_details_my_orders_0", R.layout.fragment_pair_details_my_orders);
      sKeys.put("layout/fragment_pair_details_order_book_0", R.layout.fragment_pair_details_order_book);
      sKeys.put("layout/fragment_pair_details_trades_0", R.layout.fragment_pair_details_trades);
      sKeys.put("layout/fragment_pair_search_0", R.layout.fragment_pair_search);
      sKeys.put("layout/fragment_pairs_0", R.layout.fragment_pairs);
      sKeys.put("layout/fragment_pin_code_0", R.layout.fragment_pin_code);
      sKeys.put("layout/fragment_pnl_chart_0", R.layout.fragment_pnl_chart);
      sKeys.put("layout/fragment_portfolio_0", R.layout.fragment_portfolio);
      sKeys.put("layout/fragment_price_alert_0", R.layout.fragment_price_alert);
      sKeys.put("layout/fragment_qr_login_0", R.layout.fragment_qr_login);
      sKeys.put("layout/fragment_question_answer_detail_0", R.layout.fragment_question_answer_detail);
      // The key uses the melnodex resource name, matching the tag checked in the id 110 case.
      sKeys.put("layout/fragment_melnodex_market_chart_0", R.layout.fragment_melnodex_market_chart);
      sKeys.put("layout/fragment_melnodex_news_list_0", R.layout.fragment_melnodex_news_list);
      sKeys.put("layout/fragment_referral_items_0", R.layout.fragment_referral_items);
      sKeys.put("layout/fragment_report_list_0", R.layout.fragment_report_list);
      sKeys.put("layout/fragment_secure_0", R.layout.fragment_secure);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_short_news_list_0", R.layout.fragment_short_news_list);
      sKeys.put("layout/fragment_short_question_answer_0", R.layout.fragment_short_question_answer);
      sKeys.put("layout/fragment_small_funds_0", R.layout.fragment_small_funds);
      sKeys.put("layout/fragment_splash_screen_0", R.layout.fragment_splash_screen);
      sKeys.put("layout/fragment_ticket_thread_0", R.layout.fragment_ticket_thread);
      sKeys.put("layout/fragment_tickets_0", R.layout.fragment_tickets);
      sKeys.put("layout/fragment_user_profile_0", R.layout.fragment_user_profile);
      sKeys.put("layout/fragment_wallet_history_0", R.layout.fragment_wallet_history);
      sKeys.put("layout/fragment_wallet_info_detail_0", R.layout.fragment_wallet_info_detail);
      sKeys.put("layout/fragment_wallet_item_details_0", R.layout.fragment_wallet_item_details);
      sKeys.put("layout/fragment_withdraw_0", R.layout.fragment_withdraw);
      sKeys.put("layout/fragment_withdrawal_details_0", R.layout.fragment_withdrawal_details);
      sKeys.put("layout/fragment_write_comment_0", R.layout.fragment_write_comment);
      sKeys.put("layout/ic_notification_badge_0", R.layout.ic_notification_badge);
      sKeys.put("layout/item_account_0", R.layout.item_account);
      sKeys.put("layout/item_account_add_0", R.layout.item_account_add);
      sKeys.put("layout/item_active_session_0", R.layout.item_active_session);
      sKeys.put("layout/item_all_orders_0", R.layout.item_all_orders);
      sKeys.put("layout/item_bank_card_0", R.layout.item_bank_card);
      sKeys.put("layout/item_bank_card_jibit_0", R.layout.item_bank_card_jibit);
      sKeys.put("layout/item_bank_card_minimal_0", R.layout.item_bank_card_minimal);
      sKeys.put("layout/item_buy_sell_assets_0", R.layout.item_buy_sell_assets);
      sKeys.put("layout/item_catogory_zone_0", R.layout.item_catogory_zone);
      sKeys.put("layout/item_checkable_item_0", R.layout.item_checkable_item);
      sKeys.put("layout/item_comment_0", R.layout.item_comment);
      sKeys.put("layout/item_comment_reply_0", R.layout.item_comment_reply);
      sKeys.put("layout/item_convert_globals_0", R.layout.item_convert_globals);
      sKeys.put("layout/item_crypto_box_amount_0", R.layout.item_crypto_box_amount);
      sKeys.put("layout/item_currency_0", R.layout.item_currency);
      sKeys.put("layout/item_faq_category_0", R.layout.item_faq_category);
      sKeys.put("layout/item_fav_address_auto_complete_0", R.layout.item_fav_address_auto_complete);
      sKeys.put("layout/item_gainers_loosers_0", R.layout.item_gainers_loosers);
      sKeys.put("layout/item_global_market_0", R.layout.item_global_market);
      sKeys.put("layout/item_go_to_market_0", R.layout.item_go_to_market);
      sKeys.put("layout/item_home_shortcut_0", R.layout.item_home_shortcut);
      sKeys.put("layout/item_home_slider_0", R.layout.item_home_slider);
      sKeys.put("layout/item_income_history_0", R.layout.item_income_history);
      sKeys.put("layout/item_intro_slider_0", R.layout.item_intro_slider);
      sKeys.put("layout/item_invite_link_0", R.layout.item_invite_link);
      sKeys.put("layout/item_jibit_list_0", R.layout.item_jibit_list);
      sKeys.put("layout/item_list_price_alert_0", R.layout.item_list_price_alert);
      sKeys.put("layout/item_market_0", R.layout.item_market);
      sKeys.put("layout/item_my_order_open_0", R.layout.item_my_order_open);
      sKeys.put("layout/item_networks_0", R.layout.item_networks);
      sKeys.put("layout/item_news_0", R.layout.item_news);
      sKeys.put("layout/item_notification_0", R.layout.item_notification);
      // The three item_order_book keys (w350dp, w400dp and default) all give one R.layout id.
      sKeys.put("layout-w350dp/item_order_book_0", R.layout.item_order_book);
      // The w400dp key for the same layout.
      sKeys.put("layout-w400dp/item_order_book_0", R.layout.item_order_book);
      // The default key for the same layout.
      sKeys.put("layout/item_order_book_0", R.layout.item_order_book);
      sKeys.put("layout/item_order_book_my_order_0", R.layout.item_order_book_my_order);
      sKeys.put("layout/item_order_book_trade_0", R.layout.item_order_book_trade);
      sKeys.put("layout/item_orders_buy_sell_0", R.layout.item_orders_buy_sell);
      sKeys.put("layout/item_pair_label_0", R.layout.item_pair_label);
      sKeys.put("layout/item_pair_recycler_0", R.layout.item_pair_recycler);
      sKeys.put("layout/item_pair_search_0", R.layout.item_pair_search);
      sKeys.put("layout/item_percent_chip_0", R.layout.item_percent_chip);
      sKeys.put("layout/item_profile_comment_0", R.layout.item_profile_comment);
      sKeys.put("layout/item_receiver_gift_card_0", R.layout.item_receiver_gift_card);
      sKeys.put("layout/item_referral_0", R.layout.item_referral);
      sKeys.put("layout/item_report_list_0", R.layout.item_report_list);
      sKeys.put("layout/item_rial_network_0", R.layout.item_rial_network);
      sKeys.put("layout/item_search_offers_0", R.layout.item_search_offers);
      sKeys.put("layout/item_send_gift_card_0", R.layout.item_send_gift_card);
      sKeys.put("layout/item_short_news_0", R.layout.item_short_news);
      sKeys.put("layout/item_short_question_answer_0", R.layout.item_short_question_answer);
      sKeys.put("layout/item_small_converts_0", R.layout.item_small_converts);
      sKeys.put("layout/item_social_media_0", R.layout.item_social_media);
      sKeys.put("layout/item_ticket_0", R.layout.item_ticket);
      sKeys.put("layout/item_ticket_message_0", R.layout.item_ticket_message);
      sKeys.put("layout/item_transaction_0", R.layout.item_transaction);
      sKeys.put("layout/item_trends_0", R.layout.item_trends);
      sKeys.put("layout/item_user_accessibility_0", R.layout.item_user_accessibility);
      sKeys.put("layout/item_user_alerts_0", R.layout.item_user_alerts);
      sKeys.put("layout/item_user_limits_0", R.layout.item_user_limits);
      sKeys.put("layout/item_wallet_0", R.layout.item_wallet);
      sKeys.put("layout/item_wallet2_0", R.layout.item_wallet2);
      sKeys.put("layout/item_wallet_amount_pie_chart_0", R.layout.item_wallet_amount_pie_chart);
      sKeys.put("layout/item_wallet_linear_0", R.layout.item_wallet_linear);
      sKeys.put("layout/item_wallet_pnl_0", R.layout.item_wallet_pnl);
      sKeys.put("layout/item_wallet_total_equivalent_0", R.layout.item_wallet_total_equivalent);
      sKeys.put("layout/item_withdraw_deposit_0", R.layout.item_withdraw_deposit);
      sKeys.put("layout/item_withdraw_network_0", R.layout.item_withdraw_network);
      sKeys.put("layout/part_dialog_phone_num_earn_income_0", R.layout.part_dialog_phone_num_earn_income);
      sKeys.put("layout/part_main_search_0", R.layout.part_main_search);
      sKeys.put("layout/part_order_confirmation_amount_price_0", R.layout.part_order_confirmation_amount_price);
      sKeys.put("layout/part_withdraw_confirmation_amount_address_0", R.layout.part_withdraw_confirmation_amount_address);
      sKeys.put("layout/part_withdrawal_deposit_detail_card_0", R.layout.part_withdrawal_deposit_detail_card);
      // The fa and default keys both give R.layout.part_you_are.
      sKeys.put("layout-fa/part_you_are_0", R.layout.part_you_are);
      // The default key for the same layout.
      sKeys.put("layout/part_you_are_0", R.layout.part_you_are);
      // The ldrtl and default keys both give R.layout.ph_item_my_order_open. This is the layout
      // handled by the View-array path.
      sKeys.put("layout-ldrtl/ph_item_my_order_open_0", R.layout.ph_item_my_order_open);
      // The default key for the same layout.
      sKeys.put("layout/ph_item_my_order_open_0", R.layout.ph_item_my_order_open);
      sKeys.put("layout/shimmer_category_linear_0", R.layout.shimmer_category_linear);
      sKeys.put("layout/shimmer_faq_category_0", R.layout.shimmer_faq_category);
      sKeys.put("layout/shimmer_faq_short_qa_list_0", R.layout.shimmer_faq_short_qa_list);
      sKeys.put("layout/shimmer_global_detail_0", R.layout.shimmer_global_detail);
      sKeys.put("layout/shimmer_global_market_place_holder_0", R.layout.shimmer_global_market_place_holder);
      sKeys.put("layout/shimmer_item_news_place_holder_0", R.layout.shimmer_item_news_place_holder);
      sKeys.put("layout/shimmer_item_short_news_place_holder_0", R.layout.shimmer_item_short_news_place_holder);
      sKeys.put("layout/shimmer_notification_place_holder_0", R.layout.shimmer_notification_place_holder);
      sKeys.put("layout/shimmer_order_notification_place_holder_0", R.layout.shimmer_order_notification_place_holder);
      sKeys.put("layout/shimmer_orderbook_place_holder_0", R.layout.shimmer_orderbook_place_holder);
      sKeys.put("layout/shimmer_trades_place_holder_0", R.layout.shimmer_trades_place_holder);
      sKeys.put("layout/shimmer_user_profile_place_holder_0", R.layout.shimmer_user_profile_place_holder);
      sKeys.put("layout/shimmer_wallet_grid_0", R.layout.shimmer_wallet_grid);
      sKeys.put("layout/shimmer_wallet_linear_0", R.layout.shimmer_wallet_linear);
      sKeys.put("layout/show_currency_amount_not_available_dialog_0", R.layout.show_currency_amount_not_available_dialog);
      sKeys.put("layout/show_last_version_info_dialog_0", R.layout.show_last_version_info_dialog);
      // Last entry. After this, each tag accepted by a case in the dispatch methods has a key
      // here.
      sKeys.put("layout/withdraw_verification_0", R.layout.withdraw_verification);
    }
  }
}
