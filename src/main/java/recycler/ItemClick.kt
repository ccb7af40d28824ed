package recycler

import androidx.recyclerview.widget.RecyclerView

/** A tap on the item that [viewHolder] shows, at [position] of its adapter. */
class ItemClick<VH : RecyclerView.ViewHolder>(val viewHolder: VH) {
    val position: Int get() = viewHolder.bindingAdapterPosition
}

/** The taps of a list, handed to each subscriber in turn. */
class ItemClicks {
    private val subscribers = mutableListOf<(ItemClick<*>) -> Unit>()

    fun subscribe(subscriber: (ItemClick<*>) -> Unit) {
        subscribers += subscriber
    }

    fun emit(click: ItemClick<*>) = subscribers.forEach { it(click) }
}
