package util

import androidx.fragment.app.Fragment

/** The height in pixels of the system's status bar, 0 where the system names none. */
fun Fragment.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
