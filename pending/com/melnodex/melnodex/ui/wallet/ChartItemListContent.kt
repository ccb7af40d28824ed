/*
 * Builds one full-width wallet chart row of fixed height 70 with a Compose ConstraintLayout.
 * ChartItemListContent remembers a Measurer, a ConstraintLayoutScope and a remeasure flag, builds
 * the measure policy from them, and hands ChartItemLayoutContent to MultiMeasureLayout. That
 * content creates six references and places a color indicator, the currency image, name, symbol
 * name and percent. It then delegates the balance and symbol to CurrencySymbolRow under a
 * left-to-right direction. Each *Constraints lambda is remembered per anchor reference and ties
 * its element to parent edges or neighbours. All three composables share the scope: it is reset at
 * the start of each content pass, and its helpers hash is compared at the end to decide whether
 * the measure policy's callback runs.
 */
package com.melnodex.melnodex.ui.wallet

import a2.ComposableLambda
import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import com.melnodex.melnodex.R
import d3.SemanticsPropertyReceiver
import f2.Alignment
import f2.Modifier
import j3.FontWeight
import java.math.BigDecimal
import java.util.Locale
import k1.CornerShapes
import l1.FaqMappersKt
import mv.Intrinsics
import n1.MaterialTheme
import p3.TextAlign
import pq.Formatters
import q3.TextUnitKt
import qk.AnchorLinks
import qm.WalletItemShort
import t1.Applier
import t1.Composer
import t1.MutableState
import t1.ProvidedValue
import t2.UiFunctions
import u3.ConstrainedLayoutReference
import u3.DesignInfoSemantics
import unnamed.LayoutNodeSetup
import y2.MeasurePolicy
import ym.ComposeGroups

/** Content of a wallet chart item: a constraint layout with the currency details. */
internal class ChartItemListContent(
    private val walletItemShort: WalletItemShort,
    private val fragment: WalletFragment,
    private val privacyMode: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags masked by 0xb equal 2 and the composer is skipping, the previous
        // output is kept and nothing below runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every row gets the same fixed height of 70 across the full width, painted with the
            // theme's background color.
            val modifier = UiFunctions.background(
                SizeKt.height(SizeKt.fillMaxWidth(Modifier.Companion), 70f),
                MaterialTheme.INSTANCE.getColors(composer, 8).background
            )
            // The three rememberedValue reads below are positional slots inside this group, so
            // they must keep this order and all run on every pass. Otherwise a later recomposition
            // would read a Measurer where a scope is expected. Each value is created only while
            // its slot is still Composer.Empty, so one Measurer, one scope and one flag survive
            // across recompositions.
            composer.startReplaceableGroup(475845883)
            var rememberedMeasurer = composer.rememberedValue()
            if (rememberedMeasurer === Composer.Empty) {
                rememberedMeasurer = Measurer()
                composer.updateRememberedValue(rememberedMeasurer)
            }
            val measurer = rememberedMeasurer as Measurer
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope === Composer.Empty) {
                rememberedScope = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope)
            }
            val scope = rememberedScope as ConstraintLayoutScope
            var remeasureRequester = composer.rememberedValue()
            if (remeasureRequester === Composer.Empty) {
                // The remeasure flag starts as false and is only handed to the measure policy
                // here.
                remeasureRequester = Intrinsics.mutableStateOf(false)
                composer.updateRememberedValue(remeasureRequester)
            }
            // Builds the measure policy from the remembered scope, flag and measurer. The first
            // element of the pair is the MeasurePolicy for the layout; the second is a callback
            // that the content calls when the scope's helpers change.
            val pair = ConstraintLayoutKt.rememberConstraintLayoutMeasurePolicy(
                scope, remeasureRequester as MutableState<Boolean>, measurer, composer, 4544
            )
            val measurePolicy = pair.first as MeasurePolicy
            val onHelpersChanged = pair.second as () -> Unit
            // The semantics attach the measurer through ChartItemLayoutSemantics. The content
            // lambda is keyed -1488813576, the same key the content reports when tracing.
            LayoutKt.MultiMeasureLayout(
                FaqMappersKt.semantics(modifier, false, ChartItemLayoutSemantics(measurer)),
                ComposableLambda.composableLambda(
                    composer, -1488813576,
                    ChartItemLayoutContent(scope, onHelpersChanged, walletItemShort, fragment, privacyMode)
                ) as (Composer, Int) -> Unit,
                measurePolicy, composer, 48, 0
            )
            // Closes the group opened with key 475845883, so both branches leave the composer
            // balanced.
            composer.endReplaceableGroup()
        }
    }
}

