package event

import androidx.recyclerview.widget.RecyclerView

/** A click on a list item: its holder, its position and what the click carries (the clicked view). */
class ItemClickEvent<VH : RecyclerView.ViewHolder>(val viewHolder: VH, val payload: Any = viewHolder.itemView) {
    val position: Int get() = viewHolder.bindingAdapterPosition

    /** [payload], as the ranking names it. */
    val view: Any get() = payload
}

/** The clicks of a list, handed to each subscriber on the main thread as they happen. */
class ItemClickSubject<T> {
    private val subscribers = mutableListOf<(T) -> Unit>()

    fun subscribe(subscriber: (T) -> Unit) {
        subscribers += subscriber
    }

    fun onNext(value: T) = subscribers.toList().forEach { it(value) }
}
