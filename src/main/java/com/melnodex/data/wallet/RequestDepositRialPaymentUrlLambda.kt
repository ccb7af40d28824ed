package com.melnodex.data.wallet

internal object RequestDepositRialPaymentUrlLambda : (String) -> String {
  /**
   * Returns the response string unchanged, with no checks or trimming.
   */
  override fun invoke(resp: String): String = resp
}