/** Exposes the measurer as design info of the constraint layout. */
class ChartItemLayoutSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Registers the shared Measurer on the receiver as the layout's design info provider; no other
     * semantics are set.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        DesignInfoSemantics.setDesignInfoProvider(receiver, measurer)
    }
}

/** Lays out the color indicator, image, name, symbol, percent and balance of a chart item. */
class ChartItemLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val walletItemShort: WalletItemShort,
    private val fragment: WalletFragment,
    private val privacyMode: Boolean
) : (Composer, Int) -> Unit {
    private val parentChanged = 0

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Uses the same skip rule as the outer composable. When it skips, the scope is not reset
        // either, so the previous layout stays intact.
        if ((changedFlags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace start and the matching traceEventEnd at the end of the else branch both
            // depend on isTraceInProgress, which keeps them paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1488813576, changedFlags, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:129)"
                )
            }
            // Read before reset so that, once all the constrainAs calls have rebuilt the helpers,
            // the new hash can be compared with this pass's starting value.
            val previousHelpersHashCode = scope.helpersHashCode
            scope.reset()
            // Skip the content when the scope is unchanged and the composer allows skipping
            val dirty = parentChanged shr 3 and 0x70 or 8
            val scopeDirty = if ((dirty and 0xe) == 0) dirty or (if (composer.changed(scope)) 4 else 2) else dirty
            if ((scopeDirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Six references are created on every pass after reset, and destructuring assigns
                // them by position. Each one gets constrainAs further down; the one for the
                // currency symbol is constrained inside CurrencySymbolRow.
                val (currencyImage, currencyName, currencySymbolName, currencySymbol, percentText, colorIndicator) =
                    scope.createRefs()
                val indicatorModifier = scope.constrainAs(Modifier.Companion, colorIndicator, ColorIndicatorConstraints)
                composer.startReplaceableGroup(-1684819418)
                val color = walletItemShort.color
                // A null or blank color falls back to the color_primary resource, so items without
                // a color still show an indicator.
                val indicatorColor = if (color.isNullOrBlank()) {
                    FaqMappersKt.colorResource(R.color.color_primary, composer, 0)
                } else {
                    // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException for anything else. The stored value must therefore
                    // be bare hex of six or eight digits: for example, 1E88E5 becomes #1E88E5.
                    FaqMappersKt.color(Color.parseColor("#" + walletItemShort.color))
                }
                composer.endReplaceableGroup()
                // 5f is both the indicator box's size and the name text's first padding argument,
                // so changing it resizes one and shifts the other.
                val spacing = 5f
                BoxKt.Box(
                    SizeKt.size(UiFunctions.background(indicatorModifier, indicatorColor), spacing),
                    composer, 0
                )

                // Remembers the image constraints keyed on colorIndicator. A new
                // CurrencyImageConstraints is built only when changed reports a different
                // reference or the slot is empty; otherwise the earlier lambda is reused.
                composer.startReplaceableGroup(1157296644)
                val indicatorChanged = composer.changed(colorIndicator)
                var imageConstraints = composer.rememberedValue()
                if (indicatorChanged || imageConstraints === Composer.Empty) {
                    imageConstraints = CurrencyImageConstraints(colorIndicator)
                    composer.updateRememberedValue(imageConstraints)
                }
                composer.endReplaceableGroup()
                // The image sits inside Intrinsics.card with roundedCornerShape(17) and a 1f
                // border stroke in the divider color. The picture itself comes from
                // CurrencyImageContent for the same item.
                Intrinsics.card(
                    scope.constrainAs(Modifier.Companion, currencyImage, imageConstraints as (ConstrainScope) -> Unit),
                    CornerShapes.roundedCornerShape(17), 0L, 0L,
                    FaqMappersKt.borderStroke(1f, FaqMappersKt.colorResource(R.color.divider, composer, 0)), 0f,
                    ComposableLambda.composableLambda(composer, 675207066, CurrencyImageContent(walletItemShort)),
                    composer, 1572864, 44
                )

                // A null currency name is shown as --.
                val currencyNameText = walletItemShort.currency.name ?: "--"
                composer.startReplaceableGroup(511388516)
                // Uses or, not ||, so both changed calls always run. Short-circuiting would skip a
                // slot read and misalign the remembered value that follows.
                val nameAnchorsChanged = composer.changed(currencyImage) or composer.changed(currencySymbolName)
                var nameConstraints = composer.rememberedValue()
                if (nameAnchorsChanged || nameConstraints === Composer.Empty) {
                    nameConstraints = CurrencyNameConstraints(currencyImage, currencySymbolName)
                    composer.updateRememberedValue(nameConstraints)
                }
                composer.endReplaceableGroup()
                // The name is placed by CurrencyNameConstraints and offset by spacing through the
                // first padding argument.
                val currencyNameModifier = Intrinsics.padding(
                    scope.constrainAs(Modifier.Companion, currencyName, nameConstraints as (ConstrainScope) -> Unit),
                    spacing, 0f, 0f, 0f, 14
                )
                val nameStyle = MaterialTheme.INSTANCE.getTypography(composer, 8).caption
                val nameAlign = TextAlign.getCenter()
                val nameFontSize = TextUnitKt.getSp(13)
                TextKt.Text(
                    currencyNameText, currencyNameModifier, 0L, nameFontSize, null, FontWeight.getBold(), null, 0L,
                    null, TextAlign(nameAlign), 0L, 0, false, 0, null, nameStyle, composer, 199680, 0, 32212
                )

                // This label shows the symbol as stored, or -- when it is null; the row at the end
                // shows the same symbol upper-cased.
                val symbolNameText = walletItemShort.currency.symbol ?: "--"
                composer.startReplaceableGroup(1157296644)
                val currencyNameChanged = composer.changed(currencyName)
                var symbolNameConstraints = composer.rememberedValue()
                if (currencyNameChanged || symbolNameConstraints === Composer.Empty) {
                    symbolNameConstraints = CurrencySymbolNameConstraints(currencyName)
                    composer.updateRememberedValue(symbolNameConstraints)
                }
                composer.endReplaceableGroup()
                val symbolNameModifier = Intrinsics.padding(
                    scope.constrainAs(
                        Modifier.Companion, currencySymbolName, symbolNameConstraints as (ConstrainScope) -> Unit
                    ),
                    2f, 0f, 0f, 0f, 14
                )
                val symbolNameStyle = MaterialTheme.INSTANCE.getTypography(composer, 8).caption
                val symbolNameAlign = TextAlign.getCenter()
                TextKt.Text(
                    symbolNameText, symbolNameModifier, 0L, TextUnitKt.getSp(12), null, null, null, 0L, null,
                    TextAlign(symbolNameAlign), 0L, 0, false, 0, null, symbolNameStyle, composer, 3072, 0, 32244
                )

                // The percent share comes from the fragment's view model, with a null value
                // counted as zero. The result is converted to Float before formatPercent turns it
                // into text.
                val viewModel = fragment.viewModel
                val value = walletItemShort.value
                val percentValueText = Formatters.formatPercent(
                    viewModel.calculatePercent(value ?: BigDecimal(0)).toFloat()
                )
                composer.startReplaceableGroup(1157296644)
                // The percent constraints depend only on the currencySymbol reference and are
                // remembered the same way as the other constraints.
                val currencySymbolChanged = composer.changed(currencySymbol)
                var percentConstraints = composer.rememberedValue()
                if (currencySymbolChanged || percentConstraints === Composer.Empty) {
                    percentConstraints = PercentTextConstraints(currencySymbol)
                    composer.updateRememberedValue(percentConstraints)
                }
                composer.endReplaceableGroup()
                val percentModifier =
                    scope.constrainAs(Modifier.Companion, percentText, percentConstraints as (ConstrainScope) -> Unit)
                val percentAlign = TextAlign(TextAlign.getCenter())
                TextKt.Text(
                    percentValueText, percentModifier, 0L, 0L, null, null, null, 0L, null, percentAlign, 0L, 0,
                    false, 0, null, null, composer, 0, 0, 65020
                )
                // Forces left-to-right for the balance row. The amount then stays before the
                // symbol, and Arrangement.end packs both toward the right even under right-to-left
                // locales.
                CompositionLocalKt.CompositionLocalProvider(
                    arrayOf<ProvidedValue<*>>(CompositionLocalsKt.getLocalLayoutDirection().provides(LayoutDirection.Ltr)),
                    ComposableLambda.composableLambda(
                        composer, -1458021219,
                        CurrencySymbolRow(scope, currencySymbol, percentText, privacyMode, walletItemShort)
                    ) as (Composer, Int) -> Unit,
                    composer, 56
                )
            }
            // If the helpers hash differs from the value read before reset, the helper set changed
            // during this pass, so the callback from the measure policy pair is called.
            if (scope.helpersHashCode != previousHelpersHashCode) {
                onHelpersChanged()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}

/** Row with the balance (or the privacy placeholder) and the currency symbol. */
internal class CurrencySymbolRow(
    private val scope: ConstraintLayoutScope,
    private val currencySymbol: ConstrainedLayoutReference,
    private val percentText: ConstrainedLayoutReference,
    private val privacyMode: Boolean,
    private val walletItemShort: WalletItemShort
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips the row when the masked flags equal 2 and the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Combined with the forced left-to-right direction, Arrangement.end packs the amount
            // and symbol against the right edge.
            val horizontalArrangement = Arrangement.INSTANCE.end
            composer.startReplaceableGroup(1157296644)
            val percentTextChanged = composer.changed(percentText)
            var symbolConstraints = composer.rememberedValue()
            // The constraints are rebuilt only when the percentText reference changes or on the
            // first pass.
            if (percentTextChanged || symbolConstraints === Composer.Empty) {
                symbolConstraints = CurrencySymbolConstraints(percentText)
                composer.updateRememberedValue(symbolConstraints)
            }
            composer.endReplaceableGroup()
            // The row is constrained by CurrencySymbolConstraints and padded by the padding_10
            // dimension resource.
            val rowModifier = Intrinsics.paddingSymmetric(
                scope.constrainAs(Modifier.Companion, currencySymbol, symbolConstraints as (ConstrainScope) -> Unit),
                UiFunctions.dimensionResource(R.dimen.padding_10, composer, 0), 0f, 2
            )
            val verticalAlignment = Alignment.Companion.centerVertically
            // From here to endRowContentGroups the Row layout node is built by hand. The measure
            // policy, density, layout direction and view configuration are obtained in this order
            // and passed to updateLayoutNode in the same order.
            composer.startReplaceableGroup(693286680)
            val measurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 54)
            val density = LayoutNodeSetup.startGroupAndConsumeDensity(composer, -1323940314)
            val layoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection())
            val viewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration())
            val nodeFactory = ComposeUiNode.Companion.constructor
            val skippableUpdate = LayoutKt.materializerOf(rowModifier)
            // Nodes are created only when the composer's applier is an Applier. Otherwise
            // invalidApplier is called and a NullPointerException is thrown, so nothing below
            // runs.
            if (composer.applier !is Applier<*>) {
                UiFunctions.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first insertion a new node comes from the ComposeUiNode constructor; on
            // recomposition the existing node is reused and only updated.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Writes the measure policy, density, layout direction and view configuration onto the
            // node. The materializer then applies rowModifier.
            val updater = LayoutNodeSetup.updateLayoutNode(
                composer, ComposeUiNode.Companion, composer, measurePolicy, composer, density, composer,
                layoutDirection, composer, viewConfiguration, composer
            )
            (skippableUpdate as ComposableLambdaImpl).invoke(updater, composer, 0)
            // Opens the row content groups that endRowContentGroups closes; the
            // endReplaceableGroup below must stay balanced with them.
            ComposeGroups.startRowContentGroups(composer, 2058660585, -678309503, 210222491)
            // In privacy mode the balance is replaced by the privacy_unit string. Otherwise it is
            // formatted using the currency's precision, which decides the digits shown.
            val amountText = if (!privacyMode) {
                Formatters.formatAmount(walletItemShort.balance, walletItemShort.currency.precision)
            } else {
                Intrinsics.stringResource(R.string.privacy_unit, composer, 0)
            }
            composer.endReplaceableGroup()
            // padding_10 goes in as the third padding argument, separating the amount from the
            // symbol.
            val amountModifier = Intrinsics.padding(
                Modifier.Companion, 0f, 0f, UiFunctions.dimensionResource(R.dimen.padding_10, composer, 0), 0f, 11
            )
            val amountStyle = MaterialTheme.INSTANCE.getTypography(composer, 8).caption
            val amountAlign = TextAlign.getEnd()
            // The amount is bold, 12sp, end aligned and in text_primary; the symbol after it uses
            // text_secondary.
            val amountColor = FaqMappersKt.colorResource(R.color.text_primary, composer, 0)
            val amountFontSize = TextUnitKt.getSp(12)
            TextKt.Text(
                amountText, amountModifier, amountColor, amountFontSize, null, FontWeight.getBold(), null, 0L, null,
                TextAlign(amountAlign), 0L, 0, false, 0, null, amountStyle, composer, 199680, 0, 32208
            )
            val symbolText = walletItemShort.currency.symbol.uppercase(Locale.ROOT)
            val symbolStyle = MaterialTheme.INSTANCE.getTypography(composer, 8).subtitle2
            val symbolAlign = TextAlign.getCenter()
            TextKt.Text(
                symbolText, null, FaqMappersKt.colorResource(R.color.text_secondary, composer, 0), 0L, null, null,
                null, 0L, null, TextAlign(symbolAlign), 0L, 0, false, 0, null, symbolStyle, composer, 0, 0, 32250
            )
            // Closes the groups and the node opened above; removing either side unbalances the
            // composer.
            ComposeGroups.endRowContentGroups(composer)
        }
    }
}

