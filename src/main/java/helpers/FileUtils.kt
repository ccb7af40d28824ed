package helpers

import android.content.Context
import android.net.Uri
import java.io.File

/** Files of the app's own cache. */
object FileUtils {

    /** A copy of what [uri] holds in the cache file [fileName] (replaced when it exists), or null when it can't be read. */
    /** [copyToTemp], as the world currency's comments name it. */
    fun createTempFile(context: Context, uri: Uri, fileName: String) = copyToTemp(context, uri, fileName)

    fun copyToTemp(context: Context, uri: Uri, fileName: String): File? {
        val file = File(context.cacheDir, fileName)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    /** The file [uri] names when it is one, else a copy of what it holds in the cache folder [dir]. */
    fun makeFileFromUriIfNecessary(context: Context, uri: Uri, dir: String): File {
        if (uri.scheme == "file") return File(uri.path!!)
        File(context.cacheDir, dir).mkdirs()
        return copyToTemp(context, uri, "$dir/" + (uri.lastPathSegment ?: "picture").substringAfterLast('/'))
            ?: throw java.io.IOException("can't read $uri")
    }
}
