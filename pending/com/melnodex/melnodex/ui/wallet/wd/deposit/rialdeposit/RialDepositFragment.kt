/*
 * Drives the rial deposit screen: it fills quick-amount buttons and a linked info message, lists
 * the user's active verified bank cards, deposit networks and Jibit entries, and opens payment
 * pages. Setup is split in two: onViewCreated builds adapters and click handlers, then
 * onActivityCreated binds the view model and subscribes to its LiveData, so the adapters exist
 * before any list arrives. Picking a network, either from the adapter callback or from the network
 * list observer, goes through selectNetwork. That method loads a description for the network, or
 * the Jibit list for the synthetic id 0 entry. savePos carries the last picked position so that a
 * reloaded network list selects it again.
 */
package com.melnodex.melnodex.ui.wallet.wd.deposit.rialdeposit

import analytics.MetrixTracker
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cardlist.CardListAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.AddTraceEvent
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.TypeId
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.settings.profile.NotAuthenticatedFragment
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.copyToClipboard
import com.melnodex.melnodex.ui.utils.isMainAppPackage
import com.melnodex.melnodex.ui.utils.navigateIfOnDestination
import com.melnodex.melnodex.ui.utils.navigateSafe
import com.melnodex.melnodex.ui.utils.showShortSnackBarWithResId
import com.melnodex.utils.observeEvent
import databinding.DialogChargeAccountBinding
import databinding.FragmentRialDepositBinding
import deposit.DepositFragmentArgs
import deposit.DepositLinkSpan
import deposit.DepositNetworkAdapter
import deposit.RialDepositFragmentDirections
import deposit.RialDepositObserver
import entities.DepositNetworkItem
import factory.RialDepositViewModelFactory
import factory.ViewModelFactoryWithArgs
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import java.math.BigDecimal
import javax.inject.Inject
import jibit.JibitListAdapter
import money.CurrencyUtils
import recycler.SpacingItemDecoration

