package com.melnodex.melnodex.models

/**
 * The risk statement of a pair and whether the user has accepted it ([showed]); [needToShow] when
 * the pair's statement comes with a quiz ([QandAs]) to pass before trading it.
 */
data class PairRiskDialog(
    val title: String?,
    val description: String?,
    val isAccepted: Boolean,
    val needToShow: Boolean = false,
    val QandAs: List<RiskQuestion>? = null,
) {
    val showed: Boolean get() = isAccepted
}

/** A question of a pair's risk quiz and its answer, in Persian and English, at [rank]. */
data class RiskQuestion(
    val answerFa: String?,
    val answerEn: String?,
    val questionFa: String?,
    val questionEn: String?,
    val rank: Int?,
)
