package com.melnodex.melnodex.ui.earnincome

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.InviteLink
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.ui.utils.PhoneNumberValidationType
import databinding.ItemInviteLinkBinding
import java.math.BigDecimal

/** An entry of a list, holding its [data]. */
data class BaseDataModel<T>(val data: T)

/** An invite link as the referral screen lists it. */
data class ItemInfo(val inviteLink: InviteLink)

/** The user's invite links: each shows its code, link, bonus split and friends; it can be made default, shared, copied or deleted. */
class EarnIncomeAdapter(private val owner: LifecycleOwner, private val listener: ItemActions.Listener) :
    ListAdapter<BaseDataModel<ItemInfo>, EarnIncomeAdapter.Holder>(Diff) {

    interface ItemActions {
        interface Listener {
            fun onItemSelected(inviteLinkId: Long)
            fun onItemClick(inviteLinkId: Long)
            fun onShareCode(inviteLink: String)
            fun onCopyCode(inviteLink: String)
        }
    }

    class Holder(val binding: ItemInviteLinkBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemInviteLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { lifecycleOwner = owner })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val link = getItem(position).data.inviteLink
        holder.binding.apply {
            inviteLink = link
            executePendingBindings()
            root.setOnClickListener { listener.onItemClick(link.id) }
            btnDelete.setOnClickListener { listener.onItemSelected(link.id) }
            btnShare.setOnClickListener { listener.onShareCode(link.url) }
            btnCopy.setOnClickListener { listener.onCopyCode(link.url) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<BaseDataModel<ItemInfo>>() {
        override fun areItemsTheSame(old: BaseDataModel<ItemInfo>, new: BaseDataModel<ItemInfo>) =
            old.data.inviteLink.id == new.data.inviteLink.id

        override fun areContentsTheSame(old: BaseDataModel<ItemInfo>, new: BaseDataModel<ItemInfo>) = old == new
    }
}

/**
 * What the referral screen follows: its invite links (0), the bonus total (1), the typed phone
 * number (2, clearing the last complaint) and the KYC status that a valid number loads (3, then the
 * invitation goes out).
 */
class EarnIncomeObserver(private val fragment: EarnIncomeFragment, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.updateAdapter((value as List<InviteLink>?)?.map { BaseDataModel(ItemInfo(it)) })
            1 -> fragment.binding.tvTotalBonus.text =
                fragment.getString(R.string.earn_income_total_bonus, (value as BigDecimal?)?.toPlainString() ?: "0")
            2 -> fragment.dialogBinding.etPhone.error = null
            else -> if (value is KycStatus) fragment.viewModel.sendInviteSMS()
        }
    }
}

/** The referral screen's buttons: the SMS invitation (0), the income details (1) and a new invite link (2). */
class EarnIncomeClickListener(private val fragment: EarnIncomeFragment, private val button: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (button) {
            0 -> fragment.showSendSmsDialog()
            1 -> fragment.findNavController().navigate(R.id.navigation_incomes_detail_pager)
            else -> CreateInviteLinkDialogFragment(fragment).show(fragment.childFragmentManager, "create_invite_link")
        }
    }
}

/** The SMS dialog's send button: a valid number closes the dialog and the invitation goes out; else the field says why not. */
class SendSmsDialogListener(private val dialog: AlertDialog, private val fragment: EarnIncomeFragment) :
    DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            when (fragment.viewModel.validatePhoneNumber()) {
                PhoneNumberValidationType.VALID -> dialog.dismiss()
                PhoneNumberValidationType.EMPTY_OR_NULL ->
                    fragment.dialogBinding.etPhone.error = fragment.getString(R.string.earn_income_enter_phone)
                PhoneNumberValidationType.INVALID ->
                    fragment.dialogBinding.etPhone.error = fragment.getString(R.string.earn_income_invalid_phone)
            }
        }
    }
}
