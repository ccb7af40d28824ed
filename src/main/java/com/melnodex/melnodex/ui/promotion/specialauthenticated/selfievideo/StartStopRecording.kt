/*
 * Wraps the caller's current recording in a Ref.ObjectRef so that StartRecordingAction can replace
 * it, runs that action once, then returns what the reference holds afterwards. The caller must
 * keep the returned recording in place of the one it passed in, or it loses track of a newly
 * started recording.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import android.content.Context
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/** Starts recording (or clears the recorded video to record again); the recording under way, if any. */
fun startStopRecording(
    videoCompletionUri: String,
    onVideoRecordingFinished: (String) -> Unit,
    recording: Recording?,
    videoCapture: MutableState<VideoCapture<Recorder>?>,
    recordingStarted: MutableState<Boolean>,
    context: Context,
): Recording? {
    val current = Ref.ObjectRef<Recording>().apply { element = recording }
    StartRecordingAction(videoCompletionUri, onVideoRecordingFinished, current, videoCapture, recordingStarted, context)()
    return current.element
}
