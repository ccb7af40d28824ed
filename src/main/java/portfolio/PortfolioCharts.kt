package portfolio

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import databinding.ItemWalletAmountPieChartBinding
import java.math.BigDecimal

/** The portfolio's quotes; each is also the image that marks it on the charts. */
val INDEX_RIAL: Int = R.drawable.ic_quote_rial
val INDEX_USDT: Int = R.drawable.ic_quote_usdt

/** A point of the portfolio's charts: an [amount] on a [date] (seconds). */
data class AmountPoint(val amount: BigDecimal, val date: Long)

/** A row under the holdings chart: the coin's [color] (#RRGGBB), its [name] and its share ([amount], a percent text). */
data class PieInfoItem(val color: String, val name: String, val amount: String)

/** The rows under the holdings chart. */
class PieInfoAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<PieInfoItem, PieInfoAdapter.Holder>(object : DiffUtil.ItemCallback<PieInfoItem>() {
        override fun areItemsTheSame(oldItem: PieInfoItem, newItem: PieInfoItem) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: PieInfoItem, newItem: PieInfoItem) = oldItem == newItem
    }) {

    class Holder(val binding: ItemWalletAmountPieChartBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemWalletAmountPieChartBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.lifecycleOwner = lifecycleOwner
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.txtName.text = item.name
        holder.binding.txtPercent.text = item.amount
        holder.binding.viewColor.setBackgroundColor(Color.parseColor(item.color))
    }
}
