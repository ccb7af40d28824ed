package com.melnodex.data.currency

import remote.ApiResponse

internal suspend fun DefaultPairsRepository.saveAllPairsRemote(data: List<ApiResponse>) {
    // With duplicate ids, associate keeps the last index: ids [5, 9, 5] give {5=2, 9=1}.
    localDao.insertPairs(data.map { it.toPairEntity() })
    // Each pair's position in the remote list becomes its default order.
    configsRepo.saveDefaultOrder(
        data.asSequence()
            .map { it.id }
            .withIndex()
            .associate { (index, id) -> id to index }
    )
}
