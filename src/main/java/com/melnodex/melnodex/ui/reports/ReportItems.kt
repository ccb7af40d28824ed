package com.melnodex.melnodex.ui.reports

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager

/** A subject of the add-report dialog: 0 can't withdraw, 1 no deposit, 2 can't submit an order. */
data class ReportItems(val id: Long, val name: String)

/** Where the subject "can't submit an order" stands in the add dialog's list: it comes last, after the other two. */
object ReportSelection {
    fun defaultSelection() = 2
}

/** The add dialog's subjects, by their names. */
class MyArrayAdapter(context: Context, items: List<ReportItems>, private val prefs: AppPreferenceManager) :
    ArrayAdapter<ReportItems>(context, android.R.layout.simple_spinner_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).also { it.text = getItem(position)?.name }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).also { it.text = getItem(position)?.name }
}

/** The add dialog's buttons, by [index]: 0 cancel. */
class ReportClickListener(private val dialog: AddNewReportDialog, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (index == 0) dialog.dismiss()
    }
}

/** The add dialog's observers, by [index]: 0 the picked subject, which sets the state the submit acts on. */
class ReportObserver(private val dialog: AddNewReportDialog, private val index: Int) : Observer<Int> {
    private val viewModel by lazy {
        androidx.lifecycle.ViewModelProvider(dialog.requireActivity())[ReportsListViewModel::class.java]
    }

    override fun onChanged(value: Int) {
        if (index != 0) return
        viewModel.withdrawErrorMutable.value = value == 0
        viewModel.depositErrorMutable.value = value == 1
        viewModel.orderErrorMutable.value = value == ReportSelection.defaultSelection()
    }
}

/** The add dialog's link to the transactions' history, where a withdrawal is reported from its details. */
class ReportLinkSpan(private val dialog: AddNewReportDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        dialog.findNavController().navigate(R.id.navigation_all_transactions)
    }
}
