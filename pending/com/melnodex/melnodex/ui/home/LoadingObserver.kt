/*
 * Calls show() on loadingDialog when the loading flag is true; a false value does nothing here.
 */
package com.melnodex.melnodex.ui.home

import androidx.appcompat.app.e_2

class LoadingObserver(
    private val loadingDialog: e_2
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean): Unit {
        if (it) loadingDialog.show()

        return Unit
    }
}
