/*
 * Builds a PlayerView that plays the supplied ExoPlayer; it has a Context-to-View function shape,
 * so it can serve as a view factory.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

class PlayerViewFactory(private val exoPlayer: ExoPlayer) : (Context) -> PlayerView {
    override fun invoke(context: Context): PlayerView {
        return PlayerView(context).apply {
            onResume()
            // Playback controls are hidden.
            useController = false
            player = exoPlayer
            // FILL stretches the video to the view's size and ignores its aspect ratio.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        }
    }
}
