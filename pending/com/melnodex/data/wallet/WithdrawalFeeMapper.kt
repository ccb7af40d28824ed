/*
 * Returns the amount of a withdrawal fee, which must not be null.
 */
package com.melnodex.data.wallet

import model.WithdrawalFee

internal class WithdrawalFeeMapper {
  suspend operator fun invoke(fee: WithdrawalFee?) = fee!!.amount
}
