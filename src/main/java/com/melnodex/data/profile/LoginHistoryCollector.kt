package com.melnodex.data.profile

import com.melnodex.melnodex.models.LoginHistory
import kotlinx.coroutines.flow.FlowCollector

/** Passes on each stored login history newest first. */
class LoginHistoryCollector(
    private val collector: FlowCollector<List<LoginHistory>>,
) : FlowCollector<List<LoginHistory>> {
    override suspend fun emit(value: List<LoginHistory>) =
        collector.emit(value.sortedByDescending { it.date })
}

/** Passes on the log-ins from [fromTimeStampMillis] on, newest first. */
class LoginHistoryPerDayCollector(
    private val collector: FlowCollector<List<LoginHistory>>,
    private val fromTimeStampMillis: Long,
) : FlowCollector<List<LoginHistory>> {
    override suspend fun emit(value: List<LoginHistory>) =
        collector.emit(value.filter { (it.date ?: 0) >= fromTimeStampMillis }.sortedByDescending { it.date })
}
