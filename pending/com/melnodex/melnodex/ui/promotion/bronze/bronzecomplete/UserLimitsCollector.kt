/*
 * Turns each user-limits result into view model state. A success with non-null data becomes a Data
 * state. Failures and null data leave the state unchanged.
 */
package com.melnodex.melnodex.ui.promotion.bronze.bronzecomplete

import bronze.BronzeCongratsViewModel
import bronze.UserLimitsState
import com.melnodex.melnodex.models.UserLimit
import kotlinx.coroutines.flow.FlowCollector
import result.GetResult
import viewstate.BaseViewState

class UserLimitsCollector(
    private val viewModel: BronzeCongratsViewModel
) : FlowCollector<GetResult<List<UserLimit>>> {
    override suspend fun emit(value: GetResult<List<UserLimit>>): Unit = when (value) {
        is GetResult.Success -> value.data?.let { data ->
            UserLimitsState(data = data).run {
                // The list is wrapped in UserLimitsState even when it is empty.
                viewModel.updateState(value = BaseViewState.Data(data = this))
            }
        } ?: Unit

        else -> Unit
    }
}
