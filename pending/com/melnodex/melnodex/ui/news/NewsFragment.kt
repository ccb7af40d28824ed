/*
 * Shows news categories as tabs over a ViewPager2. On view creation it takes the category list
 * currently held by the view model and puts a synthetic "all" entry first. It then attaches a
 * TabLayoutMediator that titles each tab from that combined list. The pager adapter is built over
 * the fragment's own fragments list, and both are released in onDestroy.
 */
package com.melnodex.melnodex.ui.news

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.MyExtendedFragment
import databinding.FragmentNewsBinding
import fd.m_2
import model.NewsCategory
import observers.FragmentObserver

class NewsFragment : MyExtendedFragment<NewsViewModel, FragmentNewsBinding>(
    NewsViewModel::class.java,
    R.layout.fragment_news
) {

    private var pagerAdapter: NewsPagerAdapter? = null
    private val fragments = ArrayList<Fragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        binding!!.setViewModel(viewModel)
        super.onViewCreated(view, savedInstanceState)
        // Only the value present at this moment is used. If newsCategories is still null, no pager
        // or tabs are set up here.
        viewModel.newsCategories.value?.let { news ->
            val extendedNews = ArrayList<NewsCategory>().apply {
                // Position 0 is the extra "all" category with id DEFAULT_PAGE, so tab n shows
                // news[n - 1].
                add(NewsCategory(DEFAULT_PAGE.toLong(), getString(R.string.all)))
                addAll(news)
            }
            setupViewPager(extendedNews)
        }
    }

    private fun setupViewPager(list: List<NewsCategory>) {
        val adapter = NewsPagerAdapter(this, fragments)
        pagerAdapter = adapter
        // Keeps one page on each side of the current page alive offscreen.
        binding!!.viewPager.offscreenPageLimit = 1
        binding!!.viewPager.adapter = adapter
        TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager
        ) { tab, position ->
            tab.text = list[position].title
        }.attach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.newsCategories.observe(viewLifecycleOwner, FragmentObserver(this))
        viewModel.sideEffects.observe(viewLifecycleOwner, NewsObservers.sideEffectsObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        N().k = m_2(0, true)
        N().l = m_2(0, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter and clears the shared fragment list, so a recreated fragment starts
        // empty.
        pagerAdapter = null
        fragments.clear()
    }

    companion object {
        private const val DEFAULT_PAGE = 0
    }
}
