package detailpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The tabs of a world currency's detail: the [fragments] the detail builds (overview, and news when it has some). */
class GlobalMarketDetailPagerAdapter(host: Fragment) : FragmentStateAdapter(host) {
    var fragments: List<Fragment> = emptyList()

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
