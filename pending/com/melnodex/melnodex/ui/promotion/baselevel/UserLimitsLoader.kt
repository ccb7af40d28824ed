package com.melnodex.melnodex.ui.promotion.baselevel

import promotion.BaseCongratsViewModel

// Collects the user limits and pushes every result into the view model's state.
suspend fun BaseCongratsViewModel.loadUserLimits() {
    // collect suspends until the use case flow completes, so code after this call runs only then.
    getUserLimitsUseCase().execute(Unit).collect(UserLimitsCollector(this))
}
