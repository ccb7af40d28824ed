/*
 * Two composable lambdas, each drawing one app bar icon at the large icon dimension. They are
 * built once as fields of this object, so every caller reuses the same instances instead of
 * creating new ones.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R

object AppBarViewComposables {
    /**
     * Back arrow icon. Its content description is null, so accessibility services treat it as
     * decorative.
     */
    val lambda1 = composableLambdaInstance(241049923, false) @Composable {
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_icon_large))
        )
    }
    /**
     * Help icon, which accessibility services announce using the help title string.
     */
    val lambda2 = composableLambdaInstance(-1985958982, false) @Composable {
        Image(
            painter = painterResource(R.drawable.ic_new_help),
            contentDescription = stringResource(R.string.title_help),
            modifier = Modifier.size(dimensionResource(R.dimen.size_icon_large))
        )
    }
}
