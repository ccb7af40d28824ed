/*
 * Creates the video capture use case from the context, lifecycle owner, camera selector and
 * preview view, and stores it in a Compose state.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.melnodex.melnodex.ui.utils.compose.createVideoCaptureUseCase

suspend fun bindVideoCapture(
    videoCapture: MutableState<VideoCapture<Recorder>?>,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    previewView: PreviewView
) {
    // The state is written once, after the helper returns; until then, readers keep the previous
    // value, which may be null.
    videoCapture.value = createVideoCaptureUseCase(context, lifecycleOwner, cameraSelector, previewView)
}
