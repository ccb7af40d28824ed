package dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.DialogLoadingBinding

/**
 * The loading dialog: the dialog_loading layout on a transparent background, dismissed when
 * [owner]'s lifecycle is destroyed so it never outlives the screen that shows it.
 */
object LoadingDialog {
    fun create(context: Context, inflater: LayoutInflater, owner: LifecycleOwner, cancelable: Boolean): AlertDialog =
        MaterialAlertDialogBuilder(context)
            .setView(DialogLoadingBinding.inflate(inflater).root)
            .setBackground(ColorDrawable(Color.TRANSPARENT))
            .setCancelable(cancelable)
            .create()
            .also { dialog ->
                owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
                })
            }
}
