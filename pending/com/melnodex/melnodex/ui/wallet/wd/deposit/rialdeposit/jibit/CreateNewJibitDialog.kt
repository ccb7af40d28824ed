/*
 * Shows a dialog pinned to the bottom of the screen where the user picks an eligible bank card and
 * asks for a Jibit ID for it. onCreateDialog takes RialDepositViewModel from the primary
 * navigation fragment's store and inflates the binding, and onCreateView then binds both and wires
 * the observers. Picking a card writes its number, sheba and id into the view model. The get-ID
 * event reads them back and calls createJibitId only when a card is chosen and its sheba has no
 * Jibit yet. The result returns as a URL to open or an error to show.
 */
package com.melnodex.melnodex.ui.wallet.wd.deposit.rialdeposit.jibit

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.melnodex.melnodex.AddTraceEvent
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.cardsaccounts.TypeStatusCards
import com.melnodex.melnodex.ui.utils.getSnackBarLengthLong
import com.melnodex.melnodex.ui.utils.isMainAppPackage
import com.melnodex.melnodex.ui.utils.showShortSnackBar
import com.melnodex.melnodex.ui.utils.showShortSnackBarWithResId
import com.melnodex.melnodex.ui.utils.showSnackBarWithResId
import com.melnodex.melnodex.ui.wallet.wd.deposit.rialdeposit.RialDepositViewModel
import com.melnodex.utils.observeEvent

import databinding.CreateJibitBinding

import factory.RialDepositViewModelFactory

import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent

import javax.inject.Inject

import base.BaseDialogFragment

import listeners.ClickListener

import adapters.CardsAdapter

import errors.messageFromServer

import dialogs.DialogUtils

import tracking.EventTracker

class CreateNewJibitDialog : BaseDialogFragment() {

    @Inject
    lateinit var viewModelFactory: RialDepositViewModelFactory

    private lateinit var binding: CreateJibitBinding
    private lateinit var viewModel: RialDepositViewModel
    /**
     * Nullable, so the item-click and cards callbacks reach it through safe calls.
     */
    private var addressAdapter: CardsAdapter? = null
    /**
     * name and mobile stay empty until personalInfo emits, and createJibitId receives whatever
     * they hold at click time.
     */
    private var name = ""
    private var mobile = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view model is shared with the primary navigation fragment
        requireActivity().supportFragmentManager.primaryNavigationFragment?.also {
            // Using that fragment's store lets this dialog share cards, selection and events with
            // the screen that opened it.
            viewModel =
                ViewModelProvider(it.viewModelStore, viewModelFactory).get(RialDepositViewModel::class.java)
        }
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated here so binding.root can be the dialog's view; onCreateView later returns the
        // same root.
        binding = CreateJibitBinding.inflate(inflater)

        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .apply {
                window?.let { DialogUtils.setBackground(0, it) }

                window?.attributes?.windowAnimations = R.style.DialogAnimation
                window?.attributes?.gravity = Gravity.BOTTOM
                // Full screen width with wrapped height, so together with BOTTOM gravity the
                // dialog spans the bottom edge.
                window?.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        addressAdapter = CardsAdapter(requireContext(), viewLifecycleOwner).also {
            binding.txtCards.setAdapter(it)
        }

        binding.txtCards.setOnItemClickListener { _, _, position, _ ->
            addressAdapter?.getItem(position)?.let {
                // The field shows the sheba, while card number, sheba and id are all stored for
                // the request.
                binding.txtCards.setText(it.sheba)

                viewModel.cardNo.value = it.cardNumber
                viewModel.cardSheba.value = it.sheba
                viewModel.cardId.value = it.cardId
            }
        }

        binding.btnCancel.setOnClickListener(ClickListener(this, 0))

        binding.addCard.setOnClickListener(ClickListener(this, 1))

        viewModel.cards.observe(
            viewLifecycleOwner,
            Observer { cards ->
                addressAdapter?.setList(
                    cards.filter { it.status == 1 && it.statusEdit == TypeStatusCards.BOTH.id }
                )
                // Uses the same predicate as the list, so the flag is false exactly when the
                // filtered list is empty.
                binding.hasCardWithStatusOne = cards.any { it.status == 1 && it.statusEdit == TypeStatusCards.BOTH.id }
            }
        )

        viewModel.onGetJibitIdCanceledClicked.observeEvent(viewLifecycleOwner) { dialog?.cancel() }

        viewModel.personalInfo.observe(
            viewLifecycleOwner,
            Observer { personalInfo ->
                name = "${personalInfo.firstName} ${personalInfo.lastName}"
                // A null or empty mobile number becomes "0", so the request never gets an empty
                // mobile.
                mobile = personalInfo.mobileNumber.takeUnless { it.isNullOrEmpty() } ?: "0"
            }
        )

        viewModel.onGetJibitIdClicked.observeEvent(viewLifecycleOwner) {
            // Both trackers fire on every click before any check, so attempts without a card are
            // counted too; the package check picks the main-app or GP variant.
            EventTracker.trackEvent((if (requireContext().isMainAppPackage()) MetrixEvents.CREATE_JIBIT else MetrixEvents.GP_CREATE_JIBIT).slug)
            AdTrace.trackEvent(AdTraceEvent((if (requireContext().isMainAppPackage()) AddTraceEvent.CREATE_JIBIT else AddTraceEvent.GP_CREATE_JIBIT).token))
            // cardId is set only by the item-click listener, so null means no card was picked yet.
            if (viewModel.cardId.value == null) {
                requireContext().showShortSnackBarWithResId(
                    resId = R.string.title_select_card_for_jibit,
                    anchor = binding.root,
                    isTop = true
                )
            } else {
                // An existing Jibit for this sheba blocks a second request and shows a long
                // snackbar instead.
                if (viewModel.hasJibitForSheba(viewModel.cardSheba.value ?: "")) {
                    requireContext().showSnackBarWithResId(
                        resId = R.string.msg_jibit_process_uncomplete,
                        duration = getSnackBarLengthLong(),
                        anchor = binding.root,
                        isTop = true
                    )
                } else {
                    // The empty-string fallbacks only satisfy nullability, since a non-null cardId
                    // means the click listener also set sheba and number.
                    viewModel.createJibitId(
                        name,
                        viewModel.cardSheba.value ?: "",
                        mobile,
                        viewModel.cardNo.value ?: ""
                    )
                }
            }
        }

        // The returned string is parsed as a URI and opened in a Custom Tab over the activity.
        viewModel.jibitCreation.observeEvent(viewLifecycleOwner) { url ->
            CustomTabsIntent.Builder().build().also { intent ->
                intent.launchUrl(requireActivity(), Uri.parse(url))
            }
        }

        // messageFromServer turns the error into display text, shown at the top of the dialog.
        viewModel.jibitCreationError.observeEvent(viewLifecycleOwner) {
            requireContext().showShortSnackBar(
                message = it.messageFromServer(requireContext()),
                anchor = binding.root,
                isTop = true
            )
        }

        return binding.root
    }
}
