package com.melnodex.melnodex.ui.buysell

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.buysell.OrderPagerHelpDialogFragment.BuyOrdersTypeHelpInfo
import com.melnodex.melnodex.ui.buysell.OrderPagerHelpDialogFragment.SellOrdersTypeHelpInfo

/**
 * One page of the order-type help: the order type under the "id" argument, its description and
 * chart; a type with [SellOrdersTypeHelpInfo.needRadioButtons] tells its buy and sell side apart.
 */
class HelpInfoPageFragment : Fragment(R.layout.fragment_order_help_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = requireArguments().getInt("id")
        val sell = SellOrdersTypeHelpInfo.values().first { it.id == id }
        val buy = BuyOrdersTypeHelpInfo.values()[sell.ordinal]
        val description = view.findViewById<TextView>(R.id.tvDescription)
        val chart = view.findViewById<ImageView>(R.id.ivChart)
        val sides = view.findViewById<RadioGroup>(R.id.rgSide)
        sides.isVisible = sell.needRadioButtons
        sides.setOnCheckedChangeListener { _, checked ->
            val isBuy = checked == R.id.rbBuy
            description.setText(if (isBuy) buy.descriptionRes else sell.descriptionRes)
            chart.setImageResource(if (isBuy) buy.chartInfo else sell.chartInfo)
        }
        sides.check(R.id.rbBuy)
    }
}
