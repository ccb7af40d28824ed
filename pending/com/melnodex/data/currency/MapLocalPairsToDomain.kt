/*
 * Converts stored pair items to domain pairs. Incomplete items are dropped, the rest are sorted by
 * the configured default order, and each is then mapped with the current account type.
 */
package com.melnodex.data.currency

import qk.PairItem

fun mapLocalPairsToDomain(
    repository: DefaultPairsRepository,
    localToDomainMapper: (PairItem) -> Pair,
    dbResult: List<PairItem>,
): List<Pair> {
    val defaultOrder =
        repository
            .configRepo
            .getDefaultOrderMap()

    // sortedWith is stable, so pairs with equal rank, including all unranked ones, keep the
    // database order.
    return dbResult
        .asSequence()
        .filterNot(LocalIncompletePairFilter())
        .sortedWith(
            LocalDefaultOrderComparator<PairItem>(
                defaultOrder = defaultOrder,
            )
        ).map(
            LocalPairItemToDomainMapper(
                repository = repository,
                localToDomainMapper = localToDomainMapper,
            )
        ).toList()
}
