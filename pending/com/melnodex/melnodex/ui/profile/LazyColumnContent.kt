/*
 * Builds the profile screen's lazy list: one sticky header followed by three items in a fixed
 * order, which are the profile view, the authentication view and the user status. Each entry is a
 * content object that receives the same state, actions and dirty value. Each one is wrapped with
 * its own fixed numeric key and then cast to the item lambda type that LazyListScope expects.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import profile.ProfileActions
import profile.ProfileState

internal class LazyColumnContent(
    private val state: ProfileState,
    private val actions: ProfileActions,
    private val dirty: Int,
    private val fragment: ProfileFragment,
) :
    Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(list: LazyListScope) {
        // The header is added first with a null key and a null content type, so it stays pinned
        // above the items. StickyHeaderContent is the only entry that does not receive the
        // fragment.
        list.stickyHeader(null, null,
            composableLambdaInstance(1224730818, true, StickyHeaderContent(
                state = state,
                actions = actions,
                dirty = dirty
            )) as @Composable LazyItemScope.() -> Unit
        )
        // The profile view is the first scrolling item. Its position follows the order of these
        // calls.
        list.item(
            content = composableLambdaInstance(1297007103, true, LazyItemProfileViewContent(
                fragment = fragment, state = state, actions = actions, dirty = dirty
            )) as @Composable LazyItemScope.() -> Unit
        )
        // The authentication section comes second. Moving these calls reorders the visible list.
        list.item(
            content = composableLambdaInstance(-2106803658, true, AuthenticationViewItemContent(
                fragment = fragment,
                state = state,
                actions = actions,
                dirty = dirty
            )) as @Composable LazyItemScope.() -> Unit
        )
        // The user status item is added last, so it sits at the bottom of the column.
        list.item(
            content = composableLambdaInstance(472565047, true, UserStatusItemContent(
                fragment = fragment, state = state, actions = actions, dirty = dirty
            )) as @Composable LazyItemScope.() -> Unit
        )
    }
}
