/*
 * Supplies a click listener whose onClick ignores every click.
 */
package com.melnodex.melnodex.ui.markets.global

import android.view.View

object NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // Do nothing
    }

}
