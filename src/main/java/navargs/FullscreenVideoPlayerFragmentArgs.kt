package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_fullscreen_video_player: the video's [url], where to start and whether to play at once. */
data class FullscreenVideoPlayerFragmentArgs(val url: String, val playbackPosition: Long, val autoPlay: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FullscreenVideoPlayerFragmentArgs(
            bundle.getString("url").orEmpty(), bundle.getLong("playbackPosition"), bundle.getBoolean("autoPlay", true)
        )
    }
}
