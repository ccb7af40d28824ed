/*
 * Maps a WithdrawItem with Mappers.mapWithdraw.
 */
package com.melnodex.data.wallet

import model.WithdrawItem
import mapper.Mappers

internal class WithdrawsMapper(private val repository: DefaultWalletRepository) {
  /**
   * The language id is read from langProvider on every call.
   */
  suspend operator fun invoke(item: WithdrawItem) =
    Mappers.mapWithdraw(item, repository.langProvider.id)
}
