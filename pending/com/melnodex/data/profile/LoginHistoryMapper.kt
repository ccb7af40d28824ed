/*
 * Sorts login history newest first by time, then maps each entry to its domain form.
 */
package com.melnodex.data.profile

import dto.LoginHistoryDto
import mappers.FaqMappersKt

class LoginHistoryMapper {

    suspend operator fun invoke(items: List<LoginHistoryDto>) = items
        .sortedWith(TimeDescendingComparator())
        .map(FaqMappersKt::toLoginHistory)
}
