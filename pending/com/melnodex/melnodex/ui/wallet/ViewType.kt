/*
 * Declares an enum of three constants: GRIDE, LINEAR and CHART.
 */
package com.melnodex.melnodex.ui.wallet

enum class ViewType {
    GRIDE, LINEAR, CHART
}
