/*
 * Shows a full-screen empty-state view on the theme background, centred in a Column: the given
 * MelnodexNotFoundType picks a raw Lottie resource, which is loaded into a composition, animated,
 * and drawn above a caption.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import com.melnodex.widgets.R

@Composable
fun MelnodexNotFoundView(
    type: MelnodexNotFoundType,
    text: String = ""
) {
    // This `when` must cover every MelnodexNotFoundType, so a new constant won't compile until it
    // gets an animation here.
    val notFoundViewResource = when (type) {
        MelnodexNotFoundType.NO_ITEM_IN_LIST -> R.raw.not_found_1
        MelnodexNotFoundType.EMPTY_SEARCH_RESULT -> R.raw.not_found_2
    }

    // The composition loads asynchronously and is remembered with the resource spec as its key, so
    // a different type loads a new one; until loading finishes it is null.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(notFoundViewResource))
    // Progress moves from 0 to 1 as the animation plays, once the composition is available.
    val progress by animateLottieCompositionAsState(composition)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Progress is passed as a lambda, so the often-changing value is read while drawing
        // instead of recomposing this Column every frame; the animation's height is capped at
        // 300.dp.
        LottieAnimation(
            composition,
            { progress },
            Modifier.heightIn(max = 300.dp)
        )

        // With the default empty text, this Text is still laid out below the animation.
        Text(
            text = text,
            style = MaterialTheme.typography.body1
        )
    }
}