/** Places the currency name after the image and above the symbol name. */
internal class CurrencyNameConstraints(
    private val currencyImage: ConstrainedLayoutReference,
    private val currencySymbolName: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * CurrencySymbolNameConstraints links the symbol name's top back to this bottom. The two
     * labels are therefore linked in both directions and placed as a pair between the parent's top
     * and bottom.
     */
    override fun invoke(scope: ConstrainScope) {
        AnchorLinks.linkHorizontal(scope.top, scope.parent.top, 0f, 0f, 6, null)
        // The start follows the image's end, so the name moves with the card.
        AnchorLinks.linkVertical(scope.start, currencyImage.end, 0f, 0f, 6, null)
        AnchorLinks.linkHorizontal(scope.bottom, currencySymbolName.top, 0f, 0f, 6, null)
    }
}

/** Places the symbol name below the currency name. */
internal class CurrencySymbolNameConstraints(
    private val currencyName: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        AnchorLinks.linkHorizontal(scope.top, currencyName.bottom, 0f, 0f, 6, null)
        // The start is aligned with the name's start so both labels line up. The bottom goes to
        // the parent's bottom, closing the pair begun by CurrencyNameConstraints.
        AnchorLinks.linkVertical(scope.start, currencyName.start, 0f, 0f, 6, null)
        AnchorLinks.linkHorizontal(scope.bottom, scope.parent.bottom, 0f, 0f, 6, null)
    }
}

