/*
 * Orders login history entries by time, latest first.
 */
package com.melnodex.data.profile

import dto.LoginHistoryDto

class TimeDescendingComparator : Comparator<LoginHistoryDto> {

    override fun compare(o1: LoginHistoryDto, o2: LoginHistoryDto) = compareValues(o2.time, o1.time)
}
