/*
 * Draws the authentication section of the profile as one column. The column holds the status
 * header, a divider, the status block, the perk list for the user's level and, while the first
 * step is not partly completed, an authenticate button. The column node is built directly through
 * the Composer, so every group and node opened here must be closed by the column end call in the
 * same order. Profile state and actions come from the constructor, and the button's click goes
 * back through ProfileActions.onAuthenticate.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import kotlin.jvm.functions.Function2
import layout.LayoutOutlines
import profile.ProfileActions
import profile.ProfileState
import theme.AppTheme
import ui.ColumnOutlines
import unnamed.NodeOutlines

/**
 * dirty carries change flags for the captured arguments; only its 0x70 bits are forwarded to the
 * status block.
 */
internal class AuthenticationViewContent(
    private val fragment: ProfileFragment,
    private val profileState: ProfileState,
    private val actions: ProfileActions,
    private val dirty: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // When rhs masked with 0xb equals 2 and the composer says it may skip, the whole body is
        // skipped and the earlier output is kept.
        if ((rhs and 0xb) == 2 && lhs.skipping) {
            lhs.skipToGroupEnd()
        } else {
            val modifier = Modifier.Companion
            // The column is painted with the theme's background color, read from AppTheme through
            // this composer.
            val columnModifier = modifier.background(AppTheme.colors(lhs, 8).background)
            // Column(columnModifier) laid out by hand
            lhs.startReplaceableGroup(-483455358)
            val verticalArrangement = Arrangement.Top
            val measurePolicy = LayoutOutlines.columnMeasurePolicy(Alignment.Companion, verticalArrangement, lhs, 0, -1323940314)
            val density = lhs.consume(LocalDensity)
            val layoutDirection = lhs.consume(LocalLayoutDirection)
            val viewConfiguration = lhs.consume(LocalViewConfiguration)
            val nodeFactory = ComposeUiNode.Constructor
            val skippableContent = materializerOf(columnModifier)
            // The column node can only be built with a proper Applier; otherwise invalidApplier
            // stops composition here.
            if (lhs.applier !is Applier<*>) {
                invalidApplier()
            }
            lhs.startReusableNode()
            // A new node is created only on first insertion; on recomposition the existing node is
            // reused, so its state survives.
            if (lhs.inserting) {
                lhs.createNode(nodeFactory)
            } else {
                lhs.useNode()
            }
            // Attaches the measure policy, density, layout direction and view configuration to the
            // node before its modifier content runs.
            val updater = NodeOutlines.setUpNode(lhs, ComposeUiNode.Companion, lhs, measurePolicy, lhs, density, lhs, layoutDirection, lhs, viewConfiguration, lhs)
            skippableContent(updater, lhs, 0)
            lhs.startReplaceableGroup(2058660585)
            lhs.startReplaceableGroup(-1163856341)
            // Children are emitted in order: status header, full-width divider in the base
            // background color, then a 16dp gap.
            ProfileFragment.AuthenticationStatusView(fragment, lhs, 8)
            Divider(modifier.fillMaxWidth(1.0f).background(colorResource(R.color.color_base_background, lhs, 0)), 0L, 0.0f, 0.0f, lhs, 0, 14)
            val spacing = 16.dp
            Spacer(modifier.height(spacing), lhs, 6)
            // The status block gets the 0x70 bits of dirty combined with fixed flags; the other
            // bits of dirty are dropped.
            ProfileFragment.AuthenticationStatus(fragment, profileState, actions, lhs, (dirty and 0x70) or 0x208)
            val userLevelPerks = profileState.userLevelPerks
            val kycStatus = profileState.kycStatus
            // With no kycStatus the level defaults to 1, so the first perk entry is shown.
            val level = if (kycStatus != null) kycStatus.level.toInt() else 1
            // Levels start at 1, the perk list at 0
            val userLevelPerk = if (userLevelPerks != null && !userLevelPerks.isEmpty()) {
                // Level 2 reads index 1; a level outside 1..userLevelPerks.size shows no perks.
                userLevelPerks.getOrNull(level - 1)
            } else {
                null
            }
            // A null perk, from an empty or missing list or an out-of-range level, still calls
            // LimitFlexboxList, which then draws nothing.
            ProfileFragment.LimitFlexboxList(fragment, userLevelPerk, lhs, 72)
            // The authenticate button and its trailing gap appear only when kycStatus exists and
            // its first step is not partly completed.
            if (profileState.kycStatus != null) {
                val firstStepCompletedPartly = profileState.kycStatus?.isFirstStepCompletedPartly
                if (!firstStepCompletedPartly!!) {
                    val title = stringResource(R.string.title_authentication, lhs, 0)
                    val buttonModifier = modifier.fillMaxWidth(1.0f).padding(horizontal = spacing)
                    // The click lambda is remembered and rebuilt only when actions changes, so
                    // MelnodexButton gets the same instance across recompositions.
                    lhs.startReplaceableGroup(1157296644)
                    val actionsChanged = lhs.changed(actions)
                    var onClick: Any? = lhs.rememberedValue()
                    if (actionsChanged || onClick == Composer.Empty) {
                        onClick = { actions.onAuthenticate() }
                        lhs.updateRememberedValue(onClick)
                    }
                    lhs.endReplaceableGroup()
                    // The button spans the full width with 16dp horizontal padding, and the
                    // remembered lambda is cast back to its function type.
                    MelnodexButton(buttonModifier, title, false, null, null, null, null, null, false, null, onClick as () -> Unit, lhs, 6, 0, 1020)
                    Spacer(modifier.height(spacing), lhs, 6)
                }
            }
            // Closes the groups and node opened for the column, so nothing may be emitted after
            // this inside the column.
            ColumnOutlines.endColumn(lhs)
        }
    }

}
