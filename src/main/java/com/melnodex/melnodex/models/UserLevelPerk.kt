package com.melnodex.melnodex.models

/** What a user level allows, one entry per KYC level starting at level 1. */
data class UserLevelPerk(
    val level: Long,
    val perks: Perks,
    /** The level's title in the app's language (level_accesses title_fa / title_en). */
    val name: String
) {
    data class Perks(
        val cryptoDeposit: Boolean,
        val cryptoWithdraw: Boolean,
        val rialDeposit: Boolean,
        val rialWithdraw: Boolean
    )
}
