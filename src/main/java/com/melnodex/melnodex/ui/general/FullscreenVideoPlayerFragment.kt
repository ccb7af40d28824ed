/*
 * Plays the video at the navigation argument's URL full-screen and in landscape with ExoPlayer,
 * hiding the system bars while attached and restoring them and the bottom navigation on detach. On
 * API levels above M the player is built in onStart and released in onStop; on M and below it is
 * built in onResume and released in onPause. releasePlayer copies position, item index and play
 * state into fields, and initializePlayer reads them back. A restored bundle is kept from onCreate
 * and used once, by the first initializePlayer call.
 */
package com.melnodex.melnodex.ui.general

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.ImmutableList
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import databinding.FragmentFullscreenVideoPlayerBinding
import navargs.FullscreenVideoPlayerFragmentArgs
import com.google.android.exoplayer2.util.Util
import com.google.android.material.transition.MaterialSharedAxis

class FullscreenVideoPlayerFragment :
    DataBindingFragment<FragmentFullscreenVideoPlayerBinding>(R.layout.fragment_fullscreen_video_player),
    LifecycleObserver {

    val args by navArgs<FullscreenVideoPlayerFragmentArgs>()
    private var player: ExoPlayer? = null
    /**
     * Media item index to seek to; with the single-item list built in initializePlayer it stays 0.
     */
    private var currentWindow = 0
    private var playbackPosition: Long = 0
    private var isPlayingVideo = true
    /**
     * Bundle kept from onCreate until initializePlayer reads it; cleared there so it is applied
     * once.
     */
    private var savedInstanceState: Bundle? = null
    /**
     * Orientation the activity had before this fragment forced landscape; onDetach puts it back.
     */
    private var defaultOrientation: Int? = null

    private var isFullscreen = false

    override fun onResume() {
        super.onResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        // Player is null when onStart did not build one; initializePlayer returns early if a
        // player already exists, so a repeat call is harmless.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) initializePlayer()
    }

    /**
     * Writes the fields, not the live player, so position and play state reflect the last
     * releasePlayer call or the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putLong(CURRENT_POSITION_KEY, playbackPosition)
            putBoolean(IS_PLAYING_VIDEO_KEY, isPlayingVideo)
            putInt(CURRENT_WINDOW_INDEX_KEY, currentWindow)
            putBoolean(IS_FULLSCREEN_KEY, isFullscreen)
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > Build.VERSION_CODES.M) initializePlayer()
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > Build.VERSION_CODES.M) releasePlayer()
    }

    /**
     * A recreated view resets position and autoplay to the arguments; a pending bundle still
     * overrides them later in initializePlayer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playbackPosition = args.playbackPosition
        isPlayingVideo = args.autoPlay
    }

    /**
     * Observes the activity lifecycle, so it runs on each activity resume, and also right after
     * addObserver if the activity is already resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun hideNavView() {
        activity?.let {
            if (it is MainActivity) it.hideBottomNav()
        }
    }

    /**
     * Restore order matters: bundle values replace the fields before seekTo, playWhenReady is set
     * before prepare, and the player is stored only once configured. Example: a bundle holding
     * position 42000 makes playback start at 42 s of item 0.
     */
    fun initializePlayer() {
        player ?: run {
            ExoPlayer.Builder(requireContext())
                .build()
                .also { exoPlayer ->
                    binding.videoView.player = exoPlayer
                    savedInstanceState?.let {
                        currentWindow = it.getInt(CURRENT_WINDOW_INDEX_KEY)
                        playbackPosition = it.getLong(CURRENT_POSITION_KEY)
                        isPlayingVideo = it.getBoolean(IS_PLAYING_VIDEO_KEY)
                        // Clearing it lets a rebuild after onStop resume from the position
                        // releasePlayer saved rather than the stale bundle value.
                        savedInstanceState = null
                    }
                    val mediaItem = MediaItem.fromUri(args.url)
                    exoPlayer.setMediaItems(
                        ImmutableList.of(mediaItem)
                    )
                    exoPlayer.playWhenReady = isPlayingVideo
                    exoPlayer.seekTo(currentWindow, playbackPosition)
                    exoPlayer.prepare()
                    this.player = exoPlayer
                }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here and removed in onDetach so hideNavView only fires while this fragment is
        // attached.
        activity?.lifecycle?.addObserver(this)
        // Read before the landscape request at the end of this method, so onDetach can restore it;
        // onDetach's non-null assertion depends on this.
        defaultOrientation = requireActivity().requestedOrientation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.setDecorFitsSystemWindows(false)
            requireActivity().window.insetsController?.let { insetsController ->
                insetsController.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // Swiping from an edge shows the bars briefly, after which they hide again.
                insetsController.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            activity?.window?.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        // Set last, after the current orientation has been stored.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Saves state before release so the next initializePlayer resumes at the same point, then
     * nulls the reference so initializePlayer builds a new player.
     */
    fun releasePlayer() {
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.currentPosition
            currentWindow = exoPlayer.currentMediaItemIndex
            exoPlayer.playWhenReady = exoPlayer.playWhenReady
            isPlayingVideo = exoPlayer.playWhenReady
            exoPlayer.release()
        }
        player = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        this.savedInstanceState = savedInstanceState
        // Only the fullscreen flag is read here; playback values in the bundle wait for
        // initializePlayer.
        savedInstanceState?.let {
            isFullscreen = it.getBoolean(IS_FULLSCREEN_KEY)
        }
        // Argument defaults; a bundle held in savedInstanceState takes precedence when the player
        // is built.
        playbackPosition = args.playbackPosition
        isPlayingVideo = args.autoPlay
    }

    override fun onDetach() {
        super.onDetach()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().window.insetsController?.let { controller ->
                controller.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            // Keeps the layout flags but drops the fullscreen and hide-navigation flags, so the
            // bars show again.
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        (activity as? MainActivity)?.showBottomNav()
        // Returns the activity to the orientation stored in onAttach.
        activity?.requestedOrientation = defaultOrientation!!
        activity?.lifecycle?.removeObserver(this)
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Clears every system UI flag while paused. onResume reapplies the fullscreen flags.
        activity?.window?.decorView?.systemUiVisibility = 0
        // On API levels M and below the player lives from onResume to onPause; above M, onStop
        // releases it.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) releasePlayer()
    }

    companion object {
        private const val CURRENT_WINDOW_INDEX_KEY = "current_window_index"
        private const val CURRENT_POSITION_KEY = "current_position"
        private const val IS_PLAYING_VIDEO_KEY = "is_playing_video"
        private const val IS_FULLSCREEN_KEY = "is_fullscreen"
    }
}
