/*
 * Shows a bottom-anchored dialog whose tabbed pager holds one help page per sell order type.
 * onViewCreated makes a HelpInfoPageFragment for each SellOrdersTypeHelpInfo entry and passes its
 * id in the arguments. It hands the pages to FragmentsPagerAdapter, and TabLayoutMediator titles
 * each tab from the same list by position, so pages and tabs both follow the enum's declaration
 * order. The navigation argument position picks the first page shown. onCreateDialog styles the
 * window of the base class's dialog with a transparent background and bottom gravity.
 */
package com.melnodex.melnodex.ui.buysell

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.DialogWindowUtils
import adapters.FragmentsPagerAdapter
import com.melnodex.melnodex.ui.BaseBindingDialogFragment
import databinding.DialogOrdersTypeHelpBinding

class OrderPagerHelpDialogFragment : BaseBindingDialogFragment<DialogOrdersTypeHelpBinding>(R.layout.dialog_orders_type_help) {
    private val args: OrderPagerHelpArgs by navArgs()
    /**
     * Filled in onViewCreated with one page per sell order type and handed to the pager adapter as
     * an array.
     */
    private val fragments = arrayListOf<Fragment>()

    /**
     * Buy-side help entries pairing each order type with its description text and chart drawable;
     * its id is private, so only the enum itself can read it.
     */
    enum class BuyOrdersTypeHelpInfo(private val id: Int, val descriptionRes: Int, val chartInfo: Int) {
        LIMIT(0, R.string.info_limit_buy, R.drawable.ic_limit_info_chart_buy),
        MARKET(1, R.string.info_market, R.drawable.ic_market_info_chart),
        STOP_LIMIT(2, R.string.info_stop_limit_buy, R.drawable.ic_stop_limit_info_chart),
        OCO(3, R.string.info_oco_buy, R.drawable.ic_oco_info_chart_buy)
    }

    /**
     * The ids 0 to 3 follow declaration order and are what each help page receives; MARKET shares
     * its description and chart with the buy side.
     */
    enum class SellOrdersTypeHelpInfo(val id: Int, val titleRes: Int, val descriptionRes: Int, val needRadioButtons: Boolean, val chartInfo: Int) {
        LIMIT(0, R.string.order_limit, R.string.info_limit_sell, true, R.drawable.ic_limit_info_chart_sell),
        MARKET(1, R.string.order_market, R.string.info_market, false, R.drawable.ic_market_info_chart),
        STOP_LIMIT(2, R.string.order_stop, R.string.info_stop_limit_sell, true, R.drawable.ic_stop_limit_info_chart),
        OCO(3, R.string.order_oco, R.string.info_oco_sell, true, R.drawable.ic_oco_info_chart_sell)
    }

    override fun onStart() {
        super.onStart()
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ordersTypesHelp = arrayListOf<SellOrdersTypeHelpInfo>()
        ordersTypesHelp.addAll(SellOrdersTypeHelpInfo.values())
        ordersTypesHelp.forEach {
            val fragment = HelpInfoPageFragment()
            val bundle = Bundle()
            // The page reads its order type from this key, so the STOP_LIMIT page gets 2.
            bundle.putInt("id", it.id)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        val adapter = FragmentsPagerAdapter(this, fragments.toTypedArray())
        binding.pager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = getString(ordersTypesHelp[position].titleRes)
        }.attach()
        // Set after the mediator is attached so the tab strip follows the selection; with four
        // pages, positions 0 to 3 map to real pages.
        binding.pager.currentItem = args.position
        binding.close.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // The result of super is not used; the base class's dialog gets a transparent
        // background and bottom gravity.
        DialogWindowUtils.setupWindow(requireAppDialog(), requireActivity(), binding.root, ColorDrawable(Color.TRANSPARENT), Gravity.BOTTOM)
        return requireAppDialog()
    }
}
