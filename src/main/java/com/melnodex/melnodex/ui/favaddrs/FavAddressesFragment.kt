/*
 * Shows the saved withdraw addresses with an all or favorites filter, and lets the user copy,
 * delete or favorite each one. The view model's full list arrives through addresses and is kept in
 * allList. Each change of the list or of the filter choice is passed back to applyFilter. The
 * filtered result returns through loadedAddresses and goes to the adapter. A delete runs only
 * after the user confirms, and its load states show or dismiss a loading dialog.
 */
package com.melnodex.melnodex.ui.favaddrs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import databinding.FragmentFavAddressesBinding
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ViewModelDataBindingFragment
import com.melnodex.melnodex.models.WithdrawAddress
import com.melnodex.melnodex.ui.utils.UiUtils.copyToClipboard
import com.melnodex.melnodex.ui.utils.showShortSnackBar
import com.melnodex.melnodex.ui.utils.showShortSnackBarWithResId
import com.melnodex.melnodex.utils.createAlertDialog
import com.melnodex.melnodex.utils.errorMessage
import dagger.hilt.android.AndroidEntryPoint
import com.melnodex.utils.observeEvent
import decoration.ItemSpacingDecoration as SpacingItemDecoration
import common.TitledFragment
import dialogs.LoadingDialog
import com.melnodex.data.GetResult

@AndroidEntryPoint(ViewModelDataBindingFragment::class)
class FavAddressesFragment : Hilt_FavAddressesFragment<FavAddressesViewModel, FragmentFavAddressesBinding>(
    FavAddressesViewModel::class.java,
    R.layout.fragment_fav_addresses
), TitledFragment {
    override val title: Int
        get() = R.string.title_addresses

    /**
     * Assigned in onViewCreated, so submitAddressList must not run before that.
     */
    private lateinit var adapter: FavAddressesListAdapter
    /**
     * The last unfiltered list, empty until the first load; both filter buttons filter this list,
     * not the one on screen.
     */
    private var allList = mutableListOf<WithdrawAddress>()
    /**
     * Rebuilt with each view, tied to the view lifecycle; null until onViewCreated.
     */
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    fun submitAddressList(list: List<WithdrawAddress>) {
        adapter.submitList(list)
    }

    /**
     * Observers are registered here, after onViewCreated has built the adapter, so a list that
     * arrives at once still finds it initialized.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.addresses.observe(viewLifecycleOwner, { onAddressesLoaded(it) })
        viewModel.loadedAddresses.observe(viewLifecycleOwner, { submitAddressList(it) })
        viewModel.favSelected.observe(viewLifecycleOwner, { onFavSelectionChanged(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingDialog = LoadingDialog.create(
            context = requireContext(),
            inflater = layoutInflater,
            owner = viewLifecycleOwner,
            cancelable = true
        )

        adapter = FavAddressesListAdapter(viewLifecycleOwner).apply {
            onClickCopy = {
                copyToClipboard(requireContext(), "Address_wallet", it)
                requireContext().showShortSnackBarWithResId(R.string.message_copied_to_clipboard, binding.root)
            }

            // Nothing is deleted unless the positive button is pressed; each confirmation observes
            // its own result LiveData through handleLoadState.
            onClickDelete = {
                requireActivity().createAlertDialog(
                    title = "",
                    message = requireContext().getString(R.string.delete_fav_address),
                    positiveButtonText = requireContext().getString(R.string.yes),
                    negativeButtonText = requireContext().getString(R.string.no),
                    positiveListener = {
                        viewModel.deleteFavAddress(it)
                            .observe(viewLifecycleOwner, { handleLoadState(it) })
                    },
                    negativeListener = { }
                ).show()
            }

            // Only the item's id is passed; the view model decides the new favorite state.
            onClickAddToFav = { viewModel.toggleFavorite(it.id) }
        }

        binding.list.adapter = adapter
        binding.list.addItemDecoration(
            SpacingItemDecoration.create(
                binding.list.context,
                R.dimen.margin_normal
            )
        )

        // Clicks set the filter directly, using allList as last loaded.
        binding.frameAll.setOnClickListener { viewModel.applyFilter(false, allList) }
        binding.frameFavs.setOnClickListener { viewModel.applyFilter(true, allList) }

        // Each refresh event triggers one reload in the view model.
        observeEvent(viewModel.refreshEvents, viewLifecycleOwner) { viewModel.refresh() }
    }

    private fun onFavSelectionChanged(favSelected: Boolean) {
        viewModel.applyFilter(favSelected, allList)

        // Mirrors the choice into the binding so the layout can reflect which filter is active.
        binding.favSelected = favSelected
    }

    private fun onAddressesLoaded(list: List<WithdrawAddress>?) {
        allList = list as MutableList<WithdrawAddress>

        // Reapplies the current filter to the new list; while favSelected has no value yet, the
        // full list is shown, as applyFilter(false, list).
        viewModel.applyFilter(viewModel.favSelected.value ?: false, allList)
    }

    /**
     * Loading shows the dialog, and Error or Success dismisses it; a null result changes nothing.
     */
    private fun handleLoadState(result: GetResult<Unit>?) {
        if (result is GetResult.Error) {
            loadingDialog?.dismiss()
            // An error with no exception only closes the dialog, without a message.
            result.exception?.let {
                // The message goes on the parent fragment's root view, so this needs a parent
                // fragment with a view.
                requireContext().showShortSnackBar(
                    message = errorMessage(it, requireContext()),
                    targetView = requireParentFragment().requireView().rootView,
                    true
                )
            }
        } else if (result is GetResult.Success) {
            loadingDialog?.dismiss()
        } else if (result is GetResult.Loading)
            loadingDialog?.show()
    }
}
