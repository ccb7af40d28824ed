package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import event.ItemClickEvent
import event.ItemClickSubject

/** A list row bound to one item; a tap on the row is handed to [clicks]. */
abstract class BindingViewHolder<T>(root: View) : RecyclerView.ViewHolder(root) {
    val clicks = ItemClickSubject<ItemClickEvent<*>>()

    init {
        root.setOnClickListener { clicks.onNext(ItemClickEvent(this)) }
    }

    abstract fun bind(item: T)
}
