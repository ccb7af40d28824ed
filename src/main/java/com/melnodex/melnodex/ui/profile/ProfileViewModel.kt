/*
 * Holds the profile screen's state and fills it from several repositories and use cases. The init
 * block starts five collectors in viewModelScope, for personal info, commission changes, level
 * perks, promotion status and 2FA status. Each collector writes into one MutableStateFlow by
 * copying the current ProfileState with some fields changed. Commission changes restart two inner
 * collectors for the stored commission level and turnover, and a job for each keeps only one of
 * them running. uiState gives the UI the same state.
 */
package com.melnodex.melnodex.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.melnodex.data.asResource
import commission.CommissionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import home.HomeRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import profile.ProfileRepository
import profile.ProfileState
import promotion.PromotionStatusUseCase
import resource.Resource
import userlevel.UserLevelPerksUseCase

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val commissionRepository: CommissionRepository,
    private val homeRepository: HomeRepository,
    private val authRepo: AuthRepository,
    private val promotionStatusUseCase: PromotionStatusUseCase,
    private val userLevelPerksUseCase: UserLevelPerksUseCase
) : ViewModel() {
    /**
     * The starting state that the flow holds before any collector has written to it.
     */
    private val profileState = ProfileState()

    /**
     * The single source of truth. Every writer replaces the value with a copy rather than editing
     * the state in place.
     */
    private val viewModelState = MutableStateFlow(profileState)

    /**
     * Null until the first commission change arrives; after that it holds the collector that is
     * currently running, so the next change can cancel it.
     */
    private var commissionLevelJob: Job? = null

    private var turnoverJob: Job? = null

    /**
     * Eagerly starts sharing at once in viewModelScope, seeded with the current value, so
     * uiState.value returns the initial ProfileState even before any subscriber or emission.
     */
    val uiState = viewModelState.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        viewModelState.value
    )

    init {
        viewModelScope.launch {
            // Each personal-info emission goes through updateAndGet, which applies
            // updatePersonalInfo to a fresh copy instead of to the state object the flow already
            // holds.
            profileRepository.getPersonalInfo().collect {
                viewModelState.value =
                    viewModelState.updateAndGet { state -> state.copy().apply { updatePersonalInfo(it) } }
            }
        }

        // Reload the locally stored commission level and turnover whenever the repository signals a change.
        viewModelScope.launch {
            commissionRepository.getCommissionChanges().collect {
                getCommissionLevelLocal()

                getTurnoverLocal()
            }
        }

        viewModelScope.launch {
            // asResource turns the use case output into Resource emissions. onCompletion clears
            // isLoading when the flow ends for any reason, including cancellation, so a Loading
            // emission cannot leave it set.
            userLevelPerksUseCase(Unit).asResource()
                .onCompletion { viewModelState.value = viewModelState.value.copy(isLoading = false) }
                .collect { response ->
                    when (response) {
                        is Resource.Success -> {
                            viewModelState.value =
                                viewModelState.value.copy(
                                    isLoading = false, error = null, levelPerks = response.data
                                )
                        }

                        is Resource.Error -> {
                            // An error only sets the message; levelPerks keeps whatever value it
                            // last had.
                            viewModelState.value = viewModelState.value.copy(
                                isLoading = false, error = response.message
                            )
                        }

                        is Resource.Loading -> {
                            // isLoading and error are shared by all three flows. A Loading here
                            // wipes an error another flow set, and whichever flow writes last
                            // decides isLoading.
                            viewModelState.value = viewModelState.value.copy(isLoading = true, error = null)
                        }
                    }
                }
        }

        viewModelScope.launch {
            promotionStatusUseCase(Unit).asResource()
                .onCompletion { viewModelState.value = viewModelState.value.copy(isLoading = false) }
                .collect { response ->
                    when (response) {
                        is Resource.Success -> {
                            // The promotion status result is stored under kycStatus.
                            viewModelState.value =
                                viewModelState.value.copy(isLoading = false, error = null, kycStatus = response.data)
                        }

                        is Resource.Error -> {
                            viewModelState.value = viewModelState.value.copy(
                                isLoading = false, error = response.message
                            )
                        }

                        is Resource.Loading -> {
                            viewModelState.value = viewModelState.value.copy(isLoading = true, error = null)
                        }
                    }
                }
        }

        viewModelScope.launch {
            // getTwoFAStatus is matched directly against Resource types, so it needs no asResource
            // wrapping.
            authRepo.getTwoFAStatus()
                .onCompletion { viewModelState.value = viewModelState.value.copy(isLoading = false) }
                .collect { response ->
                    when (response) {
                        is Resource.Success -> {
                            // Unlike the other two flows, a 2FA success leaves isLoading and error
                            // as they were; they are cleared only on a Loading emission, and
                            // isLoading also by onCompletion.
                            viewModelState.value =
                                viewModelState.value.copy(twoFaStatus = response.data)
                        }

                        is Resource.Error -> {
                            viewModelState.value = viewModelState.value.copy(
                                isLoading = false, error = response.message
                            )
                        }

                        is Resource.Loading -> {
                            viewModelState.value = viewModelState.value.copy(isLoading = true, error = null)
                        }
                    }
                }
        }
    }

    /** The info action of the level card: this layout has no info panel, so it shows nothing. */
    fun showInfo() = Unit

    /**
     * Every call cancels the previous collection and starts a new one in viewModelScope, which
     * runs until the next call or until the ViewModel is cleared.
     */
    private fun getCommissionLevelLocal() {
        // Cancelling first means repeated commission changes never pile up collectors all writing
        // commissionLevel. For example, after three changes only the third collection is still
        // running.
        commissionLevelJob?.cancel()
        commissionLevelJob = viewModelScope.launch {
            commissionRepository.getCommissionLevel().collect {
                viewModelState.value = viewModelState.value.copy(commissionLevel = it)
            }
        }
    }

    /**
     * Follows the same cancel-then-relaunch pattern, using its own job for the turnover field.
     */
    private fun getTurnoverLocal() {
        turnoverJob?.cancel()
        turnoverJob = viewModelScope.launch {
            commissionRepository.getTurnover().collect {
                viewModelState.value = viewModelState.value.copy(turnover = it)
            }
        }
    }
}
