/*
 * Lists the saved addresses through a ListAdapter that diffs them by id. Each holder looks up its
 * views once with findViewById. Binding fills the texts and the star and sets three click
 * listeners that call the adapter's callback properties. Because the callbacks are read when a tap
 * happens, the screen can assign them any time after the adapter is made.
 */
package com.melnodex.melnodex.ui.favaddrs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.WithdrawAddress

/** The saved addresses' rows: the coin, the address, and its favourite star, copy and delete buttons. */
class FavAddressesListAdapter(lifecycleOwner: LifecycleOwner) :
    ListAdapter<WithdrawAddress, FavAddressesListAdapter.ViewHolder>(Diff) {

    /**
     * Each callback starts as a no-op, so taps before the screen sets them do nothing.
     */
    var onClickCopy: (String) -> Unit = {}
    var onClickDelete: (WithdrawAddress) -> Unit = {}
    var onClickAddToFav: (WithdrawAddress) -> Unit = {}

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val currency: TextView = view.findViewById(R.id.txtCurrency)
        val address: TextView = view.findViewById(R.id.txtAddress)
        val favorite: ImageView = view.findViewById(R.id.btnFavorite)
        val copy: View = view.findViewById(R.id.btnCopy)
        val delete: View = view.findViewById(R.id.btnDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fav_address, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // An address with no currency shows an empty coin label.
        holder.currency.text = item.currency?.symbol.orEmpty()
        holder.address.text = item.address
        // A favourite shows its star lit.
        holder.favorite.isSelected = item.isFavorite
        // A non-favourite's star is dimmed to 30% opacity, and a favourite's is fully opaque.
        holder.favorite.alpha = if (item.isFavorite) 1f else 0.3f
        // The listeners are set again on every bind and capture this row's item, so a recycled
        // holder's taps act on its new address.
        holder.favorite.setOnClickListener { onClickAddToFav(item) }
        // Copy passes only the address text, not the tag or coin.
        holder.copy.setOnClickListener { onClickCopy(item.address) }
        holder.delete.setOnClickListener { onClickDelete(item) }
    }

    private object Diff : DiffUtil.ItemCallback<WithdrawAddress>() {
        override fun areItemsTheSame(oldItem: WithdrawAddress, newItem: WithdrawAddress) = oldItem.id == newItem.id
        /**
         * Uses equals, so toggling the favourite on an unchanged id rebinds just that row.
         */
        override fun areContentsTheSame(oldItem: WithdrawAddress, newItem: WithdrawAddress) = oldItem == newItem
    }
}
