/*
 * Maps a view to its id minus 1000; for example, id 1003 gives 3. The companion holds one shared
 * instance.
 */
package com.melnodex.melnodex.ui.filterings

import android.view.View

class IdOffsetMapper : (View) -> Any {
    override fun invoke(view: View): Any = view.id - 1000

    companion object {
        val instance = IdOffsetMapper()
    }
}
