/*
 * Maps error-tracking type codes 1 to 5 to title and description string resources. findByValue
 * scans values() in order and returns null when no constant has the code, so callers must handle
 * null.
 */
package com.melnodex.melnodex

enum class ErrorTrackingTypeId(
    val value: Int,
    val stateTitle: Int,
    private val stateDescription: Int
) {
    WITH_DRAW(1, R.string.title_withdraw_problem, R.string.label_withdraw_problem),
    DEPOSIT(2, R.string.title_no_deposit, R.string.label_no_deposit),
    NEGATIVE(3, R.string.title_cant_submit_order, R.string.label_cant_submit_order),
    BANNED(4, R.string.title_cant_withdraw, R.string.label_cant_withdraw),
    AUTH(5, R.string.title_update_to_gold_level, R.string.title_update_to_gold_level);

    companion object {
        fun findByValue(value: Int) = ErrorTrackingTypeId.values().firstOrNull { it.value == value }
    }
}
