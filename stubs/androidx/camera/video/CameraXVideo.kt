// Stand-in for CameraX's video capture (androidx.camera:camera-video isn't served): a recording
// writes a short placeholder video file when it is stopped and reports it as a real recorder does
// (a Start event, then Finalize with the file's address); the camera is a device and gives no frames.
package androidx.camera.video

import android.content.Context
import android.net.Uri
import androidx.camera.core.UseCase
import androidx.core.util.Consumer
import java.io.File
import java.util.concurrent.Executor

/** Where a recording goes. */
interface VideoOutput

/** Records video into files, at the quality [qualitySelector] picks. */
class Recorder private constructor(val qualitySelector: QualitySelector?) : VideoOutput {
    fun prepareRecording(context: Context, options: FileOutputOptions) = PendingRecording(options.file)

    class Builder {
        private var qualitySelector: QualitySelector? = null
        fun setQualitySelector(selector: QualitySelector) = apply { qualitySelector = selector }
        fun build() = Recorder(qualitySelector)
    }
}

/** A video quality. */
class Quality private constructor(val name: String) {
    companion object {
        @JvmField val HD = Quality("HD")
    }
}

/** The quality to take when the asked one is missing. */
class FallbackStrategy private constructor(val quality: Quality, val lowerFirst: Boolean) {
    companion object {
        @JvmStatic fun lowerQualityOrHigherThan(quality: Quality) = FallbackStrategy(quality, true)
    }
}

/** The asked quality with its fallback. */
class QualitySelector private constructor(val quality: Quality, val fallback: FallbackStrategy) {
    companion object {
        @JvmStatic fun from(quality: Quality, fallback: FallbackStrategy) = QualitySelector(quality, fallback)
    }
}

/** A recording ready to start. */
class PendingRecording internal constructor(private val file: File) {
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        executor.execute { listener.accept(VideoRecordEvent.Start()) }
        return Recording(file, executor, listener)
    }
}

/** A recording under way; [stop] ends it and writes its file. */
class Recording internal constructor(
    private val file: File,
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>,
) : AutoCloseable {
    private var stopped = false

    fun stop() {
        if (stopped) return
        stopped = true
        file.parentFile?.mkdirs()
        file.writeBytes(PLACEHOLDER)
        executor.execute { listener.accept(VideoRecordEvent.Finalize(OutputResults(Uri.fromFile(file)))) }
    }

    override fun close() = stop()

    private companion object {
        /** An ISO media file's type box: a file that names itself an mp4 video, with no frames. */
        val PLACEHOLDER = byteArrayOf(0, 0, 0, 20, 'f'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 'p'.code.toByte(),
            'i'.code.toByte(), 's'.code.toByte(), 'o'.code.toByte(), 'm'.code.toByte(), 0, 0, 2, 0,
            'm'.code.toByte(), 'p'.code.toByte(), '4'.code.toByte(), '1'.code.toByte())
    }
}

/** The file a recording is written to. */
class FileOutputOptions private constructor(val file: File) {
    class Builder(private val file: File) {
        fun build() = FileOutputOptions(file)
    }
}

/** Where a finished recording went. */
class OutputResults(val outputUri: Uri)

/** What a recording reports. */
open class VideoRecordEvent internal constructor() {
    class Start internal constructor() : VideoRecordEvent()

    class Finalize internal constructor(val outputResults: OutputResults) : VideoRecordEvent() {
        fun hasError() = false
        val error get() = 0
    }
}

/** The use case that records the camera into [output]. */
class VideoCapture<T : VideoOutput> private constructor(val output: T) : UseCase() {
    companion object {
        @JvmStatic
        fun <T : VideoOutput> withOutput(output: T) = VideoCapture(output)
    }
}
