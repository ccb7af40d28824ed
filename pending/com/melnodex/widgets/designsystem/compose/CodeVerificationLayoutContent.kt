/*
 * Lays out a verification-code input inside a ConstraintLayout scope: a text field, plus a
 * trailing row that shows either a countdown or a clickable button. The class is itself a
 * composable lambda. Each time it is invoked, it reads the scope's helpers hash, resets the scope,
 * creates two references and composes both children. It then calls onHelpersChanged when the hash
 * differs from the value read before composing. The field uses CodeVerificationConstrainRoot, and
 * the row uses CodeVerificationFieldConstraint to sit at the parent's end, aligned to the field's
 * top and bottom.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.melnodex.widgets.designsystem.utils.WidgetSizeEnum
import res.Colors
import res.Dimens
import res.Strings

/**
 * The timer is read as a total number of seconds. When it is null or not positive, the button with
 * buttonText is shown instead of the countdown.
 */
class CodeVerificationLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val value: String,
    private val onValueChanged: (String) -> Unit,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val maxLength: Int,
    private val widgetSize: WidgetSizeEnum,
    private val timer: Long?,
    private val onButtonClicked: (String) -> Unit,
    private val buttonText: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Helpers added while composing change this hash; the layout is told about it afterwards.
        val helpersHashCode = scope.helpersHashCode
        // The hash is read before this reset so that the check after composing compares against
        // the value from before this pass.
        scope.reset()
        // The references are destructured in creation order: the first goes to the text field and
        // the second to the trailing row.
        val (textField, button) = scope.createRefs()
        with(scope) {
            // The listener is remembered with onValueChanged as its key, so the same instance is
            // passed on every recomposition until the callback itself changes.
            MelnodexTextField(
                modifier = Modifier.constrainAs(textField, CodeVerificationConstrainRoot),
                value = value,
                onValueChange = remember(onValueChanged) { CodeVerificationValueListener(onValueChanged) },
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                maxLength = maxLength,
                widgetSize = widgetSize,
            )
            // The row takes widgetSize.size as its height, the same size the field receives. Its
            // constraint object is rebuilt only when the textField reference changes.
            Row(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(Dimens.margin_normal))
                    .constrainAs(button, remember(textField) { CodeVerificationFieldConstraint(textField) })
                    .height(widgetSize.size),
                horizontalArrangement = Arrangement.b(),
                verticalAlignment = Alignment.i(),
            ) {
                // This draws a 1dp vertical line spanning the row's full height, separating the
                // field from the timer or button.
                Divider(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(Dimens.margin_small))
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(colorResource(Colors.secondary_50))
                )
                Spacer(modifier = Modifier.padding(start = dimensionResource(Dimens.margin_tiny)))
                // For example, a timer of 125 passes 2 and 5 to timer_format_mmss. A timer of 0 or
                // null falls through to the button.
                if (timer != null && timer > 0L) {
                    Box {
                        Text(
                            text = stringResource(Strings.timer_format_mmss, timer / 60, timer % 60),
                            modifier = Modifier.padding(horizontal = dimensionResource(Dimens.margin_normal)),
                            textAlign = TextAlign.a(),
                            style = MaterialTheme.typography.c(),
                        )
                    }
                } else {
                    // The click handler is keyed on both the callback and value. Because
                    // CodeVerificationButtonClick captures value when it is built, a new handler
                    // is needed whenever the typed code changes.
                    Box(
                        modifier = Modifier
                            .background(MaterialTheme.colors.h(), RoundedCornerShape(5))
                            .clickable(onClick = remember(onButtonClicked, value) {
                                CodeVerificationButtonClick(onButtonClicked, value)
                            })
                    ) {
                        Text(
                            text = buttonText,
                            modifier = Modifier.padding(horizontal = dimensionResource(Dimens.margin_normal)),
                            textAlign = TextAlign.a(),
                            style = MaterialTheme.typography.c(),
                        )
                    }
                }
            }
        }
        // Composing the children can add helpers, which changes the hash, so the owner is notified
        // only when that happened.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
