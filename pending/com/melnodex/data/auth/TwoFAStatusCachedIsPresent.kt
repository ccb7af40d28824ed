package com.melnodex.data.auth

import com.melnodex.melnodex.models.TwoFAStatus

/**
 * Checks if a cached [TwoFAStatus] is present (non-null).
 */
private object TwoFAStatusCachedIsPresent : suspend (TwoFAStatus?) -> Boolean {
    /**
     * Only null counts as absent, and any non-null status counts as present.
     */
    override suspend fun invoke(status: TwoFAStatus?) = status != null
}
