/*
 * Suspends while collecting the view model's user-limits flow, passing each emitted result to a
 * UserLimitsCollector.
 */
package com.melnodex.melnodex.ui.promotion.bronze.bronzecomplete

import bronze.BronzeCongratsViewModel

suspend fun loadUserLimits(viewModel: BronzeCongratsViewModel) {
    viewModel.userLimitsUseCase.execute(param = Unit).collect(
        collector = UserLimitsCollector(viewModel = viewModel)
    )
}
