/*
 * Handles a pick in the duration dialog by flagging the fragment as sorting, so the next finished
 * load restores the scroll position. It then passes the chosen Duration to the view model,
 * relabels the change-percent header and closes the dialog.
 */
package com.melnodex.melnodex.ui.markets.global

import com.melnodex.melnodex.R
import databinding.FragmentGlobalMarketBinding
import dialog.OptionsDialog

class DurationOptionCallback(
    private val fragment: GlobalMarketFragment,
    private val binding: FragmentGlobalMarketBinding,
    private val dialog: OptionsDialog
) : (OptionsDialog.Option) -> Unit {
    override fun invoke(item: OptionsDialog.Option) {
        fragment.isSorting = true
        fragment.viewModel.setDuration(item.value as Duration)
        binding.tvChangePercentTimeLineSort.text = when(item.value as Duration) {
            Duration.DAILY -> fragment.getString(R.string.daily_percent)
            Duration.WEEKLY -> fragment.getString(R.string.weekly_percent)
            Duration.MONTHLY -> fragment.getString(R.string.monthly_percent)
            Duration.YEARLY -> fragment.getString(R.string.yearly_percent)
        }

        dialog.dismiss()
    }
}
