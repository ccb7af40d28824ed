package com.melnodex.melnodex.ui.filter

// Twin for the shared filter sheet's types (the filter sheet's own files bring the full sets):
// only what my orders passes in its filter link.

/** Which list the filter sheet filters. */
enum class FilterType { MY_ORDER }

/** The log-in history's period; none for the other lists. */
enum class FilterTypeLoginHistory { NONE }
