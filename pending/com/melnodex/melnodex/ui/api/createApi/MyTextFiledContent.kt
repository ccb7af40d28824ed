/*
 * Draws one row for an API field: when isEditApi is false it shows stateDelegate's text as a
 * clickable label, and when true it shows an editable field instead. In edit mode, edits go
 * through MyTextFiledValueChange and clearing goes through MyTextFiledClearAction. Confirmation
 * goes through MyTextFiledConfirmAction, and each of these objects receives stateDelegate and
 * actionAndEdit when it is built. showConfirmBottom chooses between a clear icon, drawn only for
 * non-empty text, and a confirmation box, so the two never appear together. The row node, and the
 * box node inside it, are each set up through composer.w or composer.I, unnamed.a_2.T and a
 * materializer before any of their children are emitted.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import apiform.ApiActions
import com.melnodex.melnodex.R
import e3.t_2
import k1.g_2
import kotlin.jvm.internal.Lambda
import l1.m_2
import mv.b0_2
import n1.z_2
import q3.b_2
import q3.k_2
import t1.c_2
import t1.d_2
import t1.f0_2
import t1.v0_2
import y2.w_2

/**
 * Holds the inputs for one row; stateDelegate is the only source of the displayed text and is
 * handed to the placeholder and to every handler built in the edit branch.
 */
