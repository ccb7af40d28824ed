/*
 * Drives a deposit screen where the user picks a preset amount and a network before being sent to
 * an external payment page. The view setup in K0 builds the amount choices and network lists,
 * whose selections write into the shared view model. s0 shows an optional info dialog, reports a
 * completed payment from the arguments, attaches observers to the view model's lists and state,
 * and opens any payment URL it emits.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import choice.ChoiceAdapter
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.TypeId
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.settings.profile.NotAuthenticatedFragment
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.showMessage
import com.melnodex.utils.observeEvent
import currency.CurrencyUtils
import databinding.DialogChargeAccountBinding
import databinding.FragmentRialDepositBinding
import deposit.AmountChoicesObserver
import deposit.DepositNetworkAdapter
import deposit.DescriptionsObserver
import deposit.NetworksObserver
import deposit.RialDepositFragmentArgs
import deposit.StateObserver
import factory.ArgsViewModelFactory
import factory.RialDepositViewModelFactory
import ir.dorravo.Metrix
import ir.dorravo.messaging.RevenueCurrency
import javax.inject.Inject
import model.WithdrawNetwork
import recycler.SpacingItemDecoration

/**
 * Acts as its own DepositNetworkAdapter listener, so tapping a network row calls back into
 * onNetworkSelected below.
 */
