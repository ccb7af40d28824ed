/*
 * Passes a TwoFARequest to Mappers.mapTwoFARequest and returns that result typed as Any.
 */
package com.melnodex.data.wallet

import mapper.Mappers
import response.TwoFARequest

internal object SendWithdrawCodeLambda : (TwoFARequest) -> Any {
  override fun invoke(resp: TwoFARequest) = Mappers.mapTwoFARequest(resp)
}
