/*
 * Holds a kind byte and an untyped data slot that methods cast as needed. This part adds a general
 * constructor and a JSON message handler that fetches or deletes the messaging token.
 */
package unnamed

import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging
import com.melnodex.melnodex.LauncherActivity

import org.json.JSONObject

/**
 * Multi-purpose holder: [kind] selects which behaviour is active and [data] carries the state for it.
 */
class TaggedHolder {
    @JvmField
    val kind: Byte

    @JvmField
    var data: Any? = null

    constructor(value: Any?, kind: Byte) {
        this.kind = kind
        data = value
    }

    /**
     * For the two token types, it passes the optional requestId, or null when it is absent, to a
     * TokenListener tagged 0 for fetch and 1 for delete. Other types are only logged.
     */
    fun handleMessage(message: JSONObject) {
        val launcherActivity = data as LauncherActivity
        val type = message.optString("type")
        when (type) {
            "REQUEST_FCM_TOKEN" -> {
                val requestId = message.optString("requestId", null)
                FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenListener(launcherActivity, requestId, 0.toByte()))
            }
            "INVALIDATE_FCM_TOKEN" -> {
                val requestId = message.optString("requestId", null)
                FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(TokenListener(launcherActivity, requestId, 1.toByte()))
            }
            else -> Log.d("LauncherActivityTAG", "Unhandled TWA message type: $type")
        }
    }
}
