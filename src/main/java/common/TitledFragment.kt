package common

import androidx.annotation.StringRes

/** A screen that names its own title. */
interface TitledFragment {
    @get:StringRes
    val title: Int
}
