/*
 * Shows the price-alert screen for one pair. It loads that pair and its price alerts through
 * PriceAlertViewModel, then keeps the views in step by observing the view model's streams and
 * one-shot events. onActivityCreated sets up the listeners, the adapter and every observer, and
 * onViewCreated starts the loads for args.id. When an alert is created or deleted, a snackbar
 * appears and the list reloads. A switch toggles between the full list and a list filtered by
 * pair.
 */
package com.melnodex.melnodex.ui.pricealert

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import databinding.FragmentPriceAlertBinding
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import validation.AmountError
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.hideKeyboard
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.utils.observeEvent
import java.math.BigDecimal
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis

/**
 * Hilt generates Hilt_PriceAlertFragment as a subclass of DataBindingFragment, so this class gets
 * both injection and the typed binding through that generated base.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class PriceAlertFragment : Hilt_PriceAlertFragment<FragmentPriceAlertBinding>(R.layout.fragment_price_alert),
    PriceAlertAdapter.Listener {

    private val viewModel: PriceAlertViewModel by viewModels()
    private val args: PriceAlertFragmentArgs by navArgs()

    /**
     * Assigned in onActivityCreated. The switch handler and the list observers use it, so they
     * must not run before that point.
     */
    private lateinit var adapter: PriceAlertAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = MaterialFadeThrough()
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.switchFilterList.setOnCheckedChangeListener { _, isChecked ->
            onFilterSwitchChanged(isChecked)
        }
        binding.llTitlePairNames.setOnClickListener {
            navigateToPriceAlert()
        }
        // The price field is left-aligned while being edited and centred otherwise.
        binding.etSetPrice.setOnFocusChangeListener { view, hasFocus ->
            binding.etSetPrice.textAlignment = if (hasFocus) {
                View.TEXT_ALIGNMENT_TEXT_START
            } else {
                View.TEXT_ALIGNMENT_CENTER
            }
        }

        // The fragment passes itself as the adapter's Listener, which is how a row's delete action
        // reaches showDeleteDialog.
        adapter = PriceAlertAdapter(viewLifecycleOwner, this@PriceAlertFragment)
        binding.list.adapter = adapter
        // Gives the layout's binding expressions direct access to the view model.
        binding.viewModel = viewModel

        viewModel.apply {
            pairSuccess.observe(viewLifecycleOwner) { pair ->
                binding.pair = pair
                // This stays null whenever the pair or its id is null.
                binding.priceAlertInformation = pair?.id?.let { PriceAlertInformation(it) }
            }

            isCreatingPriceAlert.observe(viewLifecycleOwner) {
                binding.progress.isVisible = it
            }

            // Captured once when the observers are registered. The first emission is compared with
            // the current amount, or with zero if there is none.
            var lastPrice = amount.value ?: BigDecimal.ZERO
            amount.observe(viewLifecycleOwner) { decimal ->
                val hasChanged = lastPrice.compareTo(decimal)
                if (hasChanged > 0) {
                    setTrendIcon(R.drawable.ic_up, R.color.positive)
                } else if (hasChanged < 0) {
                    setTrendIcon(R.drawable.ic_down, R.color.negative)
                } else {
                    setTrendIcon(R.drawable.ic_flat, R.color.neutral)
                }
                // Moves the baseline forward so each emission is compared only with the one just
                // before it.
                lastPrice = decimal
            }

            amountError.observe(viewLifecycleOwner) {
                // Any error not matched here, including null, clears the helper text.
                binding.tilSetPrice.helperText = when (it) {
                    AmountError.Empty -> getString(R.string.message_price_alert_empty)
                    is AmountError.TooHigh -> getString(R.string.message_price_alert_too_high, it.amount.toPlainString())
                    is AmountError.TooLow -> getString(R.string.message_price_alert_too_low, it.amount.toPlainString())
                    else -> null
                }
            }

            // Both this stream and priceAlertFilterList feed the same adapter, so the list shows
            // whichever emitted last.
            priceAlertListSuccess.observe(viewLifecycleOwner) {
                adapter.submitList(it)
            }

            onPriceAlertCreated.observeEvent(viewLifecycleOwner) {
                requireContext().showSnackbar(R.string.message_price_alert_created_successfully, binding.root)
                // Reloads the list so the new alert appears. The same happens after a deletion.
                loadPriceAlerts()
            }

            onPriceAlertCreationError.observeEvent(viewLifecycleOwner) {
                requireContext().showSnackbar(
                    R.string.message_an_error__occurred_while_creating_price_alert,
                    binding.root,
                    true
                )
            }

            onPriceAlertDeleted.observeEvent(viewLifecycleOwner) {
                requireContext().showSnackbar(R.string.message_price_alert_deleted_successfully, binding.root)
                loadPriceAlerts()
            }

            onPriceAlertDeletionError.observeEvent(viewLifecycleOwner) {
                requireContext().showSnackbar(
                    R.string.message_an_error__occurred_while_deleting_price_alert,
                    binding.root,
                    true
                )
            }
            priceAlertFilterList.observe(viewLifecycleOwner) { list ->
                adapter.submitList(list)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both loads use the id from the navigation arguments.
        viewModel.loadPair(args.id)
        viewModel.loadPriceAlerts()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open when the screen is left.
        requireContext().hideKeyboard(binding.etSetPrice)
    }

    private fun navigateToPriceAlert() {
        // The transition name is set just before navigating, so the shared element is matched by a
        // name that includes this pair's id.
        binding.llTitlePairNames.transitionName = getString(R.string.tr_general_id, args.id)
        // Hold keeps this screen in place under the incoming one. reenterTransition then sets how
        // it comes back on return.
        exitTransition = Hold()
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        findNavController().navigate(
            PriceAlertFragmentDirections.Action(null, true),
            FragmentNavigatorExtras(binding.llTitlePairNames to binding.llTitlePairNames.transitionName),
            R.id.navigation_price_alert
        )
    }

    private fun setTrendIcon(icon: Int, color: Int) {
        binding.imgTrendAmount.setImageResource(icon)
        binding.imgTrendAmount.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(binding.imgTrendAmount.context, color))
    }

    fun setCreateAlertEnabled(enabled: Boolean) {
        binding.btnCreateAlert.isEnabled = enabled
    }

    /**
     * Called by the adapter. The delete runs only when the user confirms, and its outcome arrives
     * through onPriceAlertDeleted or onPriceAlertDeletionError.
     */
    override fun showDeleteDialog(id: Long) {
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.title_confirmation))
            .setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.color.color_base_background1
                )
            )
            .setMessage(getString(R.string.message_price_alert_will_be_delete))
            .setNegativeButton(getString(R.string.no), null)
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                viewModel.deletePriceAlert(id)
            }.create()
        AlertDialogLifecycleOwner().bindToDialog(dialog, this)
        dialog.show()
    }

    private fun onFilterSwitchChanged(isChecked: Boolean) {
        // Turning the switch on with no loaded alerts forces it back off. That fires this handler
        // again with false, which resubmits the unfiltered value.
        if (isChecked) {
            if (viewModel.priceAlertListSuccess.value.isNullOrEmpty()) {
                binding.switchFilterList.isChecked = false
            } else {
                // The filtered result arrives through priceAlertFilterList, not from this call.
                viewModel.filterPriceAlertsByPair()
            }
        } else {
            binding.switchFilterList.isChecked = false
            // Restores the full, unfiltered list in the adapter.
            adapter.submitList(viewModel.priceAlertListSuccess.value)
        }
    }
}
