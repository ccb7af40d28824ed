package verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/** A view model that the verification screens can be opened for by its class name. */
interface VerificationTarget

/**
 * A second factor being turned on or off: where the code went ([receiver]), whether the code is
 * being asked for or checked, and the request that sends it.
 */
abstract class BaseToggleVerificationViewModel : ViewModel(), VerificationTarget {
    abstract val receiver: LiveData<out String?>
    abstract val isLoadingVerification: LiveData<Boolean>
    abstract val isVerifying: LiveData<Boolean>

    /** Asks the exchange for a code. */
    abstract fun requestToggle()
}
