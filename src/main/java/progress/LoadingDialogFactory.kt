package progress

import android.content.Context
import android.view.View
import android.widget.ProgressBar

/** The small spinner a toolbar item shows in place of its icon while its work runs. */
object LoadingDialogFactory {
    fun create(context: Context): View = ProgressBar(context).apply { isIndeterminate = true }
}
