/*
 * Loads the pair list from one of two remote services, chosen by the account type of a session
 * read from the repository's local storage on each call.
 */
package com.melnodex.data.currency

import fk.AuthSession
import qk.PairItem

suspend fun getAllPairsRemote(
    repository: DefaultPairsRepository,
): List<PairItem> {
    val session = AuthSession.fromLocalStorage(repository.localStorage)
    // Account type 1 is served by a different pairs endpoint
    return if (session.accountType == 1) {
        repository
            .remoteService
            .fetchPairs()
    } else {
        // Any account type other than 1 uses the secondary service.
        repository
            .secondaryRemoteService
            .fetchPairs()
    }
}
