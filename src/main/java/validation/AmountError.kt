package validation

import java.math.BigDecimal

/** Why a withdrawal's amount or a price alert's price can't be sent: each carries the limit it broke. */
sealed class AmountError {
    object Zero : AmountError()
    class InsufficientBalance(val amount: BigDecimal) : AmountError()
    class NotAboveFee(val amount: BigDecimal) : AmountError()
    class BelowMinimum(val amount: BigDecimal) : AmountError()
    object Empty : AmountError()
    class TooHigh(val amount: BigDecimal) : AmountError()
    class TooLow(val amount: BigDecimal) : AmountError()
}
