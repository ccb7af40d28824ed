package com.melnodex.melnodex.ui.utils.compose

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

/** A video capture of [cameraSelector]'s camera, previewed on [previewView], bound to [lifecycleOwner]. */
suspend fun Context.createVideoCaptureUseCase(
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    previewView: PreviewView,
): VideoCapture<Recorder> {
    val preview = Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
    val videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
    ProcessCameraProvider.getInstance(this).get().apply {
        unbindAll()
        bindToLifecycle(lifecycleOwner, cameraSelector, preview, videoCapture)
    }
    return videoCapture
}