class RialDepositFragment :
    MyExtendedFragment<RialDepositViewModel, FragmentRialDepositBinding>(
        RialDepositViewModel::class.java, R.layout.fragment_rial_deposit
    ), DepositNetworkAdapter.Listener, JibitListAdapter.Listener {

    @Inject
    lateinit var rialDepositViewModelFactory: RialDepositViewModelFactory

    @Inject
    lateinit var prefs: AppPreferenceManager

    private val args: DepositFragmentArgs by navArgs()

    /**
     * Built once on first access, so every later show reuses the same dialog. The OK button has no
     * listener and only dismisses. The dialog is attached to an AlertDialogLifecycleOwner together
     * with this fragment.
     */
    private val chargeInfoDialog by lazy {
        val lifecycleOwner = AlertDialogLifecycleOwner()
        val binding = DialogChargeAccountBinding.inflate(layoutInflater)
        MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setBackground(ContextCompat.getDrawable(requireContext(), R.color.color_base_background1))
            .setPositiveButton(android.R.string.ok, null)
            .create().apply {
                lifecycleOwner.attach(this, this@RialDepositFragment)
            }
    }

    private lateinit var cardsAdapter: CardListAdapter
    private lateinit var jibitListAdapter: JibitListAdapter
    private lateinit var depositAdapter: DepositNetworkAdapter
    /**
     * Index into the network list given to the adapter, which includes the appended Jibit entry.
     * It starts at 0, so the first network is selected on the first load.
     */
    private var savePos = 0

    /**
     * Wraps the injected factory with this fragment and its arguments, so the view model is
     * created with the navigation arguments available.
     */
    override fun getViewModelFactoryProducer(): () -> ViewModelProvider.Factory = {
        ViewModelFactoryWithArgs(rialDepositViewModelFactory, this, arguments)
    }

    /**
     * Id 0 is reserved for the Jibit entry appended in onActivityCreated. Any other id asks the
     * view model for that network's deposit description, using the fixed value 2 and
     * TypeId.DEPOSIT.id. Id 0 loads the Jibit list instead. isNoNetwork in the binding follows the
     * same check.
     */
    fun selectNetwork(network: DepositNetworkItem) {
        depositAdapter.selectedId.value = network.id
        binding.isNoNetwork = network.id == 0
        if (network.id != 0)
            viewModel.loadDescription(
                2,
                network.id,
                TypeId.DEPOSIT.id
            )
        else {
            viewModel.loadJibitList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Y axis is used when this screen enters or returns (set in onCreate). The Z axis is
        // used when navigating away from it and back.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)

        val symbol = getString(if (CurrencyUtils.isToman()) R.string.toman_symbol else R.string.rial_symbol)
        binding.currency = symbol
        // The labels are fixed strings, and in rial mode each is ten times the toman figure. For
        // example, the first button shows 100,000 in toman but 1,000,000 in rial, formatted
        // together with the chosen symbol.
        val amount100 = if (CurrencyUtils.isToman()) "100,000" else "1,000,000"
        val amount500 = if (CurrencyUtils.isToman()) "500,000" else "5,000,000"
        val amount1M = if (CurrencyUtils.isToman()) "1,000,000" else "10,000,000"
        val amount2M = if (CurrencyUtils.isToman()) "2,000,000" else "20,000,000"
        binding.btn100.text = resources.getString(R.string.rial_amount, amount100, symbol)
        binding.btn500.text = resources.getString(R.string.rial_amount, amount500, symbol)
        binding.btn1mil.text = resources.getString(R.string.rial_amount, amount1M, symbol)
        binding.btn2mil.text = resources.getString(R.string.rial_amount, amount2M, symbol)
        val depositInfoString = requireActivity().getString(R.string.msg_rial_deposit_info)
        val spannableStr = SpannableString(depositInfoString)


        // The link bounds come from searching the localized message for fixed words. Changing the
        // text of msg_rial_deposit_info in either language therefore moves the link. For Persian
        // the span ends just before the second word. For other languages it ends after the first
        // period: a period at index 40 gives an end of 41, so the period is inside the link.
        val startIndexForLinkSpan =
            if (prefs.getLanguage(requireActivity()) == "fa") depositInfoString.indexOf("شناسه") else depositInfoString.indexOf(
                "deposit"
            )
        val stopIndexForLinkSpan =
            if (prefs.getLanguage(requireActivity()) == "fa") depositInfoString.indexOf("اقدام") else depositInfoString.indexOf(
                "."
            ) + 1

        spannableStr.setSpan(
            DepositLinkSpan(
                this@RialDepositFragment
            ), startIndexForLinkSpan, stopIndexForLinkSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.txtDepositInfoMsg.text = spannableStr
        // Without LinkMovementMethod, taps on the text would not reach the DepositLinkSpan.
        binding.txtDepositInfoMsg.movementMethod = LinkMovementMethod.getInstance()

        binding.btnGoToAddCard.setOnClickListener {
            findNavController().navigateSafe(
                RialDepositFragmentDirections.actionRialDepositToAddCardFragment()
            )
        }
        binding.transaction.setOnClickListener {
            // Navigates only while the current destination is the rial deposit screen, the same
            // guard used for the Jibit creation action below.
            findNavController().navigateIfOnDestination(
                RialDepositFragmentDirections.actionGlobalTransactionFragment(),
                R.id.navigate_rial_deposit
            )
        }
        binding.help.setOnClickListener {
            findNavController().navigateSafe(
                RialDepositFragmentDirections.actionRialDepositToRialDepositHelpFragment()
            )
        }
        binding.listCards.apply {
            // Clicking a card marks it as selected in the adapter and puts the same id into the
            // view model's cardId. It then sets isJibitSelected in the binding.
            cardsAdapter = CardListAdapter(viewLifecycleOwner, true).apply {
                onCardClicked.observe {
                    selectedCard.value = items[it.index].id
                    viewModel.cardId.value = items[it.index].id

                    binding.isJibitSelected = true
                }
            }
            adapter = cardsAdapter
            val smallPadding = context.resources.getDimensionPixelSize(R.dimen.margin_small)
            addItemDecoration(
                SpacingItemDecoration(0, 0, smallPadding, 0, true)
            )
        }
        binding.jibitList.apply {
            jibitListAdapter = JibitListAdapter(viewLifecycleOwner, this@RialDepositFragment)
            adapter = jibitListAdapter
        }
        depositAdapter = DepositNetworkAdapter(viewLifecycleOwner, this)
        binding.networkRecycler.apply {
            adapter = depositAdapter
        }

        // The layout must host a NotAuthenticatedFragment under fragment_not_authenticated, or
        // this cast throws.
        val notAuthenticatedFragment =
            childFragmentManager.findFragmentById(R.id.fragment_not_authenticated) as NotAuthenticatedFragment
        notAuthenticatedFragment.isAuthenticated.observe(
            viewLifecycleOwner,
            RialDepositObserver(this, 6)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (args.showChargeInfo) chargeInfoDialog.show()

        // Missing arguments or keys default to "0", so tracking runs only when status is "1" and
        // value is not "0". For a value of "50000", the reported revenue is 500000.0 IRR. Removing
        // status afterwards means a later run of this method with the same arguments does not
        // track the payment again.
        val value = this.arguments?.getString("value") ?: "0"
        if ((this.arguments?.getString("status") ?: "0") == "1" && value != "0") {
            val amount = (value.toDouble()) * 10
            this.arguments?.remove("status")

            // Both trackers pick the main or GP event id depending on whether the context belongs
            // to the main app package.
            MetrixTracker.newEvent(if (requireContext().isMainAppPackage())
                MetrixEvents.PAYMENT.id else MetrixEvents.GP_PAYMENT.id)

            AdTrace.trackEvent(AdTraceEvent(
						if (requireContext().isMainAppPackage())
                AddTraceEvent.PAYMENT.id else AddTraceEvent.GP_PAYMENT.id).apply {
                setRevenue(amount, "IRR")
            })
        }

        binding.viewModel = viewModel

        viewModel.loadWalletItem(2)
        viewModel.run {
            walletItem.observe(viewLifecycleOwner, RialDepositObserver(this@RialDepositFragment, 0))
            // Only cards with status 1 and verifyStatus 1 or 3 are listed. hasVerifiedCard uses
            // the same test, so the flag and the shown list always agree.
            cards.observe(viewLifecycleOwner) { cards ->
                cardsAdapter.submitList(cards.filter { it.status == 1 && (it.verifyStatus == 1 || it.verifyStatus == 3) })
                binding.hasVerifiedCard =
                    cards.any { it.status == 1 && (it.verifyStatus == 1 || it.verifyStatus == 3) }
            }
            // A null or empty list is ignored, which leaves the adapter's previous content in
            // place. The items are copied into a new list so that the Jibit entry is not added to
            // the view model's own list.
            network.observe(viewLifecycleOwner) { list ->
                if (!list.isNullOrEmpty()) {
                    val networks = ArrayList<DepositNetworkItem>()
                    networks.addAll(list)
                    // Extra entry with id 0 stands for the Jibit deposit option
                    networks.add(
                        DepositNetworkItem(
                            0,
                            Currency(2L, "", "", 0, "", null, "", null, null, false),
                            0,
                            getString(R.string.title_jibit_network),
                            0.0,
                            false,
                            BigDecimal.ZERO,
                            BigDecimal.ZERO,
                            0,
                            0
                        )
                    )
                    // The saved position is applied before submitList, so the chosen item already
                    // carries isSelected when the adapter binds it. selectNetwork also starts the
                    // description or Jibit load for that item.
                    selectNetwork(networks[savePos])
                    networks[savePos].isSelected = true
                    depositAdapter.submitList(networks)
                }
            }
            depositDescriptionLiveData.observe(viewLifecycleOwner, RialDepositObserver(this@RialDepositFragment, 3))
            amount.observe(viewLifecycleOwner, RialDepositObserver(this@RialDepositFragment, 4))
            // Handled once per event. The URL is opened by whatever external app can view it, and
            // a snackbar is shown if none can. In both cases this screen is then popped from the
            // back stack.
            onPaymentUrlCreated.observeEvent(viewLifecycleOwner) { url ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    requireContext().showShortSnackBarWithResId(
                        R.string.message_problem_with_opening_the_url, binding.root, true
                    )
                }
                findNavController().popBackStack()
            }
            jibitList.observe(viewLifecycleOwner) { list ->
                binding.isJibitListEmpty = list.isEmpty()
                jibitListAdapter.submitList(list)
            }
            onAddJibitClicked.observeEvent(viewLifecycleOwner) {
                findNavController().navigateIfOnDestination(
                    RialDepositFragmentDirections.actionRialDepositToCreteJibit(),
                    R.id.navigate_rial_deposit
                )
            }
        }
        // Errors raised while creating the payment URL are shown with this message.
        observeEvents(
            viewModel.onPaymentUrlCreationError,
            messageResId = R.string.message_an_error_occurred_while_openning_payment_page
        )
    }

    /**
     * Storing the position lets the next network list emission select this same entry again.
     */
    override fun onNetworkSelected(network: DepositNetworkItem, position: Int) {
        savePos = position
        selectNetwork(network)
    }

    /**
     * Copies the given text under the clipboard label "jibit" and confirms with a short snackbar.
     */
    override fun onCopyJibit(text: String) {
        requireContext().copyToClipboard("jibit", text)
        requireContext().showShortSnackBarWithResId(R.string.message_copied_to_clipboard, binding.root)
    }

    /**
     * The received value is appended as a path to a fixed host and opened in a Custom Tab. The
     * local url shadows the parameter, so only the full address is used below.
     */
    override fun onUrlClicked(url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        val url = "https://variz.jibit.ir/$url"
        customTabsIntent.intent.data = Uri.parse(url)
        ContextCompat.startActivity(requireContext(), customTabsIntent.intent, customTabsIntent.startAnimationBundle)
    }

}
