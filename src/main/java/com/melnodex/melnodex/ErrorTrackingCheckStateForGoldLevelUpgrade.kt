/*
 * Uses the same codes as ErrorTrackingCheckState but gives accepted and rejected their gold-level
 * titles; findByValue returns null for an unknown code.
 */
package com.melnodex.melnodex

enum class ErrorTrackingCheckStateForGoldLevelUpgrade(
    val value: Int,
    private val stateColor: Int,
    val title: Int
) {
    PENDING(2, R.color.gray1, R.string.title_state_pending),
    ACCEPTED(4, R.color.blue_75, R.string.title_state_gold_level_confirmed),
    REJECTED(5, R.color.color_primary_75, R.string.title_state_gold_level_rejected);

    companion object {
        fun findByValue(value: Int) = ErrorTrackingCheckStateForGoldLevelUpgrade.values()
            .firstOrNull { it.value == value }
    }
}
