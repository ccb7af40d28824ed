/*
 * Shows a two-tab history of sent and received gift cards in a single list by swapping which
 * paging adapter it holds. The view model's two paged LiveData streams feed the two adapters.
 * Clicking a tab label updates the highlighted label, the list adapter and the selected tab, then
 * refreshes the empty-list image. One shared load-state listener keeps that image in step as pages
 * load, and it is detached from both adapters before the view is destroyed.
 */
package com.melnodex.melnodex.ui.giftcard.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import databinding.FragmentGiftCardHistoryPagerBinding
import decoration.ItemSpacingDecoration as ItemSpacing
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DataBindingFragment::class)
class GiftCardHistoryPagerFragment :
    Hilt_GiftCardHistoryPagerFragment<FragmentGiftCardHistoryPagerBinding>(R.layout.fragment_gift_card_history_pager),
    GiftCardSendAdapter.Listener, GiftCardReceiveAdapter.Listener {

    private val viewModel by viewModels<GiftCardHistoryViewModel>()

    lateinit var receiveAdapter: GiftCardReceiveAdapter
    lateinit var sendAdapter: GiftCardSendAdapter

    // Adapters may report load states before both are created
    private val adapterLoadStateListener: (CombinedLoadStates) -> Unit = {
        if (::sendAdapter.isInitialized && ::receiveAdapter.isInitialized) {
            updateEmptyView()
        }
    }

    /**
     * Read only by updateEmptyView to choose which adapter's item count controls the empty image.
     */
    private var selectedTabName = HistoryTabName.SEND

    enum class HistoryTabName { SEND, RECEIVE }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are rebuilt for every new view, which is why they are lateinit instead of
        // being created with the fragment.
        receiveAdapter = GiftCardReceiveAdapter(viewLifecycleOwner, this)
        sendAdapter = GiftCardSendAdapter(viewLifecycleOwner, this)
        receiveAdapter.addLoadStateListener(adapterLoadStateListener)
        sendAdapter.addLoadStateListener(adapterLoadStateListener)

        binding.list.addItemDecoration(
            ItemSpacing.create(requireContext(), R.dimen.margin_normal)
        )

        // Each emitted PagingData is submitted against the view lifecycle, so that submission
        // stops when the view is destroyed.
        viewModel.receiverCards.observe(viewLifecycleOwner) {
            receiveAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        viewModel.sendCards.observe(viewLifecycleOwner) {
            sendAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        binding.tvLabelSendCards.setOnClickListener { selectSendTab() }
        binding.tvLabelReceiveCards.setOnClickListener { selectReceiveTab() }


        // Each new view starts on the SEND tab.
        selectedTabName = HistoryTabName.SEND
        // Right after setup the adapters may have no items yet, so the empty image can show until
        // the load-state listener sees data arrive.
        switchListAdapter(true)
        updateTabSelection(true)
        updateEmptyView()
    }

    /**
     * Called through either adapter's Listener. The label comes from the given string resource,
     * and a non-error snackbar confirms the copy.
     */
    override fun copyToClipboard(resource: Int, text: String) {
        val label = getString(resource)
        UiUtils.copyToClipboard(requireContext(), label, text)

        UiUtils.showSnackbar(
            context = requireContext(),
            messageRes = R.string.message_copied_to_clipboard,
            view = binding.root,
            isError = false
        )
    }

    private fun switchListAdapter(selectSendTab: Boolean) {
        if (selectSendTab) binding.list.adapter = sendAdapter
        else binding.list.adapter = receiveAdapter
    }

    private fun updateTabSelection(isSelectSendTabPressed: Boolean) = with(binding) {
        tvLabelSendCards.isSelected = isSelectSendTabPressed
        tvLabelReceiveCards.isSelected = !isSelectSendTabPressed
    }

    /**
     * For example, on RECEIVE with receiveAdapter.itemCount at 0 the image is VISIBLE, and with 3
     * items it is GONE.
     */
    private fun updateEmptyView() {
        binding.ivEmptyList.visibility = when (selectedTabName) {
            HistoryTabName.SEND -> {
                if (sendAdapter.itemCount <= 0) View.VISIBLE
                else View.GONE
            }
            HistoryTabName.RECEIVE -> {
                if (receiveAdapter.itemCount <= 0) View.VISIBLE
                else View.GONE
            }
            else -> View.GONE
        }
    }

    /**
     * Detaching first keeps load-state events from these adapters from reaching updateEmptyView
     * after the view is torn down.
     */
    override fun onDestroyView() {
        receiveAdapter.removeLoadStateListener(adapterLoadStateListener)
        sendAdapter.removeLoadStateListener(adapterLoadStateListener)
        super.onDestroyView()
    }

    private fun selectSendTab() {
        updateTabSelection(true)
        switchListAdapter(true)
        // The field must be set before updateEmptyView, because that method reads it to pick the
        // adapter.
        selectedTabName = HistoryTabName.SEND
        updateEmptyView()
    }

    private fun selectReceiveTab() {
        updateTabSelection(false)
        switchListAdapter(false)
        selectedTabName = HistoryTabName.RECEIVE
        updateEmptyView()
    }
}
