package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of the given fragments, in their order. */
class FragmentsPagerAdapter(host: Fragment, val fragments: Array<Fragment>) : FragmentStateAdapter(host) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
