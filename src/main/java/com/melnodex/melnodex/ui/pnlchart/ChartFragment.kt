/*
 * Hosts the PnL chart screen, binding PnlChartViewModel to the fragment_pnl_chart layout through
 * the Hilt-generated base class and adding Z-axis shared-axis transitions.
 */
package com.melnodex.melnodex.ui.pnlchart

import android.os.Bundle
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.google.android.material.transition.MaterialSharedAxis
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPnlChartBinding

@AndroidEntryPoint(MyExtendedFragment::class)
class ChartFragment : Hilt_ChartFragment<PnlChartViewModel, FragmentPnlChartBinding>(
    PnlChartViewModel::class.java,
    R.layout.fragment_pnl_chart
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter uses forward=true and return uses false, so leaving plays the motion in reverse.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

}
