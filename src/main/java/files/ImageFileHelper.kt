package files

import android.content.Context
import java.io.File

/** Files for pictures the app takes. */
object ImageFileHelper {
    /** A new empty file ending in [suffix] in the cache folder [dir]. */
    fun createImageFile(context: Context, suffix: String, dir: String): File =
        File.createTempFile("IMG_", suffix, File(context.cacheDir, dir).apply { mkdirs() })
}
