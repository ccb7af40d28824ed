/*
 * Draws one fee level as a column: a centered, 12sp title, a divider in the divider color, then
 * one maker row and one taker row from ProfileFragment.MakerTakerView. The column node is opened
 * through the Composer directly, and the explicit end calls at the bottom must match the opening
 * calls in reverse order. Maker and taker values may be null and are passed through unchanged to
 * each row.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import kotlin.jvm.functions.Function2
import layout.LayoutOutlines
import unnamed.NodeOutlines

/**
 * dirty holds packed change flags for the title and both rates; different bit ranges of it are
 * forwarded to each child call.
 */
internal class LevelViewContent(
    private val title: String,
    private val dirty: Int,
    private val fragment: ProfileFragment,
    private val maker: Int?,
    private val taker: Int?
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // With rhs masked by 0xb equal to 2 and the composer able to skip, the body is skipped and
        // the previous content stays.
        if ((rhs and 0xb) == 2 && lhs.skipping) {
            lhs.skipToGroupEnd()
        } else {
            // Column(Modifier) laid out by hand
            lhs.startReplaceableGroup(-483455358)
            val modifier = Modifier.Companion
            val verticalArrangement = Arrangement.Top
            // Measure policy stacks children from the top with the default alignment.
            val measurePolicy = LayoutOutlines.columnMeasurePolicy(Alignment.Companion, verticalArrangement, lhs, 0, -1323940314)
            val density = lhs.consume(LocalDensity)
            val layoutDirection = lhs.consume(LocalLayoutDirection)
            val viewConfiguration = lhs.consume(LocalViewConfiguration)
            val nodeFactory = ComposeUiNode.Constructor
            // The plain Modifier is turned into the node's modifier content, which runs right
            // after the node is set up.
            val skippableContent = materializerOf(modifier)
            if (lhs.applier !is Applier<*>) {
                invalidApplier()
            }
            lhs.startReusableNode()
            if (lhs.inserting) {
                lhs.createNode(nodeFactory)
            } else {
                lhs.useNode()
            }
            val updater = NodeOutlines.setUpNode(lhs, ComposeUiNode.Companion, lhs, measurePolicy, lhs, density, lhs, layoutDirection, lhs, viewConfiguration, lhs)
            skippableContent(updater, lhs, 0)
            lhs.startReplaceableGroup(2058660585)
            lhs.startReplaceableGroup(-1163856341)
            val fontSize = 12.sp
            // The title fills the width and gets 15dp of padding above and below.
            val textModifier = modifier.fillMaxWidth(1.0f).padding(vertical = 15.dp)
            val textAlign = TextAlign.a()
            // Only the 0xe bits of dirty are kept for the title text, plus fixed flags for the
            // literal arguments.
            Text(title, textModifier, 0L, fontSize, null, FontWeight.d(), null, 0L, null, textAlign, 0L, 0, false, 0, null, null, lhs, (dirty and 0xe) or 0x30c30, 0, 64980)
            Divider(null, colorResource(R.color.divider, lhs, 0), 0.0f, 0.0f, lhs, 0, 13)
            // The maker row reads dirty shifted right by 3 and masked with 0x70, while the taker
            // row reads the unshifted 0x70 bits, so each row sees its own argument's flags.
            ProfileFragment.MakerTakerView(fragment, stringResource(R.string.title_maker, lhs, 0), maker, lhs, ((dirty shr 3) and 0x70) or 0x200)
            ProfileFragment.MakerTakerView(fragment, stringResource(R.string.title_taker, lhs, 0), taker, lhs, (dirty and 0x70) or 0x200)
            // Closes the two inner groups, then the node, then the two outer groups; removing or
            // reordering any of these unbalances the composer's groups.
            lhs.endReplaceableGroup()
            lhs.endReplaceableGroup()
            lhs.endNode()
            lhs.endReplaceableGroup()
            lhs.endReplaceableGroup()
        }
    }

}
