/*
 * Lists the user's low-value wallets, tracks which ones are picked, and asks the view model to
 * convert the picked ones. The view model's smalls list is filtered and sorted before it reaches
 * the adapter. The adapter's selection callbacks keep a running total and an id list, which the
 * conversion flow reads. Conversion runs from the convertNeeded event, through either the
 * nothing-selected dialog or the confirm dialog, to the confirmed-click event, which calls
 * confirmConvert with the selected ids. Both success and error events reload the list, but only
 * success clears the total and ids.
 */
package com.melnodex.melnodex.ui.smallfunds

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import config.AppConfig
import java.math.BigDecimal
import com.melnodex.melnodex.ui.DataBindingFragment
import android.graphics.drawable.ColorDrawable
import dagger.hilt.android.AndroidEntryPoint
import funds.SmallFundsAdapter
import funds.SmallFundsComparator
import errors.getErrorMessage
import formatting.formatWithScale
import databinding.DialogConvertConfirmBinding
import databinding.FragmentSmallFundsBinding
import com.melnodex.melnodex.models.WalletItemShort

@AndroidEntryPoint(DataBindingFragment::class)
class SmallFundsFragment : Hilt_SmallFundsFragment<FragmentSmallFundsBinding>(R.layout.fragment_small_funds),
    SmallFundsAdapter.OnItemSelectionChangedListener {

    private val viewModel by viewModels<SmallFundsViewModel>()

    /**
     * Sum of the amounts of the selected items, shown with scale 0; reset only after a successful
     * conversion.
     */
    private var totalIncome = BigDecimal.ZERO
    /**
     * Ids passed to confirmConvert; an empty list keeps the confirm dialog from opening.
     */
    private var selectedIds = mutableListOf<Long>()

    private lateinit var adapter: SmallFundsAdapter

    /**
     * Built once on first use and reused; it is hidden rather than dismissed, so later show calls
     * reuse the same instance.
     */
    private val confirmDialog by lazy {
        AlertDialogLifecycleOwner().run dialog@{
            DataBindingUtil.inflate<DialogConvertConfirmBinding>(
                layoutInflater,
                R.layout.dialog_convert_confirm,
                null,
                false
            ).run dialogBinding@{
                viewModel = this@SmallFundsFragment.viewModel
                MaterialAlertDialogBuilder(
                    requireContext(),
                    0
                ).setView(root).apply {
                    setBackground(ColorDrawable(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_base_background1
                        )
                    ))
                }.create().run {
                    this@dialog.bindToDialog(this, this@SmallFundsFragment)
                    return@run this
                }
            }
        }
    }

    private val nothingSelectedDialog by lazy {
        DialogWindowUtils.showDialog(
            activity = requireActivity(),
            title = requireContext().getString(R.string.title_error_for_convert_funds),
            message = requireContext().getString(R.string.bo_convert_item_selected),
            positiveBtnText = requireContext().getString(R.string.title_confirmation),
            negativeBtnText = "",
            positiveBtnListener = {},
            negativeBtnListener = {},
            darkModeEnable = true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        adapter = SmallFundsAdapter(
            lifecycleOwner = viewLifecycleOwner,
            onItemSelectionChangedListener = this
        )
        binding.list.adapter = adapter
        binding.totalIncome = totalIncome.formatWithScale(0)
    }

    /**
     * Called by the adapter on each toggle; the displayed total is refreshed after every change.
     */
    override fun onItemSelectionChanged(select: Boolean, amount: BigDecimal, id: Long) {
        if (select) {
            totalIncome += amount
            selectedIds.add(id)
        } else {
            // Subtraction is skipped only when the total is exactly zero, so deselecting then
            // leaves zero; otherwise, for example, 500 minus 200 gives 300.
            if (totalIncome != BigDecimal.ZERO) totalIncome -= amount else totalIncome =
                BigDecimal.ZERO
            selectedIds.remove(id)
        }
        binding.totalIncome = totalIncome.formatWithScale(0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onViewCreated has set adapter, which filterAndShowWallets needs.
        viewModel.smalls.observe(viewLifecycleOwner) { filterAndShowWallets(it) }

        viewModel.convertNeeded.observeEvent(viewLifecycleOwner) { it ->
            if (totalIncome.signum() == 0) {
                showNothingSelectedDialog()
            } else {
                if (it) {
                    showConfirmDialog()
                }
            }
        }

        viewModel.convertConfirm.observeEvent(viewLifecycleOwner) {
            totalIncome = BigDecimal.ZERO
            // A fresh list replaces the old one, so the ids already passed to confirmConvert are
            // not cleared in place.
            selectedIds = mutableListOf()
            binding.totalIncome = totalIncome.formatWithScale(0)
            UiUtils.showSnackbar(
                requireContext(),
                getString(R.string.convert_done),
                binding.root
            )
            viewModel.getFundsList()
        }

        viewModel.confirmError.observeEvent(viewLifecycleOwner) {
            // The selection and total are kept on error; only the list is reloaded.
            viewModel.getFundsList()
            UiUtils.showSnackbar(
                requireContext(),
                getErrorMessage(it, requireContext()),
                binding.root,
                true
            )
        }

        viewModel.onCancelConvertingClicked.observeEvent(viewLifecycleOwner) { confirmDialog.hide() }
        viewModel.onConvertingConfirmedClicked.observeEvent(viewLifecycleOwner) {
            // The dialog is hidden before the request starts, and the current selectedIds list is
            // passed as it stands.
            confirmDialog.hide()
            viewModel.confirmConvert(selectedIds, requireContext())
        }
    }

    // Keeps wallets with a positive available balance whose total value is below the small-fund limit
    private fun filterAndShowWallets(items: List<WalletItemShort>) =
        items.filter {
            // Keeps only rows that have a rial total, a currencyId other than 2, and an available
            // amount above zero. compareTo returning -1 means strictly below the limit. Stable
            // currencies use 300000 or 3000000, and others use 100000 or 1000000, with the smaller
            // pair used when useSmallThreshold is true. For example, with the flag off, a
            // non-stable wallet worth 999999 passes, while one worth 1000000 is dropped.
            it.totalInRial != null && it.currencyId != 2L && (it.available ?: BigDecimal.ZERO) > BigDecimal.ZERO &&
                    (it.totalInRial ?: BigDecimal.ZERO).compareTo(
                        if (it.currency?.isStable() == true) BigDecimal(if (AppConfig.useSmallThreshold()) 300000 else 3000000)
                        else BigDecimal(
                            if (AppConfig.useSmallThreshold()) 100000 else 1000000
                        )
                    ) == -1
        }.sortedWith(SmallFundsComparator()).run {
            adapter.submitList(this)
            // Drives the empty-state binding; true only when at least one wallet passes the
            // filter.
            binding.hasItems = this.isNotEmpty()
        }

    /**
     * With no ids selected, nothing happens and no dialog appears.
     */
    private fun showConfirmDialog() = if (selectedIds.isEmpty()) Unit else confirmDialog.show()

    private fun showNothingSelectedDialog() = nothingSelectedDialog.show()
}
