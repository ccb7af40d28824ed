/*
 * Picks the local source for a collector: with no time it collects local bonuses, otherwise local
 * entries for that time.
 */
package com.melnodex.data.profile

import kotlinx.coroutines.flow.FlowCollector

class LoginHistoryPerDayCollector(
    private val time: Long?,
    private val repository: DefaultProfileRepository,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        if (time == null) {
            repository.collectLocalBonuses(collector)
        } else {
            repository.collectLocalEntries(collector, time)
        }
    }
}
