/*
 * Shows the device's accounts in a RecyclerView, followed by one extra row for adding an account.
 * The add row always sits at the index equal to the account count, so positions 0..size-1 are
 * accounts and the last position is the add row. setAccounts diffs the old list against the new
 * one and dispatches the changes. The current account name is stored on the adapter, and each
 * account row reads it when bound to highlight that row. Clicks go back to the caller through the
 * three listener lambdas.
 */
package com.melnodex.melnodex.ui.auth.accountmanager

import android.accounts.Account
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import databinding.ItemAccountAddBinding
import databinding.ItemAccountBinding

class AccountsAdapter(
    private val onAccountSelectedListener: (Account) -> Unit,
    private val addAccountButtonClickListener: () -> Unit,
    private val addAccountByQrClickListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ACCOUNT_ITEM_VIEW_TYPE = 0
        const val ADD_ACCOUNT_VIEW_TYPE = 1
    }

    /**
     * Holds only real accounts; the add row is never stored here.
     */
    private var accounts: List<Account> = emptyList()
    private var currentAccountName: String = ""

    /**
     * The diff compares the stored list with the new one, so it must run before the field is
     * replaced. The current name is passed as a lambda so that it is read while the diff runs.
     */
    fun setAccounts(accounts: List<Account>) {
        val diffCallback = AccountDiffCallback(this.accounts, accounts) { currentAccountName }
        DiffUtil
            .calculateDiff(diffCallback)
            .dispatchUpdatesTo(this)
        this.accounts = accounts
    }

    /**
     * The account holder gets the name current at creation, but onBindViewHolder passes the
     * adapter's latest name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ACCOUNT_ITEM_VIEW_TYPE -> AccountViewHolder(
                binding = ItemAccountBinding.inflate(inflater, parent, false),
                onAccountSelectedListener = onAccountSelectedListener,
                currentAccountName = currentAccountName,
                parent = parent
            )
            ADD_ACCOUNT_VIEW_TYPE -> AddAccountViewHolder(
                binding = ItemAccountAddBinding.inflate(inflater, parent, false),
                addAccountButtonClickListener = addAccountButtonClickListener,
                addAccountByQrClickListener = addAccountByQrClickListener,
                context = parent.context
            )
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * The add row has no data to bind; its setup happens once in its init block.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountViewHolder) {
            holder.bind(accounts[position], currentAccountName)
        }
    }

    override fun getItemCount(): Int {
        // Plus one for the trailing add row, so an empty account list still shows one item.
        return accounts.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 2 accounts, positions 0 and 1 are accounts and position 2 is the add row.
        return if (position == accounts.size) {
            ADD_ACCOUNT_VIEW_TYPE
        } else {
            ACCOUNT_ITEM_VIEW_TYPE
        }
    }

    fun getCurrentAccountName(): String = currentAccountName

    /**
     * Only stores the name. Rows pick it up on their next bind, for example after setAccounts
     * reports them as changed.
     */
    fun setCurrentAccountName(currentAccountName: String) {
        this.currentAccountName = currentAccountName
    }

    class AccountDiffCallback(
        private val oldList: List<Account>,
        private val newList: List<Account>,
        private val currentAccountName: () -> String
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are matched by account name only; the account type is not compared.
            return oldList[oldItemPosition].name == newList[newItemPosition].name
        }

        // Only the current account counts as unchanged; every other item is rebound
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Example: for old and new lists ["a","b"] with current "a", item 0 is unchanged and
            // item 1 is rebound.
            return oldList[oldItemPosition].name == newList[newItemPosition].name &&
                    oldList[oldItemPosition].name == currentAccountName() &&
                    newList[newItemPosition].name == currentAccountName()
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }
    }

    class AccountViewHolder(
        private val binding: ItemAccountBinding,
        private val onAccountSelectedListener: (Account) -> Unit,
        private val currentAccountName: String,
        private val parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(account: Account) = bind(account, currentAccountName)

        /**
         * The argument takes priority over the name captured at construction.
         */
        fun bind(account: Account, currentAccountName: String) {
            val isCurrentAccount = account.name == currentAccountName
            binding.setAccountName(account.name)
            binding.setIsCurrentAccount(isCurrentAccount)
            binding.root.setOnClickListener { onAccountSelectedListener(account) }
            binding.imgUser.setColorFilter(
                if (isCurrentAccount) {
                    ContextCompat.getColor(parent.context, R.color.text_primary)
                } else {
                    ContextCompat.getColor(parent.context, R.color.text_secondary)
                }
            )
            // Applies the binding changes now, so the row is correct before it is drawn or
            // recycled.
            binding.executePendingBindings()
        }
    }

    class AddAccountViewHolder(
        private val binding: ItemAccountAddBinding,
        private val addAccountButtonClickListener: () -> Unit,
        private val addAccountByQrClickListener: () -> Unit,
        context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Checked once per holder creation. The QR option is enabled only when canAuthenticate
            // returns BIOMETRIC_SUCCESS.
            val hasBiometricFeature = BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
            binding.setIsQrAuthEnabled(hasBiometricFeature)
            binding.tvSimpleAdd.setOnClickListener { addAccountButtonClickListener() }
            binding.tvQrAdd.setOnClickListener { addAccountByQrClickListener() }
        }
    }
}
