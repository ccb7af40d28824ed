/*
 * Shows a tabbed filter dialog whose pages are FilterFragments created by reflection from the
 * navigation arguments, each seeded with its matching constraint. Pressing OK gathers a new
 * constraint from every page and passes the list to the parent fragment, if that parent is a
 * FiltersHandler. The layout is inflated and bound in onCreateDialog, which DialogFragment runs
 * before onCreateView, so onCreateView only returns the bound root. Pages are built in
 * onViewCreated, and the tab titles and clear actions read them back through the pager adapter.
 */
package com.melnodex.melnodex.ui.filterings

import adapters.FiltersPagerAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import common.TitledFragment
import databinding.FragmentFiltersContainerBinding
import dialogs.DialogShowListener
import filters.FiltersContainerFragmentArgs
import filters.FiltersHandler
import logging.L

class FiltersContainerFragment : DialogFragment() {
    private val args: FiltersContainerFragmentArgs by navArgs()
    private var filtersHandler: FiltersHandler? = null
    private lateinit var filterFragments: List<FilterFragment<*>>
    private lateinit var binding: FragmentFiltersContainerBinding
    private lateinit var pageAdapter: FiltersPagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireParentFragment throws if this dialog has no parent fragment. A parent that is not
        // a FiltersHandler leaves the handler null, so OK applies nothing but still dismisses.
        filtersHandler = requireParentFragment() as? FiltersHandler
    }

    /**
     * Depends on binding having been set in onCreateDialog; if the dialog were not created first,
     * the lateinit access would throw.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE).let { it as LayoutInflater }
                .inflate(R.layout.fragment_filters_container, null, false)
        binding = FragmentFiltersContainerBinding.bind(view)

        val dialog = MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.title_filter)
            .setPositiveButton(android.R.string.ok, ::onOkButtonClicked)
            .setNegativeButton(R.string.title_clear) { _, _ -> }.setView(binding.root)
            .setBackground(requireActivity().getDrawable(R.color.color_base_background1))
            .create()

        dialog.setOnShowListener(DialogShowListener(dialog, this))

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Instantiate each filter page by class name and hand it the constraint at the same index
        filterFragments =
            args.fragmentClassNames.asSequence().map { Class.forName(it).newInstance() as FilterFragment<*> }
                .withIndex().onEach { it.value.arguments = bundleOf("constraint" to args.constraints[it.index]) }
                .map { it.value }.toList()

        pageAdapter = FiltersPagerAdapter(this, *filterFragments.toTypedArray())
        binding.pager.adapter = pageAdapter

        TabLayoutMediator(binding.tabs, binding.pager, ::configureTab).attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Every page must be a TitledFragment, or this cast throws.
        tab.text = (pageAdapter.pages[position] as TitledFragment).title
    }

    fun onClearAllLongClicked(view: View): Boolean {
        pageAdapter.pages.map { it as FilterFragment<*> }.forEach {
            it.clearSelection()
        }
        // Returning true consumes the long click.
        return true
    }

    fun onClearCurrentClicked(view: View) {
        // currentItem is the index of the visible page, which matches the adapter's page index.
        val fragment = pageAdapter.pages[binding.pager.currentItem] as FilterFragment<*>
        fragment.clearSelection()
    }

    private fun onOkButtonClicked(dialogInterface: DialogInterface, i: Int) {
        try {
            // One constraint per page, in class-name order. An exception from applying or
            // dismissing is logged and swallowed, and dismissal is skipped if applying throws.
            filtersHandler?.applyFilters(filterFragments.map { it.createConstraint() })
            dismiss()
        }catch (e: Exception){
            L.e("Can not perform this action after onSaveInstanceState in onOkButtonClicked HomeFragment")
        }
    }
}
