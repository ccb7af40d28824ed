/*
 * Holds one shared composable lambda that renders the call-center contact title as body1 text
 * tinted black, for use in a RowScope slot.
 */
package com.melnodex.melnodex.ui.market.main.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R

/**
 * JvmField exposes lambda1 as a plain field, and because it is a var it can be reassigned; callers
 * compose whatever lambda it holds at that moment.
 */
object ComposableSingletonsHelpBottomSheetKt {

    // Content of the "contact the call center" button in the help bottom sheet
    @JvmField
    var lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.title_contanct_to_call_center),
            style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.black))
        )
    }
}
