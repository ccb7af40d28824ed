/*
 * Stores the fiat balance and its percentage of the total balance on each successful, non-null
 * result; other results leave the state unchanged.
 */
package com.melnodex.melnodex.ui.wallet

import common.Resource

suspend fun WalletViewModel.loadBalance() {
    portfolioRepo
        .getBalance()
        .collect { resource ->
            if (resource is Resource.Success &&
                resource.data != null
            ) {
                viewModelState.value = viewModelState.value
                    .copy(
                        balanceInFiatCurrency = resource.data.fiatBalance,
                        percentage = if (resource.data.totalBalance.toDouble() == 0.0) {
                            // A zero total would divide by zero, so the previous percentage is
                            // kept.
                            viewModelState.value.percentage
                        } else {
                            (resource.data.fiatBalance / resource.data.totalBalance) * 100
                        }
                    )
            }
        }
}
