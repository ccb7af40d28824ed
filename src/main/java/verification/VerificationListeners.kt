package verification

import android.view.View
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.verification.GeneralVerificationFragment
import sms.SmsReceiver

/** Puts a code that arrived by SMS in the code field. */
class SmsCodeListener(private val fragment: GeneralVerificationFragment) : SmsReceiver.Listener {
    override fun onCodeReceived(code: String?) {
        code?.let { fragment.binding.otp.setText(it) }
    }
}

/** The code screen's buttons: [index] 0 (send code) asks for a code, 1 (submit) sends the code entered. */
class VerificationClickListener(private val fragment: GeneralVerificationFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> fragment.viewModel.requestToggle()
            else -> fragment.binding.otp.text?.toString()?.toIntOrNull()?.let(fragment.viewModel::verifyCode)
        }
    }
}

/** Closes the keyboard when the code field loses the focus. */
class OnFocusListener(private val fragment: GeneralVerificationFragment, private val index: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) UiUtils.hideKeyboard(fragment.requireContext(), view)
    }
}
