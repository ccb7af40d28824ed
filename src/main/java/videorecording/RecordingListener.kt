package videorecording

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer

/** Hands the address of a finished recording to [onVideoRecordingFinished]. */
class RecordingListener(private val onVideoRecordingFinished: (String) -> Unit) : Consumer<VideoRecordEvent> {
    override fun accept(value: VideoRecordEvent) {
        if (value is VideoRecordEvent.Finalize && !value.hasError()) onVideoRecordingFinished(value.outputResults.outputUri.toString())
    }
}
