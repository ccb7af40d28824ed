/*
 * Draws one row of the gift card form inside a ConstraintLayout scope, using the currency and
 * security type chosen in GiftCardFormState. Each pass resets the scope and creates four
 * references. It chains the name and symbol texts horizontally, then emits the icon, name, symbol
 * and a button Surface, each tied to its reference through a constraint builder. The scope's
 * helpersHashCode is read before the reset and compared after all children are emitted, and
 * onHelpersChanged runs only when the two differ.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.setImageByUrlWithModifier
import securityoptions.SecurityTypeOptions
import dimens.textSizeResource
import giftcardform.GiftCardFormState
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Runs as a Compose body taking a Composer and an Int, so it is declared with arity 2; the scope,
 * callback and form state are fixed at construction.
 */
class SendGiftCardConstraintLayoutLambda(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val userSelectedGC: GiftCardFormState
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val it = scope
        // This is read before reset() so that the final comparison covers every helper created in
        // this pass, such as the chain below.
        val currentHelpersHashCode: Int = it.helpersHashCode
        it.reset()
        // Destructured by position: component1 to component4 become the icon, name, symbol and
        // button references in that order.
        val createRefs = it.createRefs()
        val coinIcon = createRefs.component1()
        val coinName = createRefs.component2()
        val notion2 = createRefs.component3()
        val giftCardSelectButton = createRefs.component4()
        val titleMediumPadding = dimensionResource(R.dimen.margin_small)
        // Both references must already exist; with Spread the chain shares out the free horizontal
        // space around coinName and notion2.
        scope.createHorizontalChain(
            coinName,
            notion2,
            chainStyle = ChainStyle.Spread
        )
        // The URL is null while no currency is selected, and it is passed on as is; the size
        // argument is 25.
        setImageByUrlWithModifier(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = coinIcon,
                    constrainBlock = giftCardIconConstraint()
                )
            },
            image = userSelectedGC.selectedCurrency.value?.iconUrl, size = 25
        )
        // This shows an empty string while no currency is selected.
        Text(
            text = userSelectedGC.selectedCurrency.value?.name ?: "",
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        ref = coinName,
                        constrainBlock = giftCardTitleConstraint(
                            icon = coinIcon,
                            margin = titleMediumPadding,
                            nextGuideLine = notion2
                        )
                    )
            }.padding(end = dimensionResource(R.dimen.margin_normal_20)),
            fontSize = dimens.textSizeResource(R.dimen.textSize_medium)
        )
        // The symbol is uppercased, so "btc" is shown as "BTC"; it is empty when no currency is
        // selected.
        Text(
            modifier = with(scope) {
                Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.padding_small),
                        vertical = dimensionResource(R.dimen.padding_less_than_tiny)
                    )
                    .constrainAs(
                        ref = notion2,
                        constrainBlock = giftCardSymbolConstraint(
                            prevGuideLine = coinName,
                            margin = titleMediumPadding,
                            nextIcon = coinIcon
                        )
                    )
            },
            text = userSelectedGC.selectedCurrency.value?.symbol?.uppercase() ?: "",
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(id = R.color.gray1)
        )
        // This is null when no option's first element equals the selected security type, and the
        // button content then receives null.
        val currentTitle = SecurityTypeOptions.all().firstOrNull {
            it.first == userSelectedGC.selectedSecurityType.value
        }

        // The button has a fixed size of 80 by 50 dp, whatever its constraints.
        Surface(
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        ref = giftCardSelectButton,
                        constrainBlock = giftCardButtonConstraint()
                    )
            }
                .width(80.dp)
                .height(50.dp),
            shape = RoundedCornerShape(
                size = dimensionResource(R.dimen.button_corner_radius_small)
            )
        ) { giftCardButtonContent(currentTitle = currentTitle) }
        // This is the only place that notifies the caller, and only when helpers changed during
        // this pass.
        if (it.helpersHashCode != currentHelpersHashCode) {
            onHelpersChanged()
        }
    }

}
