package com.melnodex.data.wallet

internal class WithdrawsFetch(
  private val currencyId: Long?,
  private val repository: DefaultWalletRepository
) {
  // Without a currency all withdraws are loaded, otherwise only those of that currency.
  operator fun invoke() = if (currencyId == null) {
    // Both queries pass the current language id, so rows follow the active language.
    repository.localDao.getWithdraws(repository.langProvider.id)
  } else {
    repository.localDao.getWithdrawsOfCurrency(currencyId, repository.langProvider.id)
  }
}
