/*
 * Drains the single-notification seen flow, dropping every value, so no UI state changes.
 */
package com.melnodex.melnodex.ui.useralert

import kotlinx.coroutines.flow.FlowCollector

import resource.Resource

object ReadNotificationCollector : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {}
}
