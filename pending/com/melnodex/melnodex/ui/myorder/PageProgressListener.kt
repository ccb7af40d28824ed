package com.melnodex.melnodex.ui.myorder

import adapters.PageAdapter
import androidx.viewpager2.widget.ViewPager2
import databinding.MyOrdersBinding

class PageProgressListener(
    val binding: MyOrdersBinding,
    val pageAdapter: PageAdapter
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Maps scrolling to a fraction, so with pageAdapter.e() at 3, page 1 half-scrolled gives
        // 1.5 / 2 = 0.75.
        binding.mlListTitles.setProgress((position + positionOffset) / (pageAdapter.e() - 1))
    }
}
