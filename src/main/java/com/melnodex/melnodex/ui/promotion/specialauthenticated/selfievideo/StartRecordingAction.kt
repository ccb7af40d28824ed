/*
 * Starts a CameraX recording into a fixed file, or acts as a reset when a completion URI is
 * already set. Shared state comes from the caller: a Ref that receives the active Recording, the
 * capture use case, and a started flag. RecordingListener reports the result through
 * onVideoRecordingFinished.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.concurrent.Executor
import videorecording.RecordingListener

class StartRecordingAction(
    private val videoCompletionUri: String, private val onVideoRecordingFinished: (String) -> Unit,
    private val recording: Ref.ObjectRef<Recording>,
    private val videoCapture: MutableState<VideoCapture<Recorder>?>,
    private val recordingStarted: MutableState<Boolean>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Any non-empty videoCompletionUri makes this call a reset: the callback receives an empty
        // string, the held Recording is dropped, and no camera work happens.
        if (videoCompletionUri != "") {
            onVideoRecordingFinished("")
            recording.element = null
            return
        }

        // With no use case bound, nothing happens and recordingStarted is left unchanged.
        val localVideoCapture = this.videoCapture.value ?: return

        recordingStarted.value = true
        // Recording events arrive on the main thread. Context.mainExecutor exists only from API
        // 28, so older devices use ContextCompat.
        val mainExecutor: Executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.mainExecutor
        } else {
            ContextCompat.getMainExecutor(context)
        }

        val recordingListener = RecordingListener(onVideoRecordingFinished)

        // the recording is written to a file in the app's external movies directory
        val mediaStoreOutput = File(
            context.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
            "promotion_selfie_vid.mp4"
        )
        // The file name is constant, so each recording overwrites the earlier file.
        val fileOutputOptions = FileOutputOptions.Builder(mediaStoreOutput)
            .build()

        // start recording to the output file.
        recording.element =
            localVideoCapture.output.prepareRecording(context, fileOutputOptions)
                .start(mainExecutor, recordingListener)
    }
}
