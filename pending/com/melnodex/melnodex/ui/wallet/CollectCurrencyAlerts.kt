/*
 * Collects currency alerts from walletRepo into a CurrencyAlertCollector for this view model.
 */
package com.melnodex.melnodex.ui.wallet

suspend fun WalletViewModel.collectCurrencyAlerts() {
    walletRepo.getCurrencyAlerts(null).collect(CurrencyAlertCollector(this))
}
