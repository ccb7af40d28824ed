/*
 * Maps a response's DTOs with TransactionMapper.toEntity and inserts them in one call; a null
 * response or null data inserts nothing.
 */
package com.melnodex.data.wallet

import cl.ApiResponse
import t2.TransactionMapper
import zk.TransactionDto

private fun DefaultWalletRepository.saveTransactions(response: ApiResponse<List<TransactionDto>>?) {
    if (response == null) {
        return
    }
    val entities = response.data?.map { TransactionMapper.toEntity(it) }
    walletDao.insertTransactions(entities ?: return)
}
