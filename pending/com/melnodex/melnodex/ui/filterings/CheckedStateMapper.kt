/*
 * Maps a view, which must be a CheckBox or the cast throws, to its checked state; the companion
 * holds one shared instance.
 */
package com.melnodex.melnodex.ui.filterings

import android.view.View
import android.widget.CheckBox

class CheckedStateMapper : (View) -> Any {
    override fun invoke(view: View): Any = (view as CheckBox).isChecked

    companion object {
        val instance = CheckedStateMapper()
    }
}