class RialDepositFragment : MyExtendedFragment<RialDepositViewModel, FragmentRialDepositBinding>(
    clazz = RialDepositViewModel::class.java,
    R.layout.fragment_rial_deposit
), DepositNetworkAdapter.OnNetworkSelectedListener {

    /**
     * Stays null until K0 creates the ChoiceAdapter.
     */
    var adapter: ChoiceAdapter? = null

    lateinit var depositAdapter: DepositNetworkAdapter

    /**
     * Holds the index of the most recently tapped network and starts at defaultIndex, which is 0.
     */
    var selectedPosition = defaultIndex

    @Inject
    lateinit var rialDepositViewModelFactory: RialDepositViewModelFactory

    private val args by navArgs<RialDepositFragmentArgs>()

    /**
     * Lazy, so the dialog is built only the first time it is shown, which happens only when the
     * showChargeInfo argument is true. Later accesses reuse the same instance.
     */
    private val chargeInfoDialog by lazy {
        val owner = AlertDialogLifecycleOwner()
        val dialogBinding = DialogChargeAccountBinding.inflate(layoutInflater)
        val dialog = oc.b_2(T0())
            .n(dialogBinding.root)
            .j(android.R.string.ok, null)
            .create()
        owner.attach(dialog, this)
        dialog
    }

    companion object {

        const val defaultIndex = 0
    }

    /**
     * The lambda reads the injected factory when it runs, so injection must have finished before
     * the view model is first requested.
     */
    override val viewModelFactoryProducer: () -> ViewModelProvider.Factory
        get() = { ArgsViewModelFactory(rialDepositViewModelFactory, this, arguments) }

    override fun K0(view: View, bundle: Bundle?) {
        super.K0(view, bundle)

        N().m = fd.m_2(2, true)
        N().n = fd.m_2(2, false)

        // The toman check decides both the symbol and every preset amount below, so the labels
        // always match the selected currency unit.
        val symbol = if (CurrencyUtils.isToman()) getString(R.string.toman_symbol) else getString(R.string.rial_symbol)
        binding.currencySymbol = symbol

        val firstAmount = if (CurrencyUtils.isToman()) "100,000" else "1,000,000"
        val secondAmount = if (CurrencyUtils.isToman()) "500,000" else "5,000,000"
        // The condition is negated here, but the outcome follows the same pattern as the others:
        // toman gives "1,000,000" and rial gives "10,000,000".
        val thirdAmount = if (!CurrencyUtils.isToman()) "10,000,000" else "1,000,000"
        val fourthAmount = if (CurrencyUtils.isToman()) "2,000,000" else "20,000,000"

        binding.experienceMessage.text =
            f0()
                .getString(R.string.rial_amount, firstAmount, symbol)
        binding.experienceMessage1.text =
            f0()
                .getString(R.string.rial_amount, secondAmount, symbol)
        binding.experienceMessage2.text =
            f0()
                .getString(R.string.rial_amount, thirdAmount, symbol)
        binding.experienceMessage3.text =
            f0()
                .getString(R.string.rial_amount, fourthAmount, symbol)

        binding.paymentDescriptionButton.setOnClickListener {
            findNavController().navigate(R.id.action_rial_deposit_fragment_to_descriptions_fragment)
        }

        // Returns true for every menu item, so a click is consumed even when it is not the chat
        // bot item.
        binding.toolbar
            .setOnMenuItemClickListener {
                if (it.itemId == R.id.menu_item_chat_bot) {
                    findNavController().navigate(R.id.rial_deposit_to_chat_bot)
                }

                true
            }

        val networksRecyclerView = binding.networksRecyclerView
        val choiceAdapter = ChoiceAdapter(viewLifecycleOwner, true)
        // Each click looks up its position in the adapter's current list and sends that item's
        // value to both the adapter's selection and viewModel.amount, which keeps the highlighted
        // choice and the requested amount in sync.
        choiceAdapter.itemClicks.subscribe { clickArgs ->
            choiceAdapter.selectedValue.l(choiceAdapter.currentList[clickArgs.position].value)
            viewModel.amount.l(choiceAdapter.currentList[clickArgs.position].value)
            binding.isAmountSelected = true
        }
        adapter = choiceAdapter
        networksRecyclerView.adapter = choiceAdapter
        // Only the third argument, the margin_small size in pixels, is non-zero.
        networksRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                0,
                0,
                networksRecyclerView.context.resources.getDimensionPixelSize(R.dimen.margin_small), 0, true
            )
        )

        depositAdapter = DepositNetworkAdapter(viewModel, this)
        binding.withdrawDescriptionRv.adapter = depositAdapter

        // The non-null cast throws if the layout does not contain a NotAuthenticatedFragment with
        // this id.
        val fragment =
            Q().findFragmentById(R.id.fragment_not_authenticated) as NotAuthenticatedFragment
        fragment.isAuthenticated.observe(viewLifecycleOwner) {
            binding.isAuthenticated = it
        }
    }

    override fun onNetworkSelected(network: WithdrawNetwork, index: Int) {
        selectedPosition = index

        loadDescription(network)
    }

    /**
     * Requests the deposit description for the network's id; the fragment watches
     * viewModel.descriptions through DescriptionsObserver.
     */
    fun loadDescription(network: WithdrawNetwork) {
        viewModel.getDescription(network.id, TypeId.DEPOSIT)
    }

    override fun s0(savedInstanceState: Bundle?) {
        super.s0(savedInstanceState)

        if (args.showChargeInfo) {
            chargeInfoDialog.show()
        }

        // A missing value or status falls back to "0", which skips revenue reporting.
        val value = arguments?.getString("value") ?: "0"
        val title = arguments?.getString("status") ?: "0"

        if (title == "1" && value != "0") {

            // send payment value metrix
            val revenue = value.toDouble() * 10
            Metrix.newRevenue(MetrixEvents.PAYMENT.slug, revenue, RevenueCurrency.IRR, null)
            // Resetting status to "0" stops the same payment from being reported again if s0 runs
            // again with these arguments.
            arguments?.putString("status", "0")
        }


        binding.viewModel = viewModel

        viewModel.amountChoices.observe(viewLifecycleOwner, AmountChoicesObserver(this))

        viewModel.networks.observe(
            viewLifecycleOwner, NetworksObserver(
                this
            )
        )

        viewModel.descriptions
            .observe(viewLifecycleOwner, DescriptionsObserver(this))

        viewModel.state
            .observe(viewLifecycleOwner, StateObserver(this))

        // Each URL event is handled once, opened in any app that can view it.
        viewModel.paymentUrl
            .observeEvent(viewLifecycleOwner) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    showMessage(T0(), R.string.message_problem_with_opening_the_url, binding.root)
                }

                // Runs whether or not an activity was found to open the URL.
                findNavController().l()
            }

        // Links viewModel.paymentError to the payment page error message.
        initErrorView(
            arrayOf(viewModel.paymentError),
            R.string.message_an_error_occurred_while_openning_payment_page
        )
    }

    override fun w0(savedInstanceState: Bundle?) {
        super.w0(savedInstanceState)

        N().k = fd.m_2(1, true)
        N().l = fd.m_2(1, false)
    }
}