internal class MyTextFiledContent(
    private val isEditApi: Boolean,
    private val showConfirmBottom: Boolean,
    private val stateDelegate: f0_2<String>,
    private val actionAndEdit: ApiActions,
    private val dirty: Int,
    private val fragment: CreateAndEditApiFragment
) : Lambda<Unit>(2), (d_2, Int) -> Unit {

    /**
     * Called with a composer and a changed bit set; all UI below is emitted through that composer
     * in the order written.
     */
    override fun invoke(composer: d_2, changed: Int) {
        // With changed = 2 or 6, the mask 0xb leaves 2; if composer.u() is also true, only
        // composer.D() runs and nothing is emitted. With changed = 3, the mask leaves 3, so the
        // content is always built.
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.D()
        } else {
            // The row modifier is SizeKt.i applied to 36f, then b0_2.M1 with startPadding; the
            // same 5f is reused below for the confirm box's padding and corner value, so changing
            // it moves those too.
            val modifier = SizeKt.i(f2.d_2.Companion_2, 36f)
            val startPadding = 5f
            val modifierPadded = b0_2.M1(modifier, startPadding, 0f, 2)
            val container = f2.a_2.Companion.i()
            val androidx = Arrangement.INSTANCE.b()
            composer.e(693286680) // row
            // The measure policy comes from RowKt.a with the arrangement and the alignment value
            // above; density, layout direction and view configuration are read here so
            // unnamed.a_2.T can hand them to the node.
            val rowMeasurePolicy: w_2 = RowKt.a(androidx, container, composer, 54)
            val density = unnamed.a_2.C(composer, -1323940314) as b_2
            val layoutDirection: LayoutDirection = composer.R(CompositionLocalsKt.j())
            val viewConf: ViewConfiguration = composer.R(CompositionLocalsKt.o())
            val ui = ComposeUiNode.Companion_2
            val factory: () -> ComposeUiNode = ui.a()
            val materializer: (v0_2<ComposeUiNode>, d_2, Int) -> Unit =
                LayoutKt.b(modifierPadded)
            // Node set-up and every child of the row are built only when composer.y() is a c_2;
            // otherwise the only call made is t2.d_2.j1().
            if (composer.y() !is c_2) {
                t2.d_2.j1()
            } else {
                composer.t()
                // composer.m() decides whether the node is created from factory through composer.w
                // or handled by composer.I; either way the same policy and locals are then
                // applied.
                if (composer.m()) {
                    composer.w(factory)
                } else {
                    composer.I()
                }
                val composer2 = unnamed.a_2.T(
                    composer,
                    ui,
                    composer,
                    rowMeasurePolicy,
                    composer,
                    density,
                    composer,
                    layoutDirection,
                    composer,
                    viewConf,
                    composer
                )
                materializer(composer2, composer, 0)
                composer.e(2058660585)
                composer.e(-678309503)
                // doned.a(…, 1f, true) and doned.b(…, f2.a_2.Companion.i()) are applied to the
                // main element of both branches, so the label and the editable field get the same
                // arguments.
                val doned = RowScopeInstance.INSTANCE
                val isEditApi = isEditApi
                val showConfirmBottom = showConfirmBottom
                val stateDelegate = stateDelegate
                val actionAndEdit = actionAndEdit
                val fragment: CreateAndEditApiFragment = fragment
                // The two branches open with different constant keys, 1530183546 and 1530184273,
                // and each is closed by its own composer.N, so each branch keeps a separate group.
                if (!isEditApi) {
                    composer.e(1530183546)
                    val text: String = stateDelegate.value
                    val companionModifier = f2.d_2.Companion_2
                    val fillWeight =
                        doned.b(doned.a(companionModifier, 1f, true), f2.a_2.Companion.i())
                    val padded = b0_2.M1(
                        fillWeight,
                        t2.d_2.x0(R.dimen.padding_5dp, composer, 0),
                        0f,
                        2
                    )
                    // The label's click handler comes from textFieldClickAction(fragment), which
                    // receives only the fragment and none of the row state.
                    val action = textFieldClickAction(fragment)
                    val clicked = ClickableKt.d(padded, action)
                    val fontSize = k_2.c(14)
                    TextKt.c(
                        text,
                        clicked,
                        0L,
                        fontSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        null,
                        null,
                        composer,
                        3072,
                        3072,
                        57332
                    )
                    composer.N()
                } else {
                    composer.e(1530184273)
                    val text: String = stateDelegate.value
                    val keyboardTypeHolder = l1.k_2.Companion
                    // The keyboard options take k3.p_2.d() when the confirm box is shown and
                    // k3.p_2.h() otherwise, so the field's keyboard setting follows
                    // showConfirmBottom.
                    val keyboardOptions = l1.k_2(
                        if (showConfirmBottom) k3.p_2.d() else k3.p_2.h(),
                        0,
                        11
                    )
                    val weightModifier =
                        doned.b(doned.a(f2.d_2.Companion_2, 1f, true), f2.a_2.Companion.i())
                    val textStyleHolder = t_2.Companion
                    // The field style uses R.color.text_secondary, a size built from 14 and a
                    // value taken from z_2.INSTANCE.c(composer, 8).
                    val textFiledTextColor =
                        m_2.f0(R.color.text_secondary, composer, 0)
                    val textFiledTextSize = k_2.c(14)
                    val textFiledStyleSize = z_2.INSTANCE.c(composer, 8)
                    val textFiledStyle = t_2(
                        textFiledTextColor,
                        textFiledTextSize,
                        null,
                        textFiledStyleSize.g().g(),
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        262132
                    )
                    val confirmState = showConfirmBottom
                    composer.e(1618982084)
                    val changed4 = composer.Q(stateDelegate)
                    val changed3 = composer.Q(confirmState)
                    val changed2 = composer.Q(actionAndEdit)
                    var some7: Boolean
                    // Kotlin's Boolean or does not short-circuit, so all three composer.Q calls
                    // run on every pass even when the first one already reports a change.
                    some7 = changed4 or changed3 or changed2
                    // The stored handler from composer.f() is reused unless a tracked input
                    // changed or composer.f() returned the d_2.Companion.a() marker. In either of
                    // those cases a new MyTextFiledValueChange is built and saved with composer.J.
                    var rememberedValue = composer.f()
                    if (some7 || rememberedValue == d_2.Companion.a()) {
                        rememberedValue = MyTextFiledValueChange(
                            showConfirmBottom,
                            actionAndEdit,
                            stateDelegate
                        )
                        composer.J(rememberedValue)
                    }
                    composer.N()
                    // The field reads its text from stateDelegate.value and writes back only
                    // through the remembered handler. Its placeholder is MyTextFiledPlaceholder,
                    // wrapped by a2.b_2.a under key -2137082089 and built with the same
                    // confirmState and stateDelegate.
                    BasicTextFieldKt.a(
                        text,
                        rememberedValue as (String) -> Unit,
                        weightModifier,
                        false,
                        false,
                        textFiledStyle,
                        keyboardOptions,
                        null,
                        true,
                        1,
                        0,
                        null,
                        null,
                        null,
                        null,
                        a2.b_2.a(composer, -2137082089, MyTextFiledPlaceholder(confirmState, stateDelegate)),
                        composer,
                        905969664,
                        196608,
                        31896
                    )
                    // This group is opened and closed whether or not the icon is drawn, so the
                    // composer sees the same structure in both cases.
                    composer.e(1530186062)
                    val isValueEmpty = stateDelegate.value == ""
                    // Example: with the text "abc" and showConfirmBottom false, the clear icon is
                    // drawn; with empty text, or with showConfirmBottom true, it is not.
                    if (!isValueEmpty && !showConfirmBottom) {
                        val value = c3.c_2.a(R.drawable.round_close_24, composer, 0)
                        val confirmState = showConfirmBottom
                        // The clear handler follows the same check on stateDelegate, confirmState
                        // and actionAndEdit as the change handler, so a stored
                        // MyTextFiledClearAction is reused until one of them changes.
                        composer.e(1618982084)
                        val changed8 = composer.Q(stateDelegate)
                        val changed7 = composer.Q(confirmState)
                        val changed6 = composer.Q(actionAndEdit)
                        val some6 = changed8 or changed7 or changed6
                        var rememberedValue2 = composer.f()
                        if (some6 || rememberedValue2 == d_2.Companion.a()) {
                            rememberedValue2 =
                                MyTextFiledClearAction(showConfirmBottom, actionAndEdit, stateDelegate)
                            composer.J(rememberedValue2)
                        }
                        composer.N()
                        // The icon's click target is sized by SizeKt.n(…, 20f) and then given
                        // padding_5dp through b0_2.O1; the icon itself is drawn with a null
                        // description.
                        val padded2 = SizeKt.n(
                            ClickableKt.d(f2.d_2.Companion_2, rememberedValue2 as () -> Unit),
                            20f
                        )
                        val paddedStart = b0_2.O1(
                            padded2,
                            0f,
                            0f,
                            t2.d_2.x0(R.dimen.padding_5dp, composer, 0),
                            0f,
                            11
                        )
                        IconKt.a(value, null, paddedStart, 0L, composer, 56, 8)
                    }
                    composer.N()
                    // Shown only when showConfirmBottom is true, which is exactly when the clear
                    // icon is skipped above.
                    if (showConfirmBottom) {
                        val fillMax = SizeKt.e(
                            b0_2.M1(
                                f2.d_2.Companion_2,
                                0f, startPadding, 1
                            )
                        )
                        composer.e(733328855) // box
                        val rowPolicy: w_2 =
                            ym.c_2.l(f2.a_2.Companion, false, composer, 0, -1323940314)
                        // Density here is read directly from CompositionLocalsKt.e(); the row
                        // instead gets it from unnamed.a_2.C, but both are handed to unnamed.a_2.T
                        // the same way.
                        val density: b_2 = composer.R(CompositionLocalsKt.e())
                        val layoutDirection: LayoutDirection = composer.R(CompositionLocalsKt.j())
                        val viewConf: ViewConfiguration = composer.R(CompositionLocalsKt.o())
                        val currentComp = ui.a()
                        val newRoot = ui
                        val materializer: (v0_2<ComposeUiNode>, d_2, Int) -> Unit =
                            LayoutKt.b(fillMax)
                        if (composer.y() !is c_2) {
                            t2.d_2.j1()
                        }
                        composer.t()
                        if (composer.m()) {
                            composer.w(currentComp)
                        } else {
                            composer.I()
                        }
                        val composer3 = unnamed.a_2.T(
                            composer,
                            newRoot,
                            composer,
                            rowPolicy,
                            composer,
                            density,
                            composer,
                            layoutDirection,
                            composer,
                            viewConf,
                            composer
                        )
                        materializer(composer3, composer, 0)
                        composer.e(2058660585)
                        composer.e(-2137368960)
                        val boxDoned = BoxScopeInstance.INSTANCE
                        val confirmationText =
                            b0_2.r2(R.string.title_confirmation, composer, 0)
                        val fontSize = k_2.c(10)
                        // MyTextFiledConfirmAction is built directly rather than through
                        // composer.f and composer.J, so a new instance is made on every pass
                        // through this code.
                        val clickedModifier = ClickableKt.d(
                            f2.d_2.Companion_2,
                            MyTextFiledConfirmAction(fragment, actionAndEdit, stateDelegate)
                        )
                        // The confirm label's background is R.color.color_primary with a
                        // g_2.c(startPadding) shape. It is then padded through b0_2.L1 with 10f
                        // and startPadding, and placed with the alignment from
                        // f2.a_2.Companion.e().
                        val backgroundModifier = t2.d_2.V(
                            clickedModifier,
                            m_2.f0(R.color.color_primary, composer, 0),
                            g_2.c(startPadding)
                        )
                        val rowContainer =
                            b0_2.L1(backgroundModifier, 10f, startPadding)
                        val rightGravity =
                            f2.a_2.Companion.e()
                        val gravityModifier =
                            boxDoned.b(rowContainer, rightGravity)
                        val centerJustify =
                            j3.p_2.d()
                        // The confirmation text uses R.string.title_confirmation in R.color.black,
                        // with a size built from 10 and the j3.p_2.d() text alignment.
                        TextKt.c(
                            confirmationText,
                            gravityModifier,
                            m_2.f0(R.color.black, composer, 0),
                            fontSize,
                            null,
                            centerJustify,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            null,
                            null,
                            composer,
                            199680,
                            0,
                            65488
                        )
                        // Called after the confirm text, before the group opened by
                        // composer.e(1530184273) is closed by composer.N.
                        ym.c_2.q(composer)
                    }
                    composer.N()
                }
                // The last call in the row branch, made after either the label or the editable
                // field has been emitted.
                ym.c_2.q(composer)
            }
        }
    }
}
