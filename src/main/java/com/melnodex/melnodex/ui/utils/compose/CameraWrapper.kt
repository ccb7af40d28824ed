/*
 * Prepares CameraX video capture by building a preview that feeds the given PreviewView and an
 * HD-targeted Recorder wrapped in VideoCapture. It then suspends until the process camera provider
 * is ready and binds these two use cases to the lifecycle owner, returning the capture use case
 * that callers record from.
 */
package com.melnodex.melnodex.ui.utils.compose

import android.content.Context
import android.os.Build
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun Context.createVideoCaptureUseCase(
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    previewView: PreviewView,
): VideoCapture<Recorder> {
    val preview = Preview.Builder().build().apply {
        setSurfaceProvider(previewView.surfaceProvider)
    }

    // Asks for HD; if the camera cannot deliver it, the fallback tries the nearest lower quality
    // first, then a higher one.
    val qualitySelector = QualitySelector.from(Quality.HD, FallbackStrategy.lowerQualityOrHigherThan(Quality.HD))
    val recorder = Recorder.Builder()
        .setQualitySelector(qualitySelector)
        .build()

    val videoCapture = VideoCapture.withOutput(recorder)

    // Waits until the camera provider is ready, listening on the main thread
    val cameraProvider =
        suspendCoroutine<ProcessCameraProvider> { continuation ->
            ProcessCameraProvider.getInstance(this).also { cameraProvider ->
                cameraProvider.addListener({
                    // The listener fires only once the future has completed, so get() returns the
                    // provider here without blocking.
                    continuation.resume(cameraProvider.get())
                }, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) this.mainExecutor else ContextCompat.getMainExecutor(
                    this
                ))
            }
        }

    // Earlier bindings are dropped first, so calling this again replaces the bound use cases
    // instead of adding to them.
    cameraProvider.unbindAll()

    cameraProvider.bindToLifecycle(
        lifecycleOwner,
        cameraSelector,
        preview,
        videoCapture
    )

    return videoCapture
}
