package base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that shows one item; a paged list hands it null while the item is still loading. */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T?)
}
