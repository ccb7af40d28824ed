package verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A second factor turned on or off with a code sent by SMS or e-mail: the code is asked for as the
 * screen opens, and [resendCountdown] counts down the seconds before another may be asked for.
 */
abstract class BaseSmsToggleVerificationViewModel : BaseToggleVerificationViewModel() {

    /** The seconds left before a new code may be asked for; the sources added to it start the count. */
    val mediator = MediatorLiveData(0L)
    val resendCountdown: LiveData<Long> = mediator
    private var countdown: Job? = null

    /** Counts down from [seconds] to 0, a second at a time. */
    fun startCountdown(seconds: Long) {
        countdown?.cancel()
        countdown = viewModelScope.launch {
            for (left in seconds downTo 0) {
                mediator.value = left
                if (left > 0) delay(1000)
            }
        }
    }

    /** Opened for the item [id] (with its [token]): asks for the code. */
    fun initViewModel(id: Long, token: String?) = requestToggle()

    /** Opened with a [token]: asks for the code. */
    fun initViewModel(token: String) = requestToggle()
}
