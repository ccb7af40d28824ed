package base

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Where the QR log-in sends the user to unlock it (safe args, written by hand). */
object LoginNavigation {
    /** The PIN check ([source], as the PIN screen's argument; [isChangePinCode]), which answers SUCCESS_PIN_CODE. */
    class Args(private val source: Boolean, private val isChangePinCode: Boolean) : NavDirections {
        override val actionId get() = R.id.login_qr_to_pin
        override val arguments get() = Bundle().apply { putBoolean("source", source); putBoolean("isChangePinCode", isChangePinCode) }
    }
}
