/*
 * Maps state codes 2, 4 and 5 to a color and a title resource; findByValue returns the first
 * constant with that code, or null.
 */
package com.melnodex.melnodex

enum class ErrorTrackingCheckState(
    val value: Int,
    val stateColor: Int,
    val title: Int
) {
    PENDING(2, R.color.gray1, R.string.title_state_pending),
    ACCEPTED(4, R.color.blue_75, R.string.title_state_confirmed),
    REJECTED(5, R.color.color_primary_75, R.string.title_state_rejected);

    companion object {
        fun findByValue(value: Int) = ErrorTrackingCheckState.values()
            .firstOrNull { it.value == value }
    }
}
