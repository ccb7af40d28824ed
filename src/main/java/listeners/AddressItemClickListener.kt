package listeners

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import com.melnodex.melnodex.ui.wallet.wd.withdraw.WithdrawFragment

/** A saved address picked from the withdraw screen's address list goes into [textView]. */
class AddressItemClickListener(
    private val fragment: WithdrawFragment,
    private val textView: AutoCompleteTextView,
    @Suppress("unused") private val index: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
        WithdrawFragment.onAddressItemClick(fragment, textView, position)
}
