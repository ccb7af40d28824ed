package com.melnodex.data.wallet

import qk.Transaction
import qk.TransactionEntry
import t2.TransactionMapper

private fun DefaultWalletRepository.mapTransactionEntries(entries: List<TransactionEntry>): List<Transaction> {
    // Each entry is mapped with the current language id, keeping input order.
    return entries.map { entry -> TransactionMapper.toDomain(entry, langProvider.id) }
}
