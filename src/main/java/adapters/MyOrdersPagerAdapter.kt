package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melnodex.melnodex.ui.myorder.BaseOrdersFragment

/** The tabs of my orders, in the given order, each titled by its fragment. */
class MyOrdersPagerAdapter(private val host: Fragment, private vararg val fragments: BaseOrdersFragment) :
    FragmentStateAdapter(host) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]

    fun getPageTitle(position: Int): String = host.getString(fragments[position].titleResId)
}
