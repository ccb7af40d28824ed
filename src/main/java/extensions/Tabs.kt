package extensions

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager

/**
 * Opens the markets tab on the tab chosen in the settings (spot by default); the tabs are
 * [assets], favourites, spot, zones, the assets tab only where there is one.
 */
fun Fragment.setDefaultTab(pager: ViewPager2, prefs: AppPreferenceManager, hasAssetTab: Boolean) {
    val first = if (hasAssetTab) 1 else 0
    val index = when (prefs.getDefaultTab(requireContext())) {
        getString(R.string.title_asset) -> if (hasAssetTab) 0 else first + 1
        getString(R.string.title_favorite) -> first
        else -> first + 1
    }
    pager.setCurrentItem(index, false)
}
