package verification

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.wallet.wd.VerificationFragment
import sms.SmsReceiver

/** The withdrawal code step's arguments (safe args, written by hand): the withdrawal and the kind of its check. */
class VerificationArgs(val withdrawId: Long, val withdrawType: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VerificationArgs(bundle.getLong("withdrawId"), bundle.getInt("withdrawType", 0))
    }
}

/** Where the withdrawal code step leads (safe args, written by hand). */
object WithdrawDirections {
    /** The deposit and withdrawal history of [currencyId] (-1: all), on its withdrawals tab unless [showDeposits]. */
    class Action(currencyId: Long, showDeposits: Boolean, isFilter: Boolean, time: Long) : NavDirections {
        override val actionId = R.id.withdraw_verification_to_history
        override val arguments = Bundle().apply {
            putLong("currencyId", currencyId)
            putBoolean("showDeposits", showDeposits)
            putBoolean("isFilter", isFilter)
            putLong("time", time)
        }
    }
}

/** The code step's buttons, by [index]: 0 confirm, 1 send the code again, 2 paste the authenticator's code. */
class ButtonClickListener(private val fragment: VerificationFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> fragment.submitVerification()
            1 -> fragment.viewModel.loadVerificationStatus(fragment.viewModel.withdrawId)
            else -> (fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
                ?.getItemAt(0)?.text?.let { fragment.binding.etGaCode.setText(it.toString().filter(Char::isDigit).take(6)) }
        }
    }
}

/** Closes the keyboard when a code field ([index] 0 the SMS code, 1 the authenticator's) loses the focus. */
class FieldFocusListener(private val fragment: VerificationFragment, @Suppress("unused") private val index: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) UiUtils.hideKeyboard(fragment.requireContext(), view)
    }
}

/** The code step's observers, by [index]: 0 a code being checked, 1 the code's request failed, 2 where the code went. */
class FragmentObserver(private val fragment: VerificationFragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (index) {
            0 -> if (value == true) binding.btnSubmit.isEnabled = false
            1 -> binding.btnSendCode.isEnabled = true
            else -> (value as? VerificationStatus)?.cellNumber?.let {
                binding.tvReceiver.text = fragment.getString(R.string.message_code_sent_to, it)
            }
        }
    }
}

/** The description's link: the code is sent again. */
class SmsLinkSpan(private val fragment: VerificationFragment) : ClickableSpan() {
    override fun onClick(widget: View) = fragment.viewModel.loadVerificationStatus(fragment.viewModel.withdrawId)
}

/** A code the SMS Retriever read goes into the SMS code field. */
class SmsReceivedListener(private val fragment: VerificationFragment) : SmsReceiver.Listener {
    override fun onCodeReceived(code: String?) {
        code?.let { fragment.binding.etSmsCode.setText(it) }
    }
}
