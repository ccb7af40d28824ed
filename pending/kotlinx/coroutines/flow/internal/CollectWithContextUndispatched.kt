/*
 * Switches to the given coroutine context through withContextUndispatched to collect into the
 * supplied collector.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector is passed as info, and the block hands its argument to n.
 */
internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatched(
    collector: FlowCollector<T>,
    context: CoroutineContext
) = withContextUndispatched(context, block = { n(it) }, info = collector)
