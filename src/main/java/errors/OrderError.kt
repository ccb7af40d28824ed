package errors

import java.math.BigDecimal

/** Why an order can't be placed as it stands. */
sealed class OrderError {
    /** No amount given. */
    object Empty : OrderError()

    /** The order spends more than the [available] balance. */
    data class Insufficient(val available: BigDecimal) : OrderError()
}
