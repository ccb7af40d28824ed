package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that shows one item of type [T] in its binding's views. */
abstract class BindingViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
