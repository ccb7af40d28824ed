/*
 * Shows a category's questions through a ListAdapter that diffs rows by question id. Each bind
 * starts a row collapsed, and a tap on the row shows or hides the answer and its "more" button
 * together. "More" passes that row's question id to the listener.
 */
package shortqa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.FaqShortQuestion
import databinding.ItemShortQuestionAnswerBinding

/**
 * The questions of a category: a tap shows or hides the short answer, and the answer's
 * "more" button asks [listener] for the whole answer.
 */
class ShortQuestionAnswerAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private var recyclerView: RecyclerView,
    private val listener: Listener,
) : ListAdapter<FaqShortQuestion, ShortQuestionAnswerAdapter.QuestionAskShortViewHolder>(DIFF) {

    interface Listener {
        fun onItemClick(id: Long)
    }

    class QuestionAskShortViewHolder(val binding: ItemShortQuestionAnswerBinding) : RecyclerView.ViewHolder(binding.root)

    /** Shows this adapter's questions in [view], the list of a new view of the screen. */
    fun attachRecyclerView(view: RecyclerView) {
        recyclerView = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QuestionAskShortViewHolder(
        ItemShortQuestionAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.lifecycleOwner = lifecycleOwner }
    )

    override fun onBindViewHolder(holder: QuestionAskShortViewHolder, position: Int) {
        val question = getItem(position)
        with(holder.binding) {
            title.text = question.title
            answer.text = question.answer
            // Rows are reset to hidden on each bind because holders are recycled, so a reused row
            // cannot keep another question's expanded answer; open answers therefore collapse once
            // scrolled away.
            answer.visibility = View.GONE
            more.visibility = View.GONE
            root.setOnClickListener {
                // The new state comes from the answer's current visibility, so any state but
                // VISIBLE expands the row.
                val shown = answer.visibility != View.VISIBLE
                answer.visibility = if (shown) View.VISIBLE else View.GONE
                more.visibility = answer.visibility
            }
            // Uses the question read at bind time, so the id always matches this row's content.
            more.setOnClickListener { listener.onItemClick(question.id) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FaqShortQuestion>() {
            // Same id means the same row, so an edited question is updated in place rather than
            // removed and reinserted.
            override fun areItemsTheSame(oldItem: FaqShortQuestion, newItem: FaqShortQuestion) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FaqShortQuestion, newItem: FaqShortQuestion) = oldItem == newItem
        }
    }
}
