/*
 * Holds composable lambdas for the API preview screen, each created once: one shows the API and IP
 * warnings as an info message, and one draws the create-API title.
 */
package com.melnodex.melnodex.ui.api.previewApi

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.compose.showInfoMessage

import f1.r_2

import g1.d_2

object ComposableSingletons {
    /**
     * Both warnings go to showInfoMessage as one array, so they appear in a single message.
     */
    val lambda1: @Composable d_2.() -> Unit = {
        arrayOf(
            stringResource(R.string.warning_text_for_api),
            stringResource(R.string.warning_text_for_ip)
        ).showInfoMessage()
    }

    /**
     * The title stays on one 18sp line, indented by the small margin.
     */
    val lambda2: @Composable () -> Unit = {
        val modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_small))
        val overflow = TextOverflow.b()
        val textStyle = MaterialTheme.typography.f()
        Text(
            text = stringResource(R.string.title_create_api),
            modifier = modifier,
            fontSize = 18.sp,
            overflow = overflow,
            maxLines = 1,
            style = textStyle
        )
    }

    val lambda3: @Composable r_2.() -> Unit = {
    }
}
