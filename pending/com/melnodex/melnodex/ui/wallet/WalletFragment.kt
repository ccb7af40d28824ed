package com.melnodex.melnodex.ui.wallet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.e_2
import androidx.cardview.widget.CardView
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material.DividerKt
import androidx.compose.material.ScaffoldKt
import androidx.compose.material.TextKt
import androidx.compose.material.b_2
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.melnodex.data.utils.UnauthorizedException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.WalletItemShort
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.ListType
import com.melnodex.melnodex.utils.compose.MyCheckBox
import com.melnodex.widgets.designsystem.compose.utils.cardBackground
import currency.CurrencyUtils
import dialog.LoadingDialogFactory
import formatting.formatCurrency
import formatting.formatNumber
import j3.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l1.m_2
import modifier.adjustForLayoutDirection
import mv.b0_2
import n1.z_2
import observers.FragmentObserver
import q3.k_2
import t1.d_2
import walletui.BaseWalletFragment
import walletui.WalletActions
import walletui.WalletState
import z9.c_2
import java.math.BigDecimal
import java.util.Locale

class WalletFragment : BaseWalletFragment() {
    private var loadingDialog: e_2? = null
    private lateinit var scope: CoroutineScope
    private lateinit var state: b_2
    private var tapTargetSequence: c_2? = null
    private val viewModel: WalletViewModel by viewModels()
    /**
     * Cleared by the first setupChart call. It is never set back to true, so the chart animates
     * once per fragment instance.
     */
    private var isFirst = true

    fun singletonRowContent(composer: d_2): Function3<*, *, *, *> {
        composer.e(-1102223752)
        val content = `ComposableSingletons$WalletFragmentKt`.lambda_2
        composer.N()
        return content
    }

