/*
 * Shows a full-screen dialog where the user picks the base currency and the currency it converts
 * to, from a paged list with a search bar. onCreateDialog inflates the binding and sizes the
 * window, and onCreateView hands back that same root view. onViewCreated sets the starting side
 * from the nav args and wires the list adapter. onActivityCreated loads the list and both current
 * currencies through the activity-scoped view model. Each tap stores the pick for whichever side
 * the isConvertingFrom flag names, and only the confirm event copies both ids back into the view
 * model.
 */
package com.melnodex.melnodex.ui.markets.converter

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.utils.observeEvent
import databinding.DialogChangeConvertItemsBinding
import androidx.fragment.app.DialogFragment
import converter.ChangeConvertItemsArgs
import dialogs.MotionTransitionListener
import dialogs.SearchQueryListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.GlobalCurrencyShort
import util.getStatusBarHeight

class ChangeConvertItemsDialog : DialogFragment(),
    ConvertCurrencyAdapter.OnItemClickListener {

    private lateinit var binding: DialogChangeConvertItemsBinding

    private val args by navArgs<ChangeConvertItemsArgs>()

    // The converter's own (the activity's) model, which reads the picks on confirm.
    private val viewModel by activityViewModels<CurrencyConverterViewModel>()

    private lateinit var adapter: ConvertCurrencyAdapter

    /**
     * The current picks for each side, filled by the id lookups and then replaced by taps; null
     * until one of those arrives.
     */
    private var baseItem: GlobalCurrencyShort? = null
    private var convertingItem: GlobalCurrencyShort? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // When the dialog opens on the "to" side, the motion layout jumps to its end state in 20
        // ms, and after 500 ms the duration goes back to 500 so later side switches animate
        // normally.
        if (!args.isConvertingFrom) {
            // Jump quickly to the end state, then restore the normal transition speed
            binding.motionBase.transitionToState(R.id.end)
            binding.motionBase.setTransitionDuration(20)
            lifecycleScope.launch {
                delay(500)
                binding.motionBase.setTransitionDuration(500)
            }
            binding.tvChange.text = getString(R.string.convert_to)

            binding.viewModel?.isConvertingFrom?.value = false
        }

        binding.searchBar.setOnQueryTextListener(SearchQueryListener(this))
        binding.motionBase.setTransitionListener(MotionTransitionListener(this, binding))

        adapter = ConvertCurrencyAdapter(viewLifecycleOwner, this).apply {
            // itemId marks the selected row, starting from the quote currency's id whichever side
            // opens first.
            itemId.value = args.quoteId
            // Only the unfiltered list is kept as mainList, not the results of a search.
            addLoadStateListener { if (binding.searchBar.query.isNullOrEmpty()) mainList = snapshot().items }
        }

        binding.list.adapter = adapter
    }

    private fun updateBaseItemViews() {
        binding.baseIconUrl = baseItem?.iconUrl
        binding.baseName = baseItem?.name
    }

    private fun updateConvertingItemViews() {
        binding.convertingIconUrl = convertingItem?.iconUrl
        binding.convertingName = convertingItem?.name
    }

    override fun onItemClick(holder: ConvertCurrencyAdapter.CurrencyViewHolder) {
        // A null flag counts as false, so a tap then sets the converting item.
        val isConvertingFrom = viewModel.isConvertingFrom.value == true

        // The converter shows the base as the currency converted from, so that side picks the base.
        if (!isConvertingFrom) {
            // The snapshot may hold null placeholders, so the pick can be null; the highlight id
            // then falls back to 0.
            convertingItem = adapter.snapshot()[holder.layoutPosition]
            viewModel.setConvertingItem(convertingItem)
            adapter.itemId.value = convertingItem?.id ?: 0

            updateConvertingItemViews()
        } else {
            baseItem = adapter.snapshot()[holder.layoutPosition]
            viewModel.setBaseItem(baseItem)
            adapter.itemId.value = baseItem?.id ?: 0

            updateBaseItemViews()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.getGlobals()

        // Both current currencies are looked up from the ids passed in, and their results reach
        // the base and quote observers below.
        viewModel.getCurrencyById(args.quoteId, "QUOTE")
        viewModel.getCurrencyById(args.baseId, "BASE")

        viewModel.globalData.observe(viewLifecycleOwner) { paged ->
            lifecycleScope.launch {
                // submitData suspends, so it runs in a coroutine on each new page data.
                adapter.submitData(paged)
            }
        }

        viewModel.currencyByBaseLive.observe(viewLifecycleOwner) {
            baseItem = it
            viewModel.setBaseItem(it)
            updateBaseItemViews()
        }

        viewModel.currencyByQuoteLive.observe(viewLifecycleOwner) {
            convertingItem = it
            viewModel.setConvertingItem(it)
            updateConvertingItemViews()
        }

        viewModel.onCancelClicked.observeEvent(viewLifecycleOwner) {
            // Both cancel and confirm reset the flag to true before closing; cancel leaves the
            // converter's item ids unchanged.
            viewModel.isConvertingFrom.value = true
            dialog?.cancel()
        }

        // Missing picks write null ids.
        viewModel.onConfirmClicked.observeEvent(viewLifecycleOwner) {
            viewModel.convertingItemId.value = convertingItem?.id
            viewModel.baseIdItemId.value = baseItem?.id

            viewModel.isConvertingFrom.value = true

            dialog?.cancel()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = DialogChangeConvertItemsBinding.inflate(layoutInflater)

        // Because the dialog is not cancelable, back presses and outside touches do not close it;
        // it closes through the cancel and confirm observers.
        return MaterialAlertDialogBuilder(requireContext(), 0)
            .setView(binding.root)
            .setCancelable(false)
            .create().also {
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // background shows.
                it.window?.setBackgroundDrawable(ColorDrawable(0))
                it.window?.attributes?.apply {
                    windowAnimations = R.style.DialogAnimation
                }
                // The window spans the screen width and the screen height minus the status bar.
                it.window?.setLayout(
                    resources.displayMetrics.widthPixels,
                    resources.displayMetrics.heightPixels - getStatusBarHeight()
                )
            }
    }

    override fun onResume() {
        super.onResume()

        // Each resume sets the flag again from the nav args.
        viewModel.isConvertingFrom.value = args.isConvertingFrom
    }

    /**
     * This returns the view built in onCreateDialog, which has to run first because binding is
     * only assigned there.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root
}
