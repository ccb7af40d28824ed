/*
 * Fetches the newest pair ids from the repository's secondary remote service.
 */
package com.melnodex.data.currency

private suspend fun DefaultPairsRepository.getNewestRemote() =
    getSecondaryRemoteService().getNewestPairIds()
