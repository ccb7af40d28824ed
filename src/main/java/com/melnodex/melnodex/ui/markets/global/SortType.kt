/*
 * Sort directions; getSortIcon shows the ascending icon only for ASC.
 */
package com.melnodex.melnodex.ui.markets.global

enum class SortType { ASC, DESC }
