package com.melnodex.melnodex.models

/** What a user level allows, one entry per KYC level starting at level 1. */
data class UserLevelPerk(
    val level: Long,
    val perks: Perks,
    /** The level's title in the app's language (level_accesses title_fa / title_en). */
    val name: String
) {
    /** The operations the level allows, as the profile's level card lists them. */
    val limit: List<String>
        get() = listOfNotNull(
            "Crypto deposit".takeIf { perks.cryptoDeposit }, "Crypto withdrawal".takeIf { perks.cryptoWithdraw },
            "Rial deposit".takeIf { perks.rialDeposit }, "Rial withdrawal".takeIf { perks.rialWithdraw },
        )

    data class Perks(
        val cryptoDeposit: Boolean,
        val cryptoWithdraw: Boolean,
        val rialDeposit: Boolean,
        val rialWithdraw: Boolean
    )
}
