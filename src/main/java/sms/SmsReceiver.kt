package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever's broadcast and hands the code in the message (its run of four to
 * eight digits) to the listener; a message without one, or a time-out, hands on null.
 */
class SmsReceiver : BroadcastReceiver() {

    fun interface Listener {
        fun onCodeReceived(code: String?)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** [setListener], as the code screens name it. */
    fun setOnSmsListener(listener: Listener) = setListener(listener)

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        val code = if (status?.statusCode == CommonStatusCodes.SUCCESS) {
            extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { Regex("\\d{4,8}").find(it)?.value }
        } else null
        listener?.onCodeReceived(code)
    }
}
