/*
 * Returns the response string unchanged, as an identity (String) -> String function.
 */
package com.melnodex.data.wallet

internal object PaymentUrlPassthrough : (String) -> String {
  override fun invoke(resp: String): String = resp
}
