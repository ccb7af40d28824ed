package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of pair details' pagers (the book, trades and my orders tabs, or the chart tabs), given or [submit]ted. */
class PairDetailsPagerAdapter(host: Fragment, vararg pages: Fragment) : FragmentStateAdapter(host) {
    val fragments: MutableList<Fragment> = pages.toMutableList()

    fun submit(pages: List<Fragment>) {
        fragments.clear()
        fragments += pages
        notifyDataSetChanged()
    }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
