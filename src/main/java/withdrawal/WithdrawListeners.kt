package withdrawal

import android.content.DialogInterface
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.NetworkDescription
import com.melnodex.melnodex.models.WalletItem
import com.melnodex.melnodex.models.WithdrawAddress
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.ui.wallet.wd.withdraw.WithdrawFragment
import com.melnodex.melnodex.ui.wallet.wd.withdraw.WithdrawViewModel
import common.Event
import formatting.formatAmount
import java.math.BigDecimal
import resource.Resource
import validation.AmountError

/** The confirmation dialog's Yes: the withdrawal goes on to its PIN or confirm step. */
class ConfirmClickListener(private val fragment: WithdrawFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = fragment.viewModel.requestScan()
}

/** The toolbar's menu: the saved addresses. */
class WithdrawMenuListener(private val fragment: WithdrawFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_addresses) return false
        fragment.navigateToAddress(null)
        return true
    }
}

/**
 * The withdraw screen's observers, by [index]: 0 the PIN's and 1 the verification's results,
 * 2 the saved addresses, 3 the networks, 4 the amount's error, 5 the base level, 6 the address's
 * error, 7 the minimum, 8 the second factor's state, 9 an authentication needed, 10 the submission
 * under way, 11 the balance, 12 the network's tips.
 */
class WithdrawObserver(private val fragment: WithdrawFragment, private val index: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        with(fragment) {
            when (index) {
                0, 1 -> if (value == true) WithdrawFragment.onRequestResult(this, true)
                2 -> WithdrawFragment.onAddressesChanged(this, value as? List<WithdrawAddress> ?: emptyList())
                3 -> WithdrawFragment.onNetworksChanged(this, value as Resource<List<Network>>)
                4 -> WithdrawFragment.onAmountErrorChanged(this, value as AmountError?)
                5 -> if (value == true) requireContext().showSnackbar(R.string.message_withdraw_needs_authentication, binding.root, true)
                6 -> binding.tilAddress.error =
                    if (value == WithdrawViewModel.AddressError.EmptyAddress) getString(R.string.message_enter_withdraw_address) else null
                7 -> binding.tvMinWithdraw.text = (value as BigDecimal?).formatAmount()
                // The second factor's state is kept loaded; the code step asks for what it needs.
                8 -> Unit
                9 -> (value as Event<*>).getContentIfNotHandled()?.let {
                    WithdrawFragment.onAuthenticationNeeded(this)
                }
                10 -> WithdrawFragment.onSubmittingChanged(this, value == true)
                11 -> WithdrawFragment.onWalletItemChanged(this, value as WalletItem?)
                12 -> binding.tvDescription.apply {
                    text = (value as List<*>?).orEmpty().joinToString("\n") { (it as NetworkDescription).text }
                    visibility = if (text.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
                }
            }
        }
    }
}

