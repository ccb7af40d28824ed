package globalmarket

import androidx.recyclerview.widget.DiffUtil
import com.melnodex.melnodex.models.GlobalCurrencyShort

/** The world market's rows: one currency by its id, changed when any of its figures changed. */
object GlobalMarketDiffCallback : DiffUtil.ItemCallback<GlobalCurrencyShort>() {
    override fun areItemsTheSame(oldItem: GlobalCurrencyShort, newItem: GlobalCurrencyShort) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: GlobalCurrencyShort, newItem: GlobalCurrencyShort) = oldItem == newItem
}
