package com.melnodex.data.auth

import com.melnodex.melnodex.models.TwoFAStatus

/**
 * Cached pass-through function for [TwoFAStatus].
 *
 * Validates that the cached status is present before returning it.
 *
 * @throws NullPointerException If the cached status is null.
 */
private object TwoFAStatusCachedPassThrough :
    suspend (TwoFAStatus?) -> TwoFAStatus {
    /**
     * Throws NullPointerException when nothing is cached, so callers must confirm presence first.
     */
    override suspend fun invoke(status: TwoFAStatus?) = status!!
}
