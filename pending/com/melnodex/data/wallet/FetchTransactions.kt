package com.melnodex.data.wallet

import cl.ApiResponse
import el.FeatureFlags
import zk.TransactionDto
import zk.TransactionsRequest

// Transactions are only requested when the flag resolves to 1; otherwise nothing is fetched.
private suspend fun DefaultWalletRepository.fetchTransactions(
    offset: Int,
    limit: Int,
    typeIds: List<Int>,
    currencyIds: List<Long>,
): ApiResponse<List<TransactionDto>>? =
    if (FeatureFlags.get(localStorage).value() == 1) {
        val request = TransactionsRequest(offset, limit, typeIds, currencyIds)
        walletApi.fetchPage(request)
    } else {
        // A null result means the flag was off, and saveTransactions treats null as nothing to
        // store.
        null
    }
