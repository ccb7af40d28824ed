package views

import android.view.View
import com.google.android.material.tabs.TabLayout

/** The strip that holds a TabLayout's tabs (its first child). */
fun TabLayout.getTabStrip(): View = getChildAt(0)
