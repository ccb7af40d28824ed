/*
 * Renders the news slider as a lazy-list item, handing both news lists and both callbacks to
 * HomeSlider unless the composition can be skipped. Its flag argument moves bits 25–27 of dirty to
 * bits 4–6 and bits 28–30 to bits 10–12, always adding 520; dirty = 0 yields 520.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.melnodex.melnodex.ui.home.homecomposecomponents.HomeSlider
import kotlin.jvm.internal.Lambda
import model.LatestNewsItem

internal class HomeNewsSliderContent(
    private val newsList: List<LatestNewsItem>,
    private val onNewsClicked: (String, Long, String) -> Unit,
    private val melnodexNewsList: List<LatestNewsItem>,
    private val onAllNewsClicked: () -> Unit,
    private val dirty: Int
) : Lambda(3),
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(LazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // Example: i = 16 with a skipping composer skips the group, while i = 17 gives 17 and 81 =
        // 17, so the slider is composed.
        if (i and 81 != 16 || !composer.skipping) {
            // newsList and melnodexNewsList feed separate slider inputs, so they must not be
            // swapped.
            HomeSlider(
                newsList = newsList,
                onNewsClicked = onNewsClicked,
                melnodexNews = melnodexNewsList,
                onAllNewsClicked = onAllNewsClicked,
                composer,
                dirty shr 21 and 112 or 520 or (dirty shr 18 and 7168)
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
