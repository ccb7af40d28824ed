/*
 * Hosts a two-page swipe view, referral items then income history, with a tab strip whose labels
 * come from each page fragment. The adapter is built in onViewCreated and set on the pager, and
 * only then is the tab mediator attached. The view model is scoped to the activity.
 */
package com.melnodex.melnodex.ui.earnincome.detailsincome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.HasTitle
import com.melnodex.melnodex.ui.DataBindingFragment as LayoutBindingFragment
import databinding.FragmentIncomesDetailPagerBinding
import adapters.FragmentsPagerAdapter as FragmentsAdapter
import com.google.android.material.transition.MaterialSharedAxis

class IncomesDetailPagerFragment :
    LayoutBindingFragment<FragmentIncomesDetailPagerBinding>(R.layout.fragment_incomes_detail_pager) {

    private val viewModel: IncomesDetailPagerViewModel by activityViewModels()

    private var pagerAdapter: FragmentsAdapter? = null

    /**
     * Casts each page fragment to HasTitle to get its label, so every page in the adapter must
     * implement it. For example, position 1 gets label_income_history.
     */
    private val tabTitleStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        tab.setText((pagerAdapter!!.fragments[position] as HasTitle).getTitleRes())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = FragmentsAdapter(
            this,
            arrayOf(ReferralItemsFragment(), IncomesHistoryFragment())
        )
        // The pager needs its adapter before attach(), which otherwise throws; this order also
        // makes pagerAdapter non-null by the time the strategy runs.
        requireBinding().pager.adapter = pagerAdapter
        TabLayoutMediator(
            requireBinding().tabs,
            requireBinding().pager,
            tabTitleStrategy
        ).attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter slides forward on the Z axis and exit slides backward.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onDestroy() {
        // Touches the shared view model before the fragment goes away
        viewModel
        super.onDestroy()
    }
}
