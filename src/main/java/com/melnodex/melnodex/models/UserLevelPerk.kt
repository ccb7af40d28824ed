package com.melnodex.melnodex.models

/** What a user level allows, one entry per KYC level starting at level 1. */
data class UserLevelPerk(
    val level: Long,
    val perks: Perks
) {
    data class Perks(
        val cryptoDeposit: Boolean,
        val cryptoWithdraw: Boolean,
        val rialDeposit: Boolean,
        val rialWithdraw: Boolean
    )
}
