/*
 * Serves trade fees by passing networkBoundResource four lambdas in order: read cached entities
 * from the DAO, fetch DTOs from the remote service, save those DTOs as entities, and map cached
 * entities to domain TradeFee objects. Each fee is copied field by field from DTO to entity to
 * domain model, and both language variants of the name are kept at each step.
 */
package com.melnodex.data.tradefess

import com.melnodex.data.ApiResponse
import com.melnodex.data.local.dao.TradeFeeDao
import com.melnodex.data.local.entity.LocalizedTextEntity
import com.melnodex.data.local.entity.TradeFeeEntity
import com.melnodex.data.remote.model.TradeFeeDto
import com.melnodex.data.remote.service.TradeFeeRemoteService
import com.melnodex.data.repository.TradeFeesRepository
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.networkBoundResource
import com.melnodex.domain.model.LocalizedText
import com.melnodex.domain.model.TradeFee
import kotlinx.coroutines.flow.Flow

class DefaultTradeFeesRepository(
    private val remoteService: TradeFeeRemoteService,
    private val localDao: TradeFeeDao,
    langProvider: LanguageProvider
) : TradeFeesRepository {

    /**
     * The lambdas are positional, so their order must match networkBoundResource's parameters. The
     * last lambda sorts by id, so entities read with ids 3, 1, 2 come out as 1, 2, 3 whatever
     * order the DAO returns.
     */
    override fun getTradeFees(): Flow<ApiResponse<List<TradeFee>>> = networkBoundResource(
        { localDao.getAll() },
        { remoteService.getTradeFees() },
        { fees: List<TradeFeeDto> ->
            localDao.insertAll(
                fees.map { fee ->
                    TradeFeeEntity(
                        fee.id,
                        LocalizedTextEntity(fee.name.en, fee.name.fa),
                        fee.lessThan,
                        fee.maker,
                        fee.taker
                    )
                }
            )
        },
        { entities: List<TradeFeeEntity> ->
            entities.asSequence()
                .sortedBy { it.id }
                .map { entity ->
                    TradeFee(
                        entity.id,
                        LocalizedText(entity.name.en, entity.name.fa),
                        entity.lessThan,
                        entity.maker,
                        entity.taker
                    )
                }
                .toList()
        }
    )
}
