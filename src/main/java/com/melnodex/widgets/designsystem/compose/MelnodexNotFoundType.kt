package com.melnodex.widgets.designsystem.compose

/**
 * Each constant needs its own Lottie raw resource in MelnodexNotFoundView.
 */
enum class MelnodexNotFoundType {
    NO_ITEM_IN_LIST,
    EMPTY_SEARCH_RESULT
}