/** Places the percent text at the top end, above the currency symbol. */
internal class PercentTextConstraints(
    private val currencySymbol: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // Only this link passes 10f as its first float. The bottom link to the symbol row's top
        // pairs with CurrencySymbolConstraints linking back to this bottom.
        AnchorLinks.linkVertical(scope.end, scope.parent.end, 10f, 0f, 4, null)
        AnchorLinks.linkHorizontal(scope.top, scope.parent.top, 0f, 0f, 6, null)
        AnchorLinks.linkHorizontal(scope.bottom, currencySymbol.top, 0f, 0f, 6, null)
    }
}

/** Places the currency symbol row below the percent text at the bottom end. */
internal class CurrencySymbolConstraints(
    private val percentText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // The top links back to the percent's bottom, so the percent and the row are linked both
        // ways between the parent's top and bottom.
        AnchorLinks.linkHorizontal(scope.top, percentText.bottom, 0f, 0f, 6, null)
        AnchorLinks.linkVertical(scope.end, scope.parent.end, 0f, 0f, 6, null)
        // Passes 5f as the first float where the other links here pass 0f; the end gap comes from
        // the row's own padding_10.
        AnchorLinks.linkHorizontal(scope.bottom, scope.parent.bottom, 5f, 0f, 4, null)
    }
}
