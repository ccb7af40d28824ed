package com.melnodex.melnodex.ui.buysell

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.buysell.OrderPagerHelpDialogFragment.BuyOrdersTypeHelpInfo
import com.melnodex.melnodex.ui.buysell.OrderPagerHelpDialogFragment.SellOrdersTypeHelpInfo

/**
 * A page of the order-type help: the order type whose id the "id" argument holds, its description
 * and chart; where the type needs them, Buy and Sell switch between the buy and the sell side's.
 */
class HelpInfoPageFragment : Fragment(R.layout.fragment_help_info_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sell = SellOrdersTypeHelpInfo.values().first { it.id == requireArguments().getInt("id") }
        val buy = BuyOrdersTypeHelpInfo.values()[sell.ordinal]
        val description = view.findViewById<TextView>(R.id.tvDescription)
        val chart = view.findViewById<ImageView>(R.id.imgChart)
        val sides = view.findViewById<RadioGroup>(R.id.rgSide)
        sides.visibility = if (sell.needRadioButtons) View.VISIBLE else View.GONE
        sides.setOnCheckedChangeListener { _, checkedId ->
            val isBuy = checkedId == R.id.rbBuy
            description.setText(if (isBuy) buy.descriptionRes else sell.descriptionRes)
            chart.setImageResource(if (isBuy) buy.chartInfo else sell.chartInfo)
        }
        sides.check(R.id.rbSell)
    }
}
