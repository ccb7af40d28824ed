/*
 * Callback that shows each string it receives as a short Android toast, using the stored context.
 */
package com.melnodex.melnodex_catalog

import android.content.Context
import android.widget.Toast

internal class DropDownBigToastAction(
    private val context: Context
) : (String) -> Unit {
    override fun invoke(message: String) {
        // Toast.makeText needs a thread with a Looper, such as the main thread.
        Toast.makeText(
            /* context = */ context,
            /* text = */ message,
            /* duration = */ Toast.LENGTH_SHORT
        ).show()
    }
}
