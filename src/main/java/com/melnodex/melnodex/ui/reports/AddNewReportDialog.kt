/*
 * Bottom-anchored, non-cancelable dialog where the user picks a report subject from a spinner and
 * submits it through the activity-scoped ReportsListViewModel. onCreateDialog starts data loading,
 * creates the binding, seeds starterList with two subjects and sets up the window. onCreateView
 * then binds the view model, builds the spinner adapter over starterList, and observes selection,
 * report result, failure and wallet messages. The call order matters because onCreateView relies
 * on the binding created in onCreateDialog. When a loaded wallet has a negative balance, a third
 * subject is appended, and submitting chooses one action from the view model's state flags.
 */
package com.melnodex.melnodex.ui.reports

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.R
import databinding.DialogAddReportBinding
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import com.melnodex.melnodex.utils.WindowUtils
import errors.toErrorMessage
import com.melnodex.melnodex.models.WalletItemShort
import java.math.BigDecimal

@AndroidEntryPoint(DialogFragment::class)
class AddNewReportDialog : Hilt_AddNewReportDialog() {
    private lateinit var binding: DialogAddReportBinding
    private val viewModel by activityViewModels<ReportsListViewModel>()
    /**
     * Receives the two base subjects in onCreateDialog before the adapter is built, and
     * onCurrenciesLoaded appends the third subject to it.
     */
    private val starterList: ArrayList<ReportItems> = ArrayList<ReportItems>()

    private var negativeCurrency: WalletItemShort? = null

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * Flags are checked in a fixed priority: banned, then negative, then submit error. Only the
     * first true flag acts, and nothing happens when none is true.
     */
    private fun onSubmitClicked() {
        if (viewModel.bannedState.value == true)
            viewModel.reportError(typeId = ErrorTrackingTypeId.BANNED.value)
        else if (viewModel.negativeState.value == true)
            // A negative flag with no negative wallet found yet sends nothing.
            negativeCurrency?.let {
                viewModel.reportError(
                    currencyId = it.currency?.id, typeId = ErrorTrackingTypeId.NEGATIVE.value
                )
            }
        else if (viewModel.submitErrorState.value == true)
            UiUtils.navigateSafely(
                findNavController(),
                AddNewReportDialogDirections.actionAddToSubmitError(),
                R.id.navigation_add_report
            )
    }

    // The "can't submit order" subject is offered only when some wallet has a negative balance
    private fun onCurrenciesLoaded(wallets: List<WalletItemShort>) {
        // Null when the list is empty or no balance is below zero, in which case the spinner keeps
        // only the two base subjects.
        negativeCurrency = wallets.firstOrNull { it.balance!! < BigDecimal.ZERO }

        if (negativeCurrency == null) return

        val reportItem = ReportItems(2, getString(R.string.label_cant_submit_order))
        val adapter = binding.spReportSubject.adapter as MyArrayAdapter

        starterList.add(reportItem)
        // Removing before adding means a later emission of messages does not add a second copy, as
        // long as ReportItems treats equal id and label as equal.
        adapter.remove(reportItem)
        adapter.add(reportItem)
        adapter.notifyDataSetChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Results come back through LiveData that is observed only once onCreateView runs.
        viewModel.loadData()
        // Inflated here because the AlertDialog needs binding.root as its content view.
        // onCreateView reuses this same binding and returns its root.
        binding = DialogAddReportBinding.inflate(
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        )

        starterList.add(ReportItems(0, getString(R.string.label_cant_withdraw)))
        starterList.add(ReportItems(1, getString(R.string.label_no_deposit)))

        val dialog = AlertDialog.Builder(requireContext(), 0).setView(binding.root).setCancelable(
            false
        ).create()
        // The window slides in with DialogAnimation, sits at the bottom, spans the full screen
        // width and wraps its content height.
        dialog.window?.let { WindowUtils.setBackgroundColor(0, it) }
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.setLayout(resources.displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.btnCancel.setOnClickListener(ReportClickListener(this, 0))
        binding.btnConfirm.setOnClickListener { onSubmitClicked() }

        val array = MyArrayAdapter(requireContext(), starterList, prefs)
        array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spReportSubject.adapter = array

        binding.spReportSubject.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                val selected = (parent?.selectedItem as ReportItems)
                // Subjects 0 and 1 store the spinner's item id as the selection, while subject 2
                // stores ReportSelection.defaultSelection().
                when (selected.id) {
                    0.toLong() -> {
                        viewModel.selection.value = id.toInt()
                    }
                    1.toLong() -> {
                        viewModel.selection.value = id.toInt()
                    }
                    2.toLong() -> {
                        viewModel.selection.value = ReportSelection.defaultSelection()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // When nothing is selected, the selection falls back to 0.
                viewModel.selection.value = 0
            }
        }

        viewModel.selection.observe(viewLifecycleOwner, ReportObserver(this, 0))
        viewModel.reportResult.observeEvent(viewLifecycleOwner) {
            // A missing code is looked up as 0. If no ErrorTrackingTypeId matches, title stays
            // null and is still passed as a format argument.
            val code = ErrorTrackingTypeId.findByValue(it.code ?: 0)
            val title = if (code == null) null else getString(code.stateTitle)
            UiUtils.showSnackbar(
                requireActivity(),
                getString(R.string.label_report_sent, it.reportName, title),
                binding.root,
                isError = false,
            )
        }
        viewModel.reportFailure.observeEvent(viewLifecycleOwner) {
            UiUtils.showErrorSnackbar(
                requireContext(),
                it.toErrorMessage(requireContext()),
                binding.root
            )
        }
        viewModel.messages.observe(viewLifecycleOwner) { onCurrenciesLoaded(it) }
        val st = requireActivity().getString(R.string.title_add_report_description)
        val spannable = SpannableString(st)
        // For "fa" the link runs between two marker words in the translated text. Otherwise it
        // runs from "See" through the first period, and the +1 is needed because setSpan's end is
        // exclusive.
        val start =
            if (prefs.getLanguage(requireActivity()) == "fa") st.indexOf("تاریخچه") else st.indexOf(
                "See"
            )
        val end =
            if (prefs.getLanguage(requireActivity()) == "fa") st.indexOf("مراجعه") else (st.indexOf(
                "."
            ) + 1)
        spannable.setSpan(ReportLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvDescription.text = spannable
        // Without LinkMovementMethod, taps on the text would never reach ReportLinkSpan.
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()

        return binding.root
    }
}
