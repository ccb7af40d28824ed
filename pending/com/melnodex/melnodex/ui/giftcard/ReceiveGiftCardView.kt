package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.b
import com.melnodex.melnodex.R

/**
 * Size comes from the dimen's numeric Dp value passed to b, not textUnitResource as on the create
 * screen. The three receive return contents are identical; edit them together.
 */
internal val receiveFirstReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = b(dimensionResource(R.dimen.textSize_small).value),
        color = colorResource(R.color.gray_200)
    )
}

internal val receiveSecondReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = b(dimensionResource(R.dimen.textSize_small).value),
        color = colorResource(R.color.gray_200)
    )
}

internal val receiveThirdReturnButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.title_return),
        fontSize = b(dimensionResource(R.dimen.textSize_small).value),
        color = colorResource(R.color.gray_200)
    )
}
