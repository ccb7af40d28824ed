/*
 * Builds a pointer-input Modifier for dragging along one orientation, with a remembered unbounded
 * channel of DragEvent shared between two coroutines: the pointer loop inside pointerInput and a
 * LaunchedEffect keyed on the DraggableState that hands the channel to processDragEvents.
 * Callbacks are wrapped in rememberUpdatedState so both coroutines read the newest lambdas without
 * restarting. A remembered DragInteraction.Start slot lets leaving composition, or swapping the
 * interaction source, emit a matching Cancel.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

private class DraggableModifierFactory(
    private val interactionSource: MutableInteractionSource?,
    private val startDragImmediately: () -> Boolean,
    private val canDrag: (PointerInputChange) -> Boolean,
    private val onDragStarted: suspend CoroutineScope.(startedPosition: Offset) -> Unit,
    private val onDragStopped: suspend CoroutineScope.(velocity: Velocity) -> Unit,
    private val state: DraggableState,
    private val orientation: Orientation,
    private val enabled: Boolean,
    private val reverseDirection: Boolean
) {

    @Composable
    operator fun invoke(
        factory: Modifier
    ): Modifier {
        // Holds the Start interaction of the current drag, if any; remembered so it survives
        // recomposition.
        val draggedInteraction = remember {
            mutableStateOf<DragInteraction.Start?>(null)
        }
        // Keyed on interactionSource: when the source changes or the modifier leaves composition,
        // an open drag is cancelled on the old source and the slot cleared, so no Start is left
        // without a matching end.
        DisposableEffect(interactionSource) {
            onDispose {
                draggedInteraction.value?.let { interaction ->
                    interactionSource?.tryEmit(DragInteraction.Cancel(interaction))
                    draggedInteraction.value = null
                }
            }
        }
        // UNLIMITED capacity means sending into it never suspends; remembering the one instance
        // keeps both coroutines on the same channel across recompositions.
        val drags: Channel<DragEvent> = remember { Channel(Channel.UNLIMITED) }
        // Wrapped so a new lambda passed on recomposition reaches the running pointer loop without
        // restarting pointerInput, which is keyed only on orientation, enabled and
        // reverseDirection.
        val startImmediatelyState = rememberUpdatedState(startDragImmediately)
        val canDragState = rememberUpdatedState(canDrag)
        // A fresh DragLogic is built every composition; the state object hands processDragEvents
        // the latest one.
        val dragLogicState = rememberUpdatedState(
            DragLogic(onDragStarted, onDragStopped, draggedInteraction, interactionSource)
        )
        // Relaunches only when state changes; a new orientation alone does not restart this
        // effect.
        LaunchedEffect(state) {
            processDragEvents(drags, state, dragLogicState, orientation)
        }
        // A change to any of these three keys cancels and restarts this block.
        val pointerModifier = Modifier.pointerInput(orientation, enabled, reverseDirection) {
            // When disabled the block ends at once, so this modifier never reads pointer events.
            if (!enabled) {
                return@pointerInput
            }
            coroutineScope {
                // While this scope is still active, a cancellation raised from inside the pointer
                // loop is swallowed and the block ends quietly.
                try {
                    awaitPointerEventScope {
                        dragLoop(this@coroutineScope, canDragState, startImmediatelyState, orientation, drags, reverseDirection)
                    }
                } catch (exception: CancellationException) {
                    // Only rethrow when the surrounding scope itself was cancelled.
                    if (!isActive) {
                        throw exception
                    }
                }
            }
        }
        return pointerModifier
    }

    companion object {
        fun currentDragLogic(state: State<DragLogic>): DragLogic {
            return state.value
        }
    }
}
