/*
 * Builds a WithdrawWithoutSmsRequest from a WithdrawSmsResponse, copying its id and message.
 */
package com.melnodex.data.wallet

import domain.WithdrawWithoutSmsRequest
import mapper.Mappers
import response.WithdrawSmsResponse

internal object SubmitWithdrawWithoutSmsLambda : (WithdrawSmsResponse) -> WithdrawWithoutSmsRequest {
  /**
   * A null twoFaRequest stays null; any other one goes through Mappers.mapTwoFARequest.
   */
  override fun invoke(resp: WithdrawSmsResponse) = WithdrawWithoutSmsRequest(
    resp.id, resp.twoFaRequest?.let { Mappers.mapTwoFARequest(it) }, resp.message
  )
}
