package com.melnodex.melnodex.ui.giftcard

import android.os.CountDownTimer
import formatting.TimeFormatter

/** Counts [millis] down a second at a time into the view model's remaining time; at the end the time is up. */
internal class GiftCardCountDownTimer(
    private val viewModel: GiftCardViewModel,
    @Suppress("unused") private val seconds: Long,
    millis: Long,
) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) = viewModel.updateRemainingTime(TimeFormatter.format(millisUntilFinished / 1000))

    override fun onFinish() = viewModel.finishTimer(0, true)
}
