/*
 * Binds each NavAsset of the crypto box to a data-binding row showing a colour swatch, the coin's
 * name and its percent share. The binding receives the adapter's lifecycle owner on each bind, so
 * LiveData in the layout follows the host's lifecycle.
 */
package com.melnodex.melnodex.ui.wallet.details.navinfo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.NavAsset
import databinding.ItemWalletAmountPieChartBinding

/** The crypto box's basket under its charts: each coin's colour, name and share of the box. */
class PieChartInfoItemsAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<NavAsset, PieChartInfoItemsAdapter.Holder>(object : DiffUtil.ItemCallback<NavAsset>() {
        /**
         * Items are matched by name, so names need to be unique within one submitted list for the
         * differ to pair rows correctly.
         */
        override fun areItemsTheSame(oldItem: NavAsset, newItem: NavAsset) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: NavAsset, newItem: NavAsset) = oldItem == newItem
    }) {

    class Holder(val binding: ItemWalletAmountPieChartBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemWalletAmountPieChartBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val asset = getItem(position)
        with(holder.binding) {
            // Set on every bind because holders are recycled. The this@ label selects the
            // adapter's field, which the binding's own lifecycleOwner property would otherwise
            // shadow inside with.
            lifecycleOwner = this@PieChartInfoItemsAdapter.lifecycleOwner
            // The colour as the chart reads it: one wrapping character each side.
            viewColor.setBackgroundColor(Color.parseColor("#" + asset.color.substring(1, asset.color.length - 1)))
            txtName.text = asset.name
            // toPlainString avoids exponent notation: a percent held as 1.5E+1 prints as "15%",
            // not "1.5E+1%".
            txtPercent.text = "${asset.percent.toPlainString()}%"
        }
    }
}
