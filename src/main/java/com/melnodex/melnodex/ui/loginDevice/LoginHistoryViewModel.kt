/*
 * Keeps the login history screen's state. On creation it collects the repository's full history
 * and maps loading, success and error into one state flow; an error is also sent once on a
 * separate error flow. A filter choice runs a second query from a start time it computes, and that
 * query replaces the list and records the filter. Both collectors write to the same state by
 * copying it, so each one changes only its own fields.
 */
package com.melnodex.melnodex.ui.loginDevice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.ui.filter.FilterTypeLoginHistory
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import common.LoginHistoryState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import profile.ProfileRepository
import resource.Resource

@HiltViewModel
class LoginHistoryViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    /**
     * Every writer replaces this with a copy, so fields it doesn't set keep their last values.
     */
    private val viewModelState = MutableStateFlow(LoginHistoryState())

    /**
     * Eager sharing starts at once in viewModelScope, so the first state is ready before any
     * collector subscribes.
     */
    val uiState: StateFlow<LoginHistoryState> =
        viewModelState.stateIn(viewModelScope, SharingStarted.Eagerly, LoginHistoryState())

    /**
     * This flow has no replay or buffer, so an error emitted while nothing collects is dropped.
     */
    private val _showError = MutableSharedFlow<Throwable>()
    val showError: SharedFlow<Throwable> = _showError

    /**
     * ALL_DAY matches neither day count in getLoginHistoryPerDay, so the default loads the whole
     * history.
     */
    var currentFilterType: FilterTypeLoginHistory = FilterTypeLoginHistory.ALL_DAY

    init {
        viewModelScope.launch {
            profileRepository.getLoginHistory().collect { state ->
                when (state) {
                    is Resource.Success -> viewModelState.value = viewModelState.value.copy(
                        isLoading = false, list = state.data
                    )

                    is Resource.Error -> {
                        viewModelState.value = viewModelState.value.copy(isLoading = false)
                        // A null error still emits a bare Throwable, so observers are told of
                        // every failure.
                        _showError.emit(state.error ?: Throwable())
                    }

                    is Resource.Loading -> viewModelState.value =
                        viewModelState.value.copy(isLoading = true)
                }
            }
        }
    }

    /** The period the filter sheet handed back (its result under "filterType"): the log-ins from then on. */
    fun updateFilter(filter: Any?) {
        (filter as? FilterTypeLoginHistory)?.let {
            // A null value or any other type fails the safe cast, and the filter and list stay
            // unchanged.
            currentFilterType = it
            getLoginHistoryPerDay(it)
        }
    }

    /**
     * Turns the filter into a start time and reloads the list from that time. The loading flag is
     * never touched here.
     */
    fun getLoginHistoryPerDay(filterType: FilterTypeLoginHistory) {
        viewModelScope.launch {
            val days = when (filterType) {
                FilterTypeLoginHistory.SEVEN_DAY -> 7
                FilterTypeLoginHistory.THIRTY_DAY -> 30
                else -> null
            }

            // Start of the selected period in epoch seconds; null loads the whole history
            val from = if (days != null) {
                // For SEVEN_DAY at now T, this gives the same wall-clock time seven calendar days
                // earlier. That is about T minus 604,800 seconds, give or take a daylight-saving
                // shift.
                Calendar.getInstance().run {
                    // The selected number of days is subtracted as calendar days.
                    add(Calendar.DAY_OF_MONTH, -days)
                    // Integer division drops the leftover milliseconds.
                    timeInMillis / 1000
                }
            } else
                null

            // Each emission overwrites the list and stamps the filter that produced it.
            profileRepository.getLoginHistoryFrom(from).collect {
                viewModelState.value = viewModelState.value.copy(
                    list = it, filterType = filterType
                )
            }
        }
    }
}
