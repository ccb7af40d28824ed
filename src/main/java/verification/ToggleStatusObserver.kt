package verification

import androidx.lifecycle.Observer
import common.Event

/** Starts the resend countdown of [model] from the seconds each sent code is valid for. */
class ToggleStatusObserver(private val model: BaseSmsToggleVerificationViewModel, private val index: Int) : Observer<Event<Int>> {
    override fun onChanged(value: Event<Int>) = model.startCountdown(value.peekContent().toLong())
}
