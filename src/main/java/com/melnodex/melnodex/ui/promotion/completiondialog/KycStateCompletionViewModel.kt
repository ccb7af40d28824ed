/*
 * Loads the user's level perks into screen state for a completion dialog. getUserLimitsList starts
 * a coroutine that collects the perks use case's flow through an inner collector. That collector
 * turns each successful result with non-null data into a Data state wrapping the list. Any other
 * result, and a success with null data, leaves the current state as it was. The dialog takes no
 * events, so loading starts only when getUserLimitsList is called.
 */
package com.melnodex.melnodex.ui.promotion.completiondialog

import com.melnodex.data.GetResult
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.models.UserLevelPerk
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kyccompletion.KycCompletionUseCase
import userlevel.UserLevelPerksUseCase
import state.UiState
import kotlinx.coroutines.flow.FlowCollector

@HiltViewModel
class KycStateCompletionViewModel @Inject constructor(
    private val KYCCompletionUseCase: KycCompletionUseCase,
    val userLevelPerksUseCase: UserLevelPerksUseCase
) : MviViewModel<UiState<UserLevelPerksState>, KycCompletionEvent>() {

    fun getUserLimitsList() {
        launchCoroutine {
            userLevelPerksUseCase(Unit).collect(UserLimitsCollector())
        }
    }

    /**
     * Being inner, it can call the view model's setState; each success replaces the state, so the
     * latest list is the one shown.
     */
    private inner class UserLimitsCollector : FlowCollector<GetResult<List<UserLevelPerk>>> {
        override suspend fun emit(value: GetResult<List<UserLevelPerk>>) {
            if (value is GetResult.Success) {
                value.data?.let {
                    setState(UiState.Data(UserLevelPerksState(it)))
                }
            }
        }
    }
}

/** The perks of each level, for the level-completed dialog. */
data class UserLevelPerksState(val userLevelPerks: List<UserLevelPerk>)

/** The dialog's events; it takes none yet. */
sealed class KycCompletionEvent
