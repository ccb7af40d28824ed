package dialogs

import android.widget.Filterable
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import databinding.DialogChangeConvertItemsBinding

/** The currency picker's search: filters its list by name or symbol as the query changes. */
class SearchQueryListener(private val dialog: Fragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?) = false

    override fun onQueryTextChange(newText: String?): Boolean {
        (dialog.view?.findViewById<RecyclerView>(R.id.list)?.adapter as? Filterable)?.filter?.filter(newText.orEmpty())
        return true
    }
}

/** The currency picker's switch between its sides: the end state picks the currency converted to. */
class MotionTransitionListener(
    private val dialog: Fragment,
    private val binding: DialogChangeConvertItemsBinding
) : TransitionAdapter() {
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        val convertingFrom = currentId != R.id.end
        binding.viewModel?.isConvertingFrom?.value = convertingFrom
        binding.tvChange.text = dialog.getString(if (convertingFrom) R.string.convert_from else R.string.convert_to)
    }
}
