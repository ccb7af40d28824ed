/*
 * Reports whether a withdrawal fee is present, giving false for null.
 */
package com.melnodex.data.wallet

import model.WithdrawalFee

internal class WithdrawalFeeNotNull {
  suspend operator fun invoke(fee: WithdrawalFee?): Boolean = fee != null
}