    fun AllTypeView(toggleChangeLayout: (String) -> Unit, walletState: WalletState, composer: d_2, changed: Int) {
        val composer0 = composer.r(-1225068569)
        val modifier = f2.d_2.Companion_2
        val background = t2.d_2.W(modifier, m_2.f0(R.color.color_surface, composer0, 0))
        val arrangement = Arrangement.INSTANCE.e()
        composer0.e(-483455358)
        val measurePolicy = ColumnKt.a(arrangement, f2.a_2.Companion.k(), composer0, 6)
        composer0.e(-1323940314)
        val density = composer0.R(CompositionLocalsKt.e())
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(background)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-1163856341)
        // ChartAndLinearView also takes toggleChangeLayout as its first parameter, so that field
        // stays at 0xe and only the constant bits 0x240 are added.
        ChartAndLinearView(toggleChangeLayout, walletState, composer0, changed and 0xe or 0x240)
        viewTypeItemView(
            walletState,
            toggleChangeLayout,
            b0_2.r2(R.string.chart, composer0, 0),
            c3.c_2.a(R.drawable.ic_chart, composer0, 0),
            ListType.CHART.value,
            composer0,
            changed shl 3 and 0x70 or 0x47008
        )
        t2.d_2.I(SizeKt.i(modifier, 15f), composer0, 6)
        composer0.N()
        composer0.N()
        composer0.O()
        composer0.N()
        composer0.N()
        composer0.B()?.a { composer1: d_2, _: Int ->
            AllTypeView(toggleChangeLayout, walletState, composer1, changed or 1)
        }
    }

    fun AmountView(walletState: WalletState, actions: WalletActions, composer: d_2, changed: Int) {
        val composer0 = composer.r(-1395831613)
        val shape = k1.g_2.c(10)
        val contentColor = m_2.f0(R.color.text_primary, composer0, 0)
        b0_2.i(
            b0_2.M1(SizeKt.h(f2.d_2.Companion_2), 0f, t2.d_2.x0(R.dimen.margin_small, composer0, 0), 1),
            shape,
            0L,
            contentColor,
            null,
            0f,
            a2.b_2.a(composer0, -1441210714, `WalletFragment$AmountView$1`(walletState, actions, changed, this)),
            composer0,
            1769472,
            20
        )
        composer0.B()?.a { composer1: d_2, _: Int ->
            AmountView(walletState, actions, composer1, changed or 1)
        }
    }

    fun ChartItemList(walletItemShort: WalletItemShort, isHidden: Boolean, actions: WalletActions, composer: d_2, changed: Int) {
        val composer0 = composer.r(-309477511)
        val modifier = f2.d_2.Companion_2
        val background = t2.d_2.W(SizeKt.h(modifier), m_2.f0(R.color.color_surface, composer0, 0))
        composer0.e(693286680)
        val arrangement = Arrangement.INSTANCE.g()
        val measurePolicy = qk.l_2.G(f2.a_2.Companion, arrangement, composer0, 0, -1323940314)
        val density = composer0.R(CompositionLocalsKt.e())
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(background)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-678309503)
        val shape = k1.g_2.c(5)
        b0_2.i(
            ClickableKt.d(
                b0_2.L1(modifier, t2.d_2.x0(R.dimen.margin_12dp, composer0, 0), 2.5f),
                `WalletFragment$ChartItemList$1$1`(actions, walletItemShort)
            ),
            shape,
            0L,
            0L,
            null,
            0f,
            a2.b_2.a(composer0, -1467085422, `WalletFragment$ChartItemList$1$2`(walletItemShort, this, isHidden)),
            composer0,
            1769472,
            28
        )
        ym.c_2.j(composer0)?.a { composer1: d_2, _: Int ->
            ChartItemList(walletItemShort, isHidden, actions, composer1, changed or 1)
        }
    }

    fun ConvertSmallInventoriesViewItem(actions: WalletActions, composer: d_2, changed: Int) {
        val composer0 = composer.r(-1151050774)
        val background = SizeKt.h(t2.d_2.V(f2.d_2.Companion_2, z_2.INSTANCE.a(composer0, 8).l(), k1.g_2.c(10)))
        composer0.e(1157296644)
        val actionsChanged = composer0.Q(actions)
        var onClick = composer0.f()
        if (actionsChanged || onClick == d_2.Companion.a()) {
            onClick = `WalletFragment$ConvertSmallInventoriesViewItem$1$1`(actions)
            composer0.J(onClick)
        }
        composer0.N()
        val clickable = SizeKt.i(ClickableKt.d(background, onClick as () -> Unit), 40f)
        composer0.e(-854534524)
        val content = `ComposableSingletons$WalletFragmentKt`.lambda_3
        composer0.N()
        composer0.e(733328855)
        val measurePolicy = ym.c_2.l(f2.a_2.Companion, false, composer0, 0, -1323940314)
        val density = composer0.R(CompositionLocalsKt.e())
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(clickable)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-2137368960)
        content.invoke(BoxScopeInstance.INSTANCE, composer0, 6)
        composer0.N()
        composer0.N()
        composer0.O()
        composer0.N()
        composer0.N()
        composer0.B()?.a { composer1: d_2, _: Int ->
            ConvertSmallInventoriesViewItem(actions, composer1, changed or 1)
        }
    }

    fun staticRowContent(composer: d_2): Function3<*, *, *, *> {
        composer.e(-1890705916)
        val content = `ComposableSingletons$WalletFragmentKt`.lambda_4
        composer.N()
        return content
    }

    fun DepositWithdrawView(actions: WalletActions, composer: d_2, changed: Int): Function3<*, *, *, *> {
        composer.e(893376692)
        val content = a2.b_2.a(composer, 1557015007, `WalletFragment$DepositWithdrawView$1`(actions, changed))
        composer.N()
        return content
    }

    fun DollerPrice(walletState: WalletState, walletItemShort: WalletItemShort, composer: d_2, changed: Int) {
        val composer0 = composer.r(224836959)
        val arrangement = Arrangement.INSTANCE.g()
        val modifier = f2.d_2.Companion_2
        val rowModifier = SizeKt.h(b0_2.M1(modifier, t2.d_2.x0(R.dimen.padding_10, composer0, 0), 0f, 2))
        val verticalAlignment = f2.a_2.Companion.i()
        composer0.e(693286680)
        val measurePolicy = RowKt.a(arrangement, verticalAlignment, composer0, 54)
        val density = unnamed.a_2.C(composer0, -1323940314) as q3.b_2
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(rowModifier)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-678309503)
        composer0.e(-1475401781)
        // In privacy mode the amount is replaced by the privacy_unit string. Otherwise it is
        // formatted with the currency's own decimals, so a currency with 8 decimals shows up to 8
        // fraction digits.
        val string = if (!walletState.isPrivacyMode) {
            formatNumber(walletItemShort.amount, walletItemShort.currency.decimals)
        } else {
            b0_2.r2(R.string.privacy_unit, composer0, 0)
        }
        composer0.N()
        val textModifier = b0_2.O1(modifier, 0f, 0f, t2.d_2.x0(R.dimen.padding_10, composer0, 0), 0f, 11)
        val theme = z_2.INSTANCE
        val typography = theme.c(composer0, 8).d()
        val textAlign = p3.g_2.f()
        val color = m_2.f0(R.color.text_secondary, composer0, 0)
        val fontSize = k_2.c(12)
        TextKt.c(
            string, textModifier, color, fontSize, null, p_2.d(), null, 0L, null, p3.g_2(textAlign),
            0L, 0, false, 0, null, typography, composer0, 199680, 0, 32208
        )
        // Locale.ROOT keeps the upper-casing independent of the device locale. Under a Turkish
        // locale, for example, "i" would otherwise become a dotted capital.
        val curName = walletItemShort.currency.symbol.uppercase(Locale.ROOT)
        val typography1 = theme.c(composer0, 8).g()
        val textAlign1 = p3.g_2.f()
        TextKt.c(
            curName, null, m_2.f0(R.color.text_secondary, composer0, 0), 0L, null, null, null, 0L, null,
            p3.g_2(textAlign1), 0L, 0, false, 0, null, typography1, composer0, 0, 0, 32250
        )
        ym.c_2.j(composer0)?.a { composer1: d_2, _: Int ->
            DollerPrice(walletState, walletItemShort, composer1, changed or 1)
        }
    }

    fun EquivalentRialsAndDollarsView(walletState: WalletState, composer: d_2): Function3<*, *, *, *> {
        composer.e(-2043109817)
        val content = a2.b_2.a(composer, -832269198, `WalletFragment$EquivalentRialsAndDollarsView$1`(this, walletState))
        composer.N()
        return content
    }

    fun constantRowContent(composer: d_2): Function3<*, *, *, *> {
        composer.e(1540632240)
        val content = `ComposableSingletons$WalletFragmentKt`.lambda_5
        composer.N()
        return content
    }

    fun PriceIRR(walletState: WalletState, walletItemShort: WalletItemShort, composer: d_2, changed: Int) {
        val composer0 = composer.r(-1326919372)
        val arrangement = Arrangement.INSTANCE.g()
        val modifier = f2.d_2.Companion_2
        val rowModifier = SizeKt.h(b0_2.M1(modifier, t2.d_2.x0(R.dimen.padding_10, composer0, 0), 0f, 2))
        val verticalAlignment = f2.a_2.Companion.i()
        composer0.e(693286680)
        val measurePolicy = RowKt.a(arrangement, verticalAlignment, composer0, 54)
        val density = unnamed.a_2.C(composer0, -1323940314) as q3.b_2
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(rowModifier)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-678309503)
        composer0.e(-285203033)
        // The rial value is always formatted with 0 decimals. Privacy mode hides it in the same
        // way as DollerPrice.
        val string = if (!walletState.isPrivacyMode) {
            formatNumber(walletItemShort.rialValue, 0)
        } else {
            b0_2.r2(R.string.privacy_unit, composer0, 0)
        }
        composer0.N()
        val textModifier = b0_2.O1(modifier, 0f, 0f, t2.d_2.x0(R.dimen.padding_5dp, composer0, 0), 0f, 11)
        val theme = z_2.INSTANCE
        val typography = theme.c(composer0, 8).d()
        val textAlign = p3.g_2.b()
        val fontSize = k_2.c(15)
        TextKt.c(
            string, textModifier, 0L, fontSize, null, p_2.d(), null, 0L, null, p3.g_2(textAlign),
            0L, 0, false, 0, null, typography, composer0, 199680, 0, 32212
        )
        // Only the unit label switches between IRT and IRR. The number above it is rialValue in
        // both cases.
        val string1 = b0_2.r2(
            if (CurrencyUtils.isToman()) R.string.list_title_IRT else R.string.list_title_IRR,
            composer0,
            0
        )
        val typography1 = theme.c(composer0, 8).d()
        val textAlign1 = p3.g_2.b()
        TextKt.c(
            string1, null, m_2.f0(R.color.text_secondary, composer0, 0), k_2.c(12), null, null, null,
            0L, null, p3.g_2(textAlign1), 0L, 0, false, 0, null, typography1, composer0, 3072, 0, 32242
        )
        ym.c_2.j(composer0)?.a { composer1: d_2, _: Int ->
            PriceIRR(walletState, walletItemShort, composer1, changed or 1)
        }
    }

    fun SmallInventoryAndSortByValue(actions: WalletActions, walletState: WalletState, composer: d_2, changed: Int) {
        val composer0 = composer.r(-1101648954)
        composer0.e(693286680)
        val modifier = f2.d_2.Companion_2
        val arrangement = Arrangement.INSTANCE.g()
        val measurePolicy = qk.l_2.G(f2.a_2.Companion, arrangement, composer0, 0, -1323940314)
        val density = composer0.R(CompositionLocalsKt.e())
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(modifier)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-678309503)
        composer0.e(1157296644)
        val actionsChanged = composer0.Q(actions)
        var onCheckedChange = composer0.f()
        if (actionsChanged || onCheckedChange == d_2.Companion.a()) {
            onCheckedChange = `WalletFragment$SmallInventoryAndSortByValue$1$1$1`(actions)
            composer0.J(onCheckedChange)
        }
        composer0.N()
        // The checkbox state comes only from walletState.hideSmallInventory. A toggle shows up
        // once actions updates that state.
        MyCheckBox(
            onCheckedChange as (Boolean) -> Unit,
            b0_2.r2(R.string.hideSmallInventory, composer0, 0),
            walletState.hideSmallInventory,
            composer0,
            0,
            0
        )
        t2.d_2.I(SizeKt.q(modifier, 15f), composer0, 6)
        composer0.N()
        composer0.N()
        composer0.O()
        composer0.N()
        composer0.N()
        composer0.B()?.a { composer1: d_2, _: Int ->
            SmallInventoryAndSortByValue(actions, walletState, composer1, changed or 1)
        }
    }

    /**
     * The chart is rebuilt from list on every call. Data, marker and description are all replaced,
     * and invalidate runs at the end so the new state is drawn.
     */
    fun setupChart(chart: PieChart, list: List<WalletItemShort>, percent: (BigDecimal?) -> String): PieChart {
        chart.legend.y()
        val primaryDark = j4.a_2.b(V0(), R.color.color_primary_dark)
        val silver = j4.a_2.b(V0(), R.color.chart_silver)
        val pair = createPieData(list, primaryDark)
        val entryCount = pair.first
        chart.setData(pair.second)
        chart.r(10f, -100f)
        chart.setMarker(WalletMarkerView(V0(), percent))
        // Animate only on the first draw.
        if (isFirst) {
            chart.g(Easing.EasingOption.EaseInOutCubic)
            isFirst = false
        }
        chart.setHoleColor(android.R.color.transparent)
        chart.setTransparentCircleColor(silver)
        chart.r(0f, 0f)
        chart.setDragDecelerationFrictionCoef(0.99f)
        chart.legend.x(Legend.LegendForm.SQUARE)
        chart.legend.mTextColor = primaryDark
        // With no slices, a description holding label_chart_empty_amount is placed on the chart.
        // The two branches place it differently: at right / 2 and m_2.t0(72f) above the bottom, or
        // m_2.t0(16f) from the right and m_2.t0(64f) above the bottom.
        if (entryCount == 0) {
            val description = da.c_2()
            description.f(T0().getString(R.string.label_chart_empty_amount))
            description.mTextColor = primaryDark
            description.a()
            description.mEnabled = true
            val right = chart.right
            val height = chart.height
            val locale = Locale.getDefault()
            if (s4.e_2.a_2.a(locale) == 0) {
                description.e(right / 2f, height - m_2.t0(72f))
            } else {
                description.e(right - m_2.t0(16f), height - m_2.t0(64f))
            }
            chart.setDescription(description)
        } else {
            // Clearing the description stops an earlier empty-state text from staying visible once
            // the list has slices.
            chart.setDescription(null)
        }
        chart.setCenterText(T0().getString(R.string.wallet_amount))
        chart.setCenterTextColor(j4.a_2.b(V0(), R.color.text_primary))
        chart.legend.mEnabled = false
        chart.setHoleRadius(70f)
        chart.setCenterTextRadiusPercent(88f)
        chart.setDrawEntryLabels(false)
        chart.invalidate()
        return chart
    }

    override fun A0() {
        super.A0()
        // The summary is re-fetched only while summaryState.isEnabled is true. Otherwise nothing
        // is loaded here.
        if (viewModel.summaryState.isEnabled) {
            viewModel.getWalletItemsSummaryTrue()
        }
    }

    fun WalletsLinearItem(
        walletItemShort: WalletItemShort,
        walletState: WalletState,
        actions: WalletActions,
        composer: d_2,
        changed: Int
    ) {
        val composer0 = composer.r(529077734)
        val itemModifier = b0_2.M1(
            t2.d_2.V(
                SizeKt.h(ClickableKt.d(f2.d_2.Companion_2, `WalletFragment$WalletsLinearItem$1`(actions, walletItemShort))),
                cardBackground(z_2.INSTANCE.a(composer0, 8)),
                k1.g_2.c(5)
            ),
            0f,
            2.5f,
            1
        )
        composer0.e(-483455358)
        val arrangement = Arrangement.INSTANCE.h()
        val measurePolicy = k.g_2.C(f2.a_2.Companion, arrangement, composer0, 0, -1323940314)
        val density = composer0.R(CompositionLocalsKt.e())
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(itemModifier)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-1163856341)
        NameAndIconCurrency(walletItemShort, composer0, 72)
        val locale = Locale.getDefault()
        // Prices are laid out in the direction opposite to the locale's.
        if (s4.e_2.a_2.a(locale) == 0) {
            composer0.e(2120376214)
            CompositionLocalKt.a(
                arrayOf(CompositionLocalsKt.j().c(LayoutDirection.Rtl)),
                a2.b_2.a(composer0, -1968866891) { composer1: d_2, changed1: Int ->
                    if ((changed1 and 0xb) == 2 && composer1.u()) {
                        composer1.D()
                    } else {
                        // Both branches render PriceIRR and then DollerPrice. The only difference
                        // is the layout direction provided to them, which sets which side each
                        // price sits on.
                        PriceIRR(walletState, walletItemShort, composer1, 584)
                        DollerPrice(walletState, walletItemShort, composer1, 584)
                    }
                },
                composer0,
                56
            )
            composer0.N()
        } else {
            composer0.e(2120376464)
            CompositionLocalKt.a(
                arrayOf(CompositionLocalsKt.j().c(LayoutDirection.Ltr)),
                a2.b_2.a(composer0, 961502924) { composer1: d_2, changed1: Int ->
                    if ((changed1 and 0xb) == 2 && composer1.u()) {
                        composer1.D()
                    } else {
                        PriceIRR(walletState, walletItemShort, composer1, 584)
                        DollerPrice(walletState, walletItemShort, composer1, 584)
                    }
                },
                composer0,
                56
            )
            composer0.N()
        }
        ym.c_2.j(composer0)?.a { composer1: d_2, _: Int ->
            WalletsLinearItem(walletItemShort, walletState, actions, composer1, changed or 1)
        }
    }

    override fun C0() {
        super.C0()
        // reload runs only when shouldReload() says so, so repeated calls do not refetch
        // unconditionally.
        if (viewModel.shouldReload()) {
            viewModel.reload()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val context = V0()
        val inflater = X()
        val lifecycleOwner = g0()
        // The loading dialog is created before setContent and before the observers are attached,
        // so it exists when the first event arrives.
        loadingDialog = LoadingDialogFactory.create(context, inflater, lifecycleOwner, true)
        composeView.setContent(a2.b_2.b(-456321431, true) { composer: d_2, changed: Int ->
            if ((changed and 0xb) == 2 && composer.u()) {
                composer.D()
            } else {
                ScaffoldKt.a(
                    null, null, null, null, null, null, 0, false, null, false, null, 0f, 0L, 0L, 0L, 0L, 0L,
                    a2.b_2.a(composer, -136151257, `WalletFragment$onViewCreated$1$1$1`(this@WalletFragment)),
                    composer, 0, 12582912, 131071
                )
            }
        })
        viewModel.events.observe(g0(), FragmentObserver(this, 5))
        observeLiveData()
    }

    /**
     * state and scope are lateinit, so both must be assigned before back is pressed. Otherwise
     * this throws UninitializedPropertyAccessException.
     */
    override fun onBackPressed(): Boolean {
        val handled: Boolean
        // When state.J() is true, the back press is consumed and state.H() runs in scope without
        // blocking this call. When it is false, returning false leaves the back press to the
        // default handling.
        if (state.J()) {
            scope.launch {
                state.H()
            }
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    // Slices worth less than 1000 are left out of the chart.
    fun createPieData(list: List<WalletItemShort>, color: Int): Pair<Int, ea.k_2> {
        // Only items whose rialValue is at least 1000 get a slice. A null rialValue counts as
        // zero, so it is always left out. For example, 999 is dropped and 1000 is kept.
        val entries = ArrayList<PieEntry>()
        val size = list.size
        for (index in 0 until size) {
            val value = list[index].rialValue ?: BigDecimal.ZERO
            if (list[index] != null) {
                if (value >= 1000.toBigDecimal()) {
                    val floatValue = list[index].rialValue?.toFloat()!!
                    val symbol = list[index].currency.symbol
                    val item = list[index]
                    // The WalletItemShort is attached to each entry because WalletMarkerView.b
                    // casts the entry's data back to that type.
                    entries.add(PieEntry(floatValue, symbol, item))
                }
            }
        }
        // The data set's label is empty because setupChart disables the legend.
        val dataSet = PieDataSet(entries, "")
        val colors = ArrayList<Int>()
        // Colors are collected per list item, not per slice. Items with a null color add nothing
        // to the list.
        for (item in list) {
            if (item.color != null) {
                if (item.color != null) {
                    colors.add(Color.parseColor("#" + item.color))
                    continue
                }
                colors.add(j4.a_2.b(V0(), R.color.color_primary))
            }
        }
        dataSet.mColors = colors
        val position = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.N0(position)
        dataSet.O0(position)
        dataSet.mDrawValues = false
        dataSet.b0(12f)
        dataSet.D(color)
        dataSet.M0(color)
        dataSet.K0()
        dataSet.L0()
        // setupChart reads this first value of the pair and shows the empty-chart description when
        // it is zero.
        val entryCount = dataSet.u0()
        val pieData = ea.k_2(dataSet)
        return Pair(entryCount, pieData)
    }

    fun viewTypeItemView(
        state: WalletState,
        toggleChangeLayout: (String) -> Unit,
        title: String,
        painter: Painter,
        viewType: String,
        composer: d_2,
        changed: Int
    ) {
        val composer0 = composer.r(-1226039629)
        val elevation = 0f
        val shape = k1.g_2.c(5)
        val border = m_2.j(
            1f,
            m_2.f0(if (state.listType == viewType) R.color.color_primary else R.color.divider, composer0, 0)
        )
        val modifier = f2.d_2.Companion_2
        composer0.e(511388516)
        val invalid = composer0.Q(toggleChangeLayout) or composer0.Q(viewType)
        var onClick = composer0.f()
        if (invalid || onClick == d_2.Companion.a()) {
            onClick = `WalletFragment$viewTypeItemView$1$1`(toggleChangeLayout, viewType)
            composer0.J(onClick)
        }
        composer0.N()
        b0_2.i(
            t2.d_2.W(
                b0_2.M1(ClickableKt.d(modifier, onClick as () -> Unit), 15f, 0f, 2),
                cardBackground(z_2.INSTANCE.a(composer0, 8))
            ),
            shape,
            0L,
            0L,
            border,
            elevation,
            a2.b_2.a(composer0, -710346858, `WalletFragment$viewTypeItemView$2`(painter, title, changed)),
            composer0,
            1769472,
            12
        )
        composer0.B()?.a { composer1: d_2, _: Int ->
            viewTypeItemView(state, toggleChangeLayout, title, painter, viewType, composer1, changed or 1)
        }
    }

    fun ChartAndLinearView(toggleChangeLayout: (String) -> Unit, state: WalletState, composer: d_2, changed: Int) {
        val composer0 = composer.r(1560630344)
        val modifier = f2.d_2.Companion_2
        val background = t2.d_2.W(modifier, m_2.f0(R.color.color_surface, composer0, 0))
        val arrangement = Arrangement.INSTANCE.e()
        composer0.e(-483455358)
        val alignment = f2.a_2.Companion
        val measurePolicy = ColumnKt.a(arrangement, alignment.k(), composer0, 6)
        composer0.e(-1323940314)
        val density = composer0.R(CompositionLocalsKt.e())
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(background)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-1163856341)
        val columnScopeInstance = ColumnScopeInstance.INSTANCE
        val paddingTop = 20f
        t2.d_2.I(SizeKt.i(modifier, paddingTop), composer0, 6)
        DividerKt.a(
            columnScopeInstance.a(
                t2.d_2.W(SizeKt.q(SizeKt.i(modifier, 2f), 80f), m_2.f0(R.color.divider, composer0, 0)),
                alignment.g()
            ),
            0L, 0f, 0f, composer0, 0, 14
        )
        val title = b0_2.r2(R.string.ChangeDisplayCurrencies, composer0, 0)
        val titleModifier = SizeKt.i(SizeKt.h(b0_2.O1(modifier, 0f, paddingTop, 0f, 0f, 13)), 50f)
        val textAlign = p3.g_2.a()
        TextKt.c(
            title, titleModifier, 0L, 0L, null, null, null, 0L, null, p3.g_2(textAlign), 0L, 0, false, 0,
            null, null, composer0, 48, 0, 65020
        )
        val linearTitle = b0_2.r2(R.string.LinearList, composer0, 0)
        val linearIcon = c3.c_2.a(R.drawable.ic_linear, composer0, 0)
        val linearType = ListType.LINEAR.value
        // This repeats the remapping in AllTypeView. The first-parameter field,
        // toggleChangeLayout, moves into viewTypeItemView's second slot, 0x70, and both list-type
        // items share the resulting value.
        val itemChanged = changed shl 3 and 0x70 or 0x47008
        viewTypeItemView(state, toggleChangeLayout, linearTitle, linearIcon, linearType, composer0, itemChanged)
        val spacing = 15f
        viewTypeItemView(
            state,
            toggleChangeLayout,
            qk.l_2.w(modifier, spacing, composer0, 6, R.string.cardList, composer0, 0),
            c3.c_2.a(R.drawable.ic_card, composer0, 0),
            ListType.GRID.value,
            composer0,
            itemChanged
        )
        t2.d_2.I(SizeKt.i(modifier, spacing), composer0, 6)
        composer0.N()
        composer0.N()
        composer0.O()
        composer0.N()
        composer0.N()
        composer0.B()?.a { composer1: d_2, _: Int ->
            ChartAndLinearView(toggleChangeLayout, state, composer1, changed or 1)
        }
    }

    fun NameAndIconCurrency(walletItemShort: WalletItemShort, composer: d_2, changed: Int) {
        val composer0 = composer.r(1601125030)
        val modifier = f2.d_2.Companion_2
        val boxModifier = b0_2.L1(SizeKt.h(modifier), 10f, 2.5f)
        composer0.e(733328855)
        val alignment = f2.a_2.Companion
        val topStart = alignment.n()
        val measurePolicy = BoxKt.d(topStart, false, composer0, 0)
        val density = unnamed.a_2.C(composer0, -1323940314) as q3.b_2
        val layoutDirection = composer0.R(CompositionLocalsKt.j())
        val viewConfiguration = composer0.R(CompositionLocalsKt.o())
        val companion = ComposeUiNode.Companion_2
        val constructor = companion.a()
        val materializer = LayoutKt.b(boxModifier)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(constructor)
        } else {
            composer0.I()
        }
        val updater = unnamed.a_2.T(composer0, companion, composer0, measurePolicy, composer0, density, composer0, layoutDirection, composer0, viewConfiguration, composer0)
        materializer.invoke(updater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-2137368960)
        val boxScopeInstance = BoxScopeInstance.INSTANCE
        val centerVertically = alignment.i()
        val rowModifier = SizeKt.g(modifier, 1f)
        composer0.e(693286680)
        val rowMeasurePolicy = k.g_2.B(Arrangement.INSTANCE, centerVertically, composer0, 48, -1323940314)
        val rowDensity = composer0.R(CompositionLocalsKt.e())
        val rowLayoutDirection = composer0.R(CompositionLocalsKt.j())
        val rowViewConfiguration = composer0.R(CompositionLocalsKt.o())
        val rowConstructor = companion.a()
        val rowMaterializer = LayoutKt.b(rowModifier)
        if (composer0.y() !is t1.c_2) {
            t2.d_2.j1()
        }
        composer0.t()
        if (composer0.m()) {
            composer0.w(rowConstructor)
        } else {
            composer0.I()
        }
        val rowUpdater = unnamed.a_2.T(composer0, companion, composer0, rowMeasurePolicy, composer0, rowDensity, composer0, rowLayoutDirection, composer0, rowViewConfiguration, composer0)
        rowMaterializer.invoke(rowUpdater, composer0, 0)
        composer0.e(2058660585)
        composer0.e(-678309503)
        b0_2.i(
            modifier,
            k1.g_2.c(12),
            0L,
            0L,
            m_2.j(1f, m_2.f0(R.color.divider, composer0, 0)),
            0f,
            a2.b_2.a(composer0, 185748537, `WalletFragment$NameAndIconCurrency$1$1$1`(walletItemShort)),
            composer0,
            1572870,
            44
        )
        // A null currency name is shown as "--" rather than as empty text.
        val currencyName = walletItemShort.currency.name ?: "--"
        val nameModifier = b0_2.O1(modifier, 5f, 0f, 0f, 0f, 14)
        val theme = z_2.INSTANCE
        val typography = theme.c(composer0, 8).d()
        val textAlign = p3.g_2.a()
        val fontSize = k_2.c(13)
        TextKt.c(
            currencyName, nameModifier, 0L, fontSize, null, p_2.d(), null, 0L, null, p3.g_2(textAlign),
            0L, 0, false, 0, null, typography, composer0, 199728, 0, 32212
        )
        val symbolText = qk.l_2.z("(", walletItemShort.currency.symbol, ")")
        // When qk.l_2.z returns null, "--" is shown in its place.
        val symbol = symbolText ?: "--"
        val symbolModifier = b0_2.O1(modifier, 2f, 0f, 0f, 0f, 14)
        val typography1 = theme.c(composer0, 8).d()
        val textAlign1 = p3.g_2.a()
        TextKt.c(
            symbol, symbolModifier, 0L, k_2.c(12), null, null, null, 0L, null, p3.g_2(textAlign1),
            0L, 0, false, 0, null, typography1, composer0, 3120, 0, 32244
        )
        composer0.N()
        composer0.N()
        composer0.O()
        composer0.N()
        composer0.N()
        ImageKt.a(
            c3.c_2.a(R.drawable.ic_new_arrow, composer0, 0),
            null,
            boxScopeInstance.b(adjustForLayoutDirection(modifier, composer0), alignment.f()),
            alignment.f(),
            null,
            0f,
            null,
            composer0,
            3128,
            112
        )
        ym.c_2.j(composer0)?.a { composer1: d_2, _: Int ->
            NameAndIconCurrency(walletItemShort, composer1, changed or 1)
        }
    }

    fun Screen(
        viewModel: WalletViewModel,
        navigateToHistory: () -> Unit,
        navigateToPortfolio: () -> Unit,
        navigateToDepositWithdraw: (Boolean) -> Unit,
        navigateToDetail: (Long) -> Unit,
        navigateToSmallFunds: () -> Unit,
        navigateToHelpDialog: () -> Unit,
        showButtonSheet: (ButtonSheetType) -> Unit,
        toggleChangeLayout: (String) -> Unit,
        onPortfolioActivationClicked: () -> Unit,
        walletState: WalletState,
        composer: d_2,
        changed: Int,
        changed1: Int
    ) {
        val composer0 = composer.r(1396854013)
        // ScreenLoader takes depositWithdraw before portfolio and smallFunds before detail, so
        // their 3-bit fields in changed are swapped. Deposit's 0x1c00 shifted right by 3 lands on
        // 0x380, and portfolio's 0x380 shifted left by 3 lands on 0x1c00. Likewise detail's 0xe000
        // moves to 0x70000 and smallFunds' 0x70000 moves to 0xe000. History and the fields from
        // 0x380000 upward keep their positions. The viewModel field is sent as the constant 8.
        val shiftedRight = changed shr 3
        val shiftedLeft = changed shl 3
        ScreenLoader(
            viewModel,
            navigateToHistory,
            navigateToDepositWithdraw,
            navigateToPortfolio,
            navigateToSmallFunds,
            navigateToDetail,
            navigateToHelpDialog,
            showButtonSheet,
            toggleChangeLayout,
            onPortfolioActivationClicked,
            walletState,
            composer0,
            (changed and 0x70) or 8 or (shiftedRight and 0x380) or (shiftedLeft and 0x1c00) or
                (shiftedRight and 0xe000) or (0x70000 and shiftedLeft) or (changed and 0x380000) or
                (changed and 0x1c00000) or (changed and 0xe000000) or (changed and 0x70000000),
            72
        )
        composer0.B()?.a { composer1: d_2, _: Int ->
            Screen(
                viewModel,
                navigateToHistory,
                navigateToPortfolio,
                navigateToDepositWithdraw,
                navigateToDetail,
                navigateToSmallFunds,
                navigateToHelpDialog,
                showButtonSheet,
                toggleChangeLayout,
                onPortfolioActivationClicked,
                walletState,
                composer1,
                changed or 1,
                changed1
            )
        }
    }

    fun ScreenLoader(
        viewModel: WalletViewModel,
        navigateToHistory: () -> Unit,
        navigateToDepositWithdraw: (Boolean) -> Unit,
        navigateToPortfolio: () -> Unit,
        navigateToSmallFunds: () -> Unit,
        navigateToDetail: (Long) -> Unit,
        navigateToHelpDialog: () -> Unit,
        showButtonSheet: (ButtonSheetType) -> Unit,
        toggleChangeLayout: (String) -> Unit,
        onPortfolioActivationClicked: () -> Unit,
        walletState: WalletState,
        composer: d_2,
        changed: Int,
        changed1: Int
    ) {
        val composer0 = composer.r(1294685802)
        val action1 = `WalletFragment$ScreenLoader$actions$1`(viewModel)
        val action2 = `WalletFragment$ScreenLoader$actions$2`(viewModel)
        val action3 = `WalletFragment$ScreenLoader$actions$3`(this)
        val action5: (String) -> Unit = { s: String ->
            t2.d_2.w1(
                t2.d_2.Y0(this@WalletFragment),
                null,
                null,
                `WalletFragment$ScreenLoader$actions$5$1`(viewModel, s, null),
                3
            )
        }
        ScreenScaffold(
            walletState,
            WalletActions(
                toggleChangeLayout,
                action1,
                action2,
                navigateToHistory,
                navigateToPortfolio,
                navigateToHelpDialog,
                action3,
                `WalletFragment$ScreenLoader$actions$4`(viewModel),
                action5,
                navigateToDepositWithdraw,
                navigateToSmallFunds,
                navigateToDetail,
                `WalletFragment$ScreenLoader$actions$6`(viewModel),
                showButtonSheet,
                `WalletFragment$ScreenLoader$actions$7`(viewModel),
                onPortfolioActivationClicked
            ),
            composer0,
            520
        )
        composer0.B()?.a { composer1: d_2, _: Int ->
            ScreenLoader(
                viewModel,
                navigateToHistory,
                navigateToDepositWithdraw,
                navigateToPortfolio,
                navigateToSmallFunds,
                navigateToDetail,
                navigateToHelpDialog,
                showButtonSheet,
                toggleChangeLayout,
                onPortfolioActivationClicked,
                walletState,
                composer1,
                changed or 1,
                changed1
            )
        }
    }

    override fun u0() {
        super.u0()
        // Nothing happens here when no tap-target sequence has been set.
        tapTargetSequence?.a()
    }

    fun ScreenScaffold(walletState: WalletState, actions: WalletActions, composer: d_2, changed: Int) {
        val composer0 = composer.r(-1232936002)
        ScaffoldKt.a(
            null, null, null, null, null, null, 0, false, null, false, null, 0f, 0L, 0L, 0L, 0L, 0L,
            a2.b_2.a(composer0, 2144499836, `WalletFragment$ScreenScaffold$1`(actions, changed, walletState, this)),
            composer0, 0, 12582912, 131071
        )
        composer0.B()?.a { composer1: d_2, _: Int ->
            ScreenScaffold(walletState, actions, composer1, changed or 1)
        }
    }

    fun SearchAndSmallInventoryAndSortByValueView(
        actions: WalletActions,
        walletState: WalletState,
        composer: d_2,
        changed: Int
    ) {
        val composer0 = composer.r(699681902)
        val corner = 10f
        b0_2.i(
            null,
            k1.g_2.e(corner, corner, 0f, 0f, 12),
            0L,
            0L,
            null,
            0f,
            a2.b_2.a(
                composer0,
                1509899819,
                `WalletFragment$SearchAndSmallInventoryAndSortByValueView$1`(actions, changed, this, walletState)
            ),
            composer0,
            1769472,
            29
        )
        composer0.B()?.a { composer1: d_2, _: Int ->
            SearchAndSmallInventoryAndSortByValueView(actions, walletState, composer1, changed or 1)
        }
    }

    fun ShowMessage(message: String, isError: Boolean, composer: d_2, changed: Int, default: Int) {
        val composer0 = composer.r(-717023107)
        // Bit 2 of default overrides isError with false, whatever the caller passed. For example,
        // default = 2 always shows a non-error message. The restart lambda passes the
        // already-resolved value.
        var error = isError
        if ((default and 2) != 0) {
            error = false
        }
        UiUtils.showMessage(V0(), message, X0(), error, 24)
        composer0.B()?.a { composer1: d_2, _: Int ->
            ShowMessage(message, error, composer1, changed or 1, default)
        }
    }

    fun ShowMessage(throwable: Throwable, composer: d_2, changed: Int) {
        val composer0 = composer.r(-223381790)
        // An UnauthorizedException never produces a message here. Every other throwable is
        // converted by m_2.L0 and shown as an error.
        if (throwable is UnauthorizedException) {
            composer0.B()?.a { composer1: d_2, _: Int ->
                ShowMessage(throwable, composer1, changed or 1)
            }
            return
        }
        ShowMessage(m_2.L0(throwable, V0()), true, composer0, 560, 0)
        composer0.B()?.a { composer1: d_2, _: Int ->
            ShowMessage(throwable, composer1, changed or 1)
        }
    }

    fun WalletList(walletState: WalletState, actions: WalletActions, composer: d_2, changed: Int) {
        val composer0 = composer.r(165457001)
        val padding = 8f
        LazyDslKt.b(
            null,
            null,
            b0_2.s(padding, 0f, padding, 0f, 8),
            false,
            null,
            null,
            null,
            false,
            `WalletFragment$WalletList$1`(walletState, this, actions, changed),
            composer0,
            0,
            251
        )
        composer0.B()?.a { composer1: d_2, _: Int ->
            WalletList(walletState, actions, composer1, changed or 1)
        }
    }

    fun WalletsGirdItem(
        walletItemShort: WalletItemShort,
        walletState: WalletState,
        actions: WalletActions,
        modifier: f2.d_2,
        composer: d_2,
        changed: Int
    ) {
        val composer0 = composer.r(-108316366)
        val shape = k1.g_2.c(5)
        b0_2.i(
            ClickableKt.d(modifier, `WalletFragment$WalletsGirdItem$1`(actions, walletItemShort)),
            shape,
            0L,
            0L,
            null,
            0f,
            a2.b_2.a(composer0, 1164745685, `WalletFragment$WalletsGirdItem$2`(walletItemShort, walletState)),
            composer0,
            1769472,
            28
        )
        composer0.B()?.a { composer1: d_2, _: Int ->
            WalletsGirdItem(walletItemShort, walletState, actions, modifier, composer1, changed or 1)
        }
    }

    class WalletMarkerView(
        context: Context?,
        private val percent: (BigDecimal?) -> String
    ) : da.e_2(context, R.layout.chart_card_view) {
        private val tvCurrencyName: TextView = findViewById(R.id.tv_currency_name)
        private val tvAmount: TextView = findViewById(R.id.tv_amount)
        private val tvEquivalent: TextView = findViewById(R.id.tv_rial_equivalent)
        private val card: CardView = findViewById(R.id.chart_container)

        // Moves the card to the left of the touch point when it would run off the screen.
        override fun a(canvas: Canvas, f: Float, f2: Float) {
            // The card is drawn to the right of the touch x unless it would cross the screen edge.
            // In that case it is drawn one card-width to the left and uses the right-edge shape.
            // For example, with a screen width of 1080, x of 900 and card width of 300: 1080 - 900
            // - 300 = -120, so x becomes 600.
            var offsetX = f
            val widthPixels = resources.displayMetrics.widthPixels
            val width = width.toFloat()
            if (widthPixels - offsetX - width < 0f) {
                offsetX -= width
                card.background = j4.a_2.c_2.b(context, R.drawable.right_card_shape)
            } else {
                card.background = j4.a_2.c_2.b(context, R.drawable.left_card_shape)
            }
            canvas.translate(offsetX, f2)
            draw(canvas)
            // The translation is undone after drawing, so later drawing on the same canvas is not
            // shifted.
            canvas.translate(-offsetX, -f2)
        }

        override fun b(entry: Entry?, highlight: ga.c_2?) {
            // This cast relies on every PieEntry being built by createPieData with a
            // WalletItemShort as its data. Any other entry type throws ClassCastException here.
            val walletItemShort = (entry as PieEntry).a() as WalletItemShort
            // Only the unit symbol follows CurrencyUtils.isToman(). The amount passed in is
            // rialValue in both cases.
            val currencySymbol = if (CurrencyUtils.isToman()) {
                context.getString(R.string.toman_symbol)
            } else {
                context.getString(R.string.rial_symbol)
            }
            tvCurrencyName.text = context.getString(R.string.label_chart_symbol, walletItemShort.currency.name)
            tvAmount.text = percent(walletItemShort.rialValue)
            tvEquivalent.text = context.getString(
                R.string.label_chart_equivalent,
                formatCurrency(walletItemShort.rialValue),
                currencySymbol
            )
            // Visibility is set in both branches because the same marker view is reused for every
            // highlighted slice. Without the reset, a hidden line would stay hidden for the next
            // slice. Currency id 2 is the only one that hides the equivalent line.
            if (walletItemShort.currency.id == 2L) {
                tvEquivalent.visibility = View.GONE
            } else {
                tvEquivalent.visibility = View.VISIBLE
            }
            super.b(entry, highlight)
        }
    }
}
