/*
 * Shows the referral earnings screen: a list of invite links, totals, an SMS invite dialog and a
 * rules link, all driven by an activity-scoped EarnIncomeViewModel. Views are wired in
 * onViewCreated, then onActivityCreated binds the view model and subscribes to its LiveData and
 * one-shot events with the view lifecycle owner. Adapter callbacks and button clicks go back into
 * the view model, and its events come back as snackbar messages, clipboard copies, share sheets or
 * list reloads.
 */
package com.melnodex.melnodex.ui.earnincome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.melnodex.data.profile.ValidationUser
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.utils.copyToClipboard
import com.melnodex.melnodex.ui.utils.showMessage
import com.melnodex.utils.observeEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.ui.utils.ListItemSpacing
import org.apache.commons.lang3.StringUtils
import com.melnodex.melnodex.ui.DataBindingFragment
import databinding.FragmentEarnIncomeBinding as EarnIncomeBinding
import databinding.PartDialogPhoneNumEarnIncomeBinding as PhoneNumDialogBinding

@Suppress("DEPRECATION", "unused", "UNUSED_PARAMETER")
class EarnIncomeFragment :
    DataBindingFragment<EarnIncomeBinding>(R.layout.fragment_earn_income),
    EarnIncomeAdapter.ItemActions.Listener,
    CreateInviteLinkDialogFragment.OnInviteCreatedListener {

    /**
     * Scoped to the host activity, so this fragment shares one instance with the activity, and its
     * state outlives each view of the fragment.
     */
    internal val viewModel: EarnIncomeViewModel by activityViewModels()
    /**
     * Set only in onViewCreated, so calling updateAdapter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: EarnIncomeAdapter

    /**
     * Built lazily on first show, because requireContext throws before the fragment is attached.
     * The positive button gets no click handler here; the SendSmsDialogListener gets the dialog
     * and this fragment once it is shown.
     */
    private val sendSmsDialog: AlertDialog by lazy {
        MaterialAlertDialogBuilder(requireContext(), 0)
            .setTitle(getString(R.string.title_send_referral_code_via_sms))
            .setMessage(getString(R.string.message_dialog_send_referral_code_via_sms))
            .setPositiveButton(getString(R.string.title_send), null)
            .setNegativeButton(R.string.cancel, null)
            .setView(dialogBinding.root)
            .create()
            .apply { setOnShowListener(SendSmsDialogListener(this, this@EarnIncomeFragment)) }
    }

    /**
     * Inflated without a parent because setView in sendSmsDialog places it. It is bound to the
     * same shared view model as the screen.
     */
    internal val dialogBinding: PhoneNumDialogBinding by lazy {
        PhoneNumDialogBinding.inflate(layoutInflater, null, false).apply {
            this.viewModel = this@EarnIncomeFragment.viewModel
        }
    }

    /**
     * A null list clears the adapter.
     */
    fun updateAdapter(items: List<BaseDataModel<ItemInfo>>?) = adapter.submitList(items)

    fun showSendSmsDialog() {
        sendSmsDialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated with each view so the adapter follows the current viewLifecycleOwner.
        adapter = EarnIncomeAdapter(viewLifecycleOwner, this)
        binding.list.adapter = adapter
        binding.list.addItemDecoration(
            ListItemSpacing.create(binding.list.context, R.dimen.margin_list_item_outside)
        )
        // The span covers the whole rules text, from 0 to its length, so all of it is drawn in the
        // link style.
        val spannableString = SpannableString(binding.tvReferralRules.text)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            // Recolours and underlines the text without touching other paint settings set by the
            // base class.
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color =
                    ContextCompat.getColor(requireContext(), R.color.primary_dark_with_black)
                textPaint.isUnderlineText = true
            }
        }, 0, binding.tvReferralRules.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvReferralRules.text = spannableString
        // Without this movement method, clicks on the text never reach the ClickableSpan.
        binding.tvReferralRules.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Reloads the list after the create-link dialog reports a new invite.
     */
    override fun onInviteCreated() {
        viewModel.loadInviteLinks()
    }

    /**
     * Every observer uses viewLifecycleOwner, so the subscriptions end in onDestroyView and are
     * added again for the next view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // The second argument tells the shared observer class which stream it is handling: 0
        // links, 1 bonus totals, 2 SMS box, 3 KYC status.
        viewModel.inviteLinks.observe(viewLifecycleOwner, EarnIncomeObserver(this, 0))
        viewModel.totalBonusData.observe(viewLifecycleOwner, EarnIncomeObserver(this, 1))
        viewModel.error.observeEvent(viewLifecycleOwner) {
            try {
                // The error is hidden while the activity's login dialog is open, so it does not
                // pile onto the login prompt.
                if ((requireActivity() as MainActivity).loginDialog.isShowing.not()) {
                    context?.showMessage(R.string.message_error_sending_your_request, binding.root, true)
                }
            } catch (exception: Exception) {
                // If the cast to MainActivity or the dialog lookup throws, the error is still
                // shown.
                context?.showMessage(R.string.message_error_sending_your_request, binding.root, true)
            }
        }
        viewModel.onIntentToReferralFriendsRules.observeEvent(viewLifecycleOwner) {
            CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(it))
        }
        viewModel.onInviteLinkCopyNeeded.observeEvent(viewLifecycleOwner, ::copyReferralCode)
        viewModel.onReferralCodeCopyNeeded.observeEvent(viewLifecycleOwner, ::copyReferralCode)
        viewModel.onInviteLinkShareNeeded.observeEvent(viewLifecycleOwner, ::shareReferralCode)
        viewModel.etBoxSendInviteSMS.observe(viewLifecycleOwner, EarnIncomeObserver(this, 2))
        viewModel.onSendSMSSuccess.observeEvent(viewLifecycleOwner) {
            context?.showMessage(R.string.message_your_request_sent_successfully, binding.root)
        }
        // Send and authorization errors go through showSendError to get a more specific message.
        viewModel.onSendSMSError.observeEvent(viewLifecycleOwner, { showSendError(it.message) })

        viewModel.authorizationStatusError.observeEvent(viewLifecycleOwner, { showSendError(it.message) })
        viewModel.kycStatusData.observe(viewLifecycleOwner, EarnIncomeObserver(this, 3))
        // A successful delete reloads the links so the deleted one drops out of the list.
        viewModel.deleteInviteLinkSuccess.observeEvent(viewLifecycleOwner) {
            context?.showMessage(R.string.message_your_request_sent_successfully, binding.root)
            viewModel.loadInviteLinks()
        }
        // The index picks the button's action inside EarnIncomeClickListener: 0 send SMS, 1 income
        // details, 2 create link.
        binding.btnSendInviteSms.setOnClickListener(EarnIncomeClickListener(this, 0))
        binding.btnGoToDetailsIncome.setOnClickListener(EarnIncomeClickListener(this, 1))
        binding.btnCreateLink.setOnClickListener(EarnIncomeClickListener(this, 2))
    }

    /**
     * Matches on the error message text. A null or unknown message falls through to the generic
     * error.
     */
    fun showSendError(message: String?) {
        if (message == ValidationUser.INCOMPLETE_USER_INFO.toError().message)
            context?.showMessage(R.string.message_error_fill_name, binding.root, true)
        else if (message == ValidationUser.NOT_AUTHENTICATION.toError().message)
            context?.showMessage(R.string.message_error_fill_authenticate, binding.root, true)
        else
            context?.showMessage(R.string.message_error_sending_your_request, binding.root, true)
    }

    /**
     * The view model lives longer than this view, so its KYC status is reset before the view is
     * torn down.
     */
    override fun onDestroyView() {
        viewModel.resetKycStatus()
        super.onDestroyView()
    }

    fun copyReferralCode(referralCode: String) {
        requireContext().copyToClipboard("Referral Code", referralCode)
        requireContext().showMessage(R.string.message_copied_to_clipboard, binding.root)
    }

    fun shareReferralCode(referralCode: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // The parts are joined with no separator, so "Join me" and "ABC123" give "Join
            // me\nABC123".
            val shareBody = StringUtils.join(
                getString(R.string.message_share_referral_code),
                "\n",
                referralCode
            )

            putExtra(Intent.EXTRA_SUBJECT, "Example Exchange Referral Code")
            putExtra(Intent.EXTRA_TEXT, shareBody)
        }

        shareIntent.type = "text/plain"
        // This assignment replaces all flags on the intent rather than adding to them.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(Intent.createChooser(shareIntent, "Example Exchange Referral Code"))
    }

    /**
     * Deleting an invite link is confirmed through deleteInviteLinkSuccess, which then reloads the
     * list.
     */
    override fun onItemSelected(inviteLinkId: Long) {
        viewModel.deleteInviteLink(inviteLinkId)
    }

    override fun onItemClick(inviteLinkId: Long) {
        viewModel.updateInviteLink(inviteLinkId)
    }

    /**
     * Links from adapter rows use the same share and copy paths as the referral code.
     */
    override fun onShareCode(inviteLink: String) {
        shareReferralCode(inviteLink)
    }

    override fun onCopyCode(inviteLink: String) {
        copyReferralCode(inviteLink)
    }
}
