package com.melnodex.melnodex.ui.promotion

import t1.f0_2

internal final class StateScreenFinishAction(
    final val fragment: PromotionFragment,
    final val isBronzeFinished: f0_2<Boolean>,
    final val showCongratsDialog: f0_2<Boolean>,
) : Function0<Unit> {

    // اگر وضعیت از قبل ارتقا یافته باشد فقط مرحله فعلی دوباره دنبال می‌شود، وگرنه دیالوگ تبریک هم نمایش داده می‌شود
    override fun invoke() {
        // The dialog is hidden before either branch, so it closes whatever isAlreadyUpgraded
        // reports.
        this.fragment.loadingDialog.hide()
        // observeCurrentStep runs in both branches. Only a user who is not already upgraded also
        // gets isBronzeFinished and the congratulations dialog.
        if (this.fragment.personalInfoViewModel.isAlreadyUpgraded().value) {
            this.fragment.observeCurrentStep()
        } else {
            this.fragment.observeCurrentStep()
            this.isBronzeFinished.value = true
            this.showCongratsDialog.value = true
        }
    }
}
