/*
 * Closes the congratulations dialog by writing false into the shared showCongratsDialog holder.
 */
package com.melnodex.melnodex.ui.promotion

import t1.f0_2

internal final class HideCongratsDialogAction(
    final val showCongratsDialog: f0_2<Boolean>,
) : Function0<Unit> {

    // بستن دیالوگ تبریک
    override fun invoke() {
        this.showCongratsDialog.value = false
    }
}
