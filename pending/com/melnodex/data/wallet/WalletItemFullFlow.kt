/*
 * Maps each WalletItemEntity from the upstream flow to a WalletItemFull, using the language id
 * current at that emission, and emits it wrapped in Resource.Success.
 */
package com.melnodex.data.wallet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import qk.WalletItemEntity
import qm.WalletItemFull
import t2.WalletMapper
import vj.Resource

private class WalletItemFullFlow(
    private val upstream: Flow<WalletItemEntity?>,
    private val repository: DefaultWalletRepository
) : Flow<Resource<WalletItemFull?>> {

    override suspend fun collect(collector: FlowCollector<Resource<WalletItemFull?>>) {
        // A null entity is also handed to the mapper, and no error or loading state is ever
        // emitted.
        upstream.collect { entity ->
            collector.emit(
                Resource.Success(
                    WalletMapper.toWalletItemFull(
                        item = entity,
                        languageId = repository.langProvider.getId()
                    )
                )
            )
        }
    }
}
