/*
 * Keeps binding.mlListTitles in step with ViewPager2 scrolling by passing it the scroll position
 * as a fraction, from 0 on the first page to 1 on the last.
 */
package com.melnodex.melnodex.ui.myorder

import adapters.MyOrdersPagerAdapter as PageAdapter
import androidx.viewpager2.widget.ViewPager2
import databinding.FragmentMyOrdersBinding as MyOrdersBinding

class PageProgressListener(
    val binding: MyOrdersBinding,
    val pageAdapter: PageAdapter
) : ViewPager2.OnPageChangeCallback() {

    /**
     * With a single page the divisor is 0, and the float division gives NaN.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Maps scrolling to a fraction, so with pageAdapter.itemCount at 3, page 1 half-scrolled gives
        // 1.5 / 2 = 0.75.
        binding.mlListTitles.setProgress((position + positionOffset) / (pageAdapter.itemCount - 1))
    }
}
