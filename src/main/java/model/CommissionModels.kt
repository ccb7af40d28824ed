package model

import java.math.BigDecimal

/** A maker's and a taker's fee, in percent. */
data class MakerTaker(val maker: BigDecimal?, val taker: BigDecimal?)

/** The fees of the user's level ([bal]) and of the next level ([point]), as the commissions screen shows them. */
data class LevelCommission(val bal: MakerTaker?, val point: MakerTaker?)

/** The user's commission level: its [id], [title] and fees. */
data class CommissionLevel(val id: Long, val title: String?, val commission: LevelCommission?)

/** The user's trade volume of the last 30 days ([volume]) and the volume the next level asks for ([balance]), in rial. */
data class Turnover(val volume: String?, val balance: String?)

/**
 * One tier of the trade fee table: the fees of a 30-day turnover below [amount] rial (0 for the top tier),
 * [description] the label the screen gives it.
 */
data class TradeFee(
    val id: Long,
    val amount: Long,
    val maker: BigDecimal,
    val taker: BigDecimal,
    val description: String? = null,
)
