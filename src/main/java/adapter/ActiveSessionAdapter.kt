/*
 * Binds each active session to a data-bound row and reports a tap on its delete button as that
 * session's id to the listener given to setOnDeleteClick. Rows get the adapter's lifecycle owner
 * so their bindings can observe LiveData. DiffUtil treats rows with the same id as the same item
 * and redraws one when any field of the session differs.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.ActiveSession
import databinding.ItemActiveSessionBinding

/** The other devices signed in to the account, each with a button that ends its session. */
class ActiveSessionAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<ActiveSession, ActiveSessionAdapter.ViewHolder>(Diff) {

    /**
     * Starts as a no-op, so delete taps before setOnDeleteClick is called do nothing.
     */
    private var onDeleteClick: (Long) -> Unit = {}

    fun setOnDeleteClick(listener: (Long) -> Unit) {
        onDeleteClick = listener
    }

    class ViewHolder(val binding: ItemActiveSessionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemActiveSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.lifecycleOwner = lifecycleOwner
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val session = getItem(position)
        holder.binding.setSession(session)
        // The listener is set again on every bind, so a recycled row reports the id of the session
        // it shows now, not one it showed before.
        holder.binding.btnDelete.setOnClickListener { onDeleteClick(session.id) }
    }

    private object Diff : DiffUtil.ItemCallback<ActiveSession>() {
        override fun areItemsTheSame(oldItem: ActiveSession, newItem: ActiveSession) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ActiveSession, newItem: ActiveSession) = oldItem == newItem
    }
}
