/*
 * Turns personal-info results into view state for GoldCongratsViewModel, joining the first and
 * last names with one space.
 */
package com.melnodex.melnodex.ui.promotion.gold.goldcongrats

import com.melnodex.data.GetResult
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.framework.base.mvi.BaseViewState

import kotlinx.coroutines.flow.FlowCollector

internal class UserNameCollector(private val viewModel: GoldCongratsViewModel) :
    FlowCollector<GetResult<PersonalInfo>> {
    override suspend fun emit(value: GetResult<PersonalInfo>) {
        // Failures and successes with null data are ignored, so the state stays as it was. For
        // example, "A" and "B" give "A B".
        if (value is GetResult.Success) value.data?.let { info ->
            viewModel.setState(
                BaseViewState.Data(
                    GoldCongratsState(
                        userName = info.firstName + " " + info.lastName
                    )
                )
            )
        }
    }
}
