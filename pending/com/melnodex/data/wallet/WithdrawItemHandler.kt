package com.melnodex.data.wallet

import model.WithdrawItem

internal class WithdrawItemHandler {
  // The emitted item needs no further handling here.
  suspend operator fun invoke(item: WithdrawItem) { }
}
