package com.melnodex.melnodex.ui.wallet.details.navinfo

/** A point of the crypto box's charts: [x], [y], its day [time] (ms) and, on the percent chart, its coin's [color] and [name]. */
data class ChartEntry(val x: Float, val y: Float, val time: Long, val color: String = "", val name: String = "")
