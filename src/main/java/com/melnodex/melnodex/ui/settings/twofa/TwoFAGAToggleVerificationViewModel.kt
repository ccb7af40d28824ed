/*
 * Drives the screen where a Google Authenticator code is entered and sends that code to one of
 * four server calls. On construction it fetches the two-factor status. submitCode then pads the
 * code to six digits. From its hasCode and api arguments it chooses between creating or editing an
 * API entry, confirming a delete, and verifying the code for the current toggle.
 * DeleteVerificationObserver and postCreateOrEditResult repackage Resource flow states into
 * one-shot Event LiveData. Toggle verification and the status fetch go through SubmissionLiveData,
 * which exposes separate submitting, result and error streams.
 */
package com.melnodex.melnodex.ui.settings.twofa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.ApiAndKey
import com.melnodex.melnodex.models.BaseApi
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.utils.SubmissionLiveData
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import verification.BaseToggleVerificationViewModel
import resource.Resource
import repository.ApiRepository
import auth.AuthRepository

@HiltViewModel
class TwoFAGAToggleVerificationViewModel @Inject constructor(
    private val authRepo: AuthRepository,
    private val apiRepository: ApiRepository,
) : BaseToggleVerificationViewModel() {

    val isActiveGa = MutableLiveData<Boolean>()

    override val receiver: LiveData<String?> = MutableLiveData(null)

    private val remainingTime: LiveData<Long> = MutableLiveData(-1)

    override val isLoadingVerification: LiveData<Boolean> = MutableLiveData(false)

    private val onVerificationLoaded = MutableLiveData<Event<Unit>>()

    val onVerificationLoadFailed: LiveData<Event<Throwable>> = MutableLiveData()

    private val verificationData = SubmissionLiveData<Unit>()

    override val isVerifying: LiveData<Boolean> = verificationData.isSubmitting

    val onVerified: LiveData<Event<Unit>> = verificationData.submittedEvent

    val onVerificationError: LiveData<Event<Throwable>> = verificationData.errorEvent

    private val _verificationAndCreateApi = MutableLiveData<Event<Resource<Pair<ApiAndKey, CreatingOrEdit>>>>()

    val verificationAndCreateApi: LiveData<Event<Resource<Pair<ApiAndKey, CreatingOrEdit>>>> = _verificationAndCreateApi

    private val _verificationForDeleteApi = MutableLiveData<Event<Resource<Unit>>>()

    val verificationForDeleteApi: LiveData<Event<Resource<Unit>>> = _verificationForDeleteApi

    private val statusData = SubmissionLiveData<TwoFAStatus>()

    private val isGettingStatus: LiveData<Boolean> = statusData.isSubmitting

    private val onSuccessStatus: LiveData<Event<TwoFAStatus>> = statusData.submittedEvent

    private val onStatusError: LiveData<Event<Throwable>> = statusData.errorEvent


    init {
        // The status is fetched here, before any code is entered, because submitCode reads its
        // result to choose between the enabled and disabled verification calls.
        statusData.submit(viewModelScope, authRepo.fetchStatus())
    }

    override fun requestToggle() {

    }

    /**
     * There are three cases: hasCode with an api goes to create or edit, hasCode alone goes to
     * delete confirmation, and no hasCode goes to toggle verification. In each case the Int is
     * padded back to six digits, so 4821 becomes "004821". A value already six or more digits long
     * is sent unchanged.
     */
    fun submitCode(code: Int, hasCode: Boolean, api: BaseApi?) {
        if (hasCode && api != null) {
            // Pad the code with leading zeros to six digits
            val codeTemp = if (code.toString().length < 6) {
                "0".repeat(6 - code.toString().length) + code
            } else code.toString()

            viewModelScope.launch {
                // An api without an id is created, and one that already has an id is edited, each
                // with the padded code as its token.
                if (api.id == null) {
                    requestCreateApi(api, codeTemp)
                } else {
                    requestEditApi(api, codeTemp)
                }
            }
        } else if (hasCode) {
            val codeTemp = if (code.toString().length < 6) {
                "0".repeat(6 - code.toString().length) + code
            } else code.toString()
            viewModelScope.launch {
                authRepo.verifyGaCodeForDelete(codeTemp).collect(
                    DeleteVerificationObserver(this@TwoFAGAToggleVerificationViewModel)
                )
            }
        } else {
            val codeTemp = if (code.toString().length < 6) {
                "0".repeat(6 - code.toString().length) + code
            } else code.toString()
            // This reads the last successful status result. If the status fetch from init has not
            // produced content, the check is false and the disabled-path call is used.
            val isGa = onSuccessStatus.value?.content?.isGoogleAuthEnabled==true
            if (isGa)
                verificationData.submit(viewModelScope, authRepo.verifyGaCodeEnabled(codeTemp))
            else
                verificationData.submit(viewModelScope, authRepo.verifyGaCodeDisabled(codeTemp))

        }
    }

    private suspend fun requestCreateApi(createdApi: BaseApi, token: String) {
        apiRepository.createApi(createdApi, token).collect(
            CreateApiCollector(this@TwoFAGAToggleVerificationViewModel)
        )
    }

    companion object {
        /**
         * Repackages a create or edit Resource for the UI, pairing the returned ApiAndKey with the
         * edit value passed in. postValue can be called from any coroutine thread. However, values
         * posted in quick succession may be merged, so observers can miss a Loading state.
         */
        fun postCreateOrEditResult(model: TwoFAGAToggleVerificationViewModel, resource:Resource<ApiAndKey>, edit:CreatingOrEdit) {
            when (resource) {
                is Resource.Loading ->
                    model._verificationAndCreateApi.postValue(Event(Resource.Loading()))

                is Resource.Error ->
                    model._verificationAndCreateApi.postValue(Event(Resource.Error(resource.throwable ?: Throwable())))

                is Resource.Success -> {
                    model._verificationAndCreateApi.postValue(Event(
                        Resource.Success(
                            Pair(resource.data!!, edit)
                        )
                    ))
                }
            }
        }
    }

    private suspend fun requestEditApi(editedApi: BaseApi, token: String) {
        apiRepository.editApi(editedApi, token).collect(EditApiCollector(this@TwoFAGAToggleVerificationViewModel))
    }

    /**
     * Collects the delete-confirmation flow and reposts each state on verificationForDeleteApi.
     * Like postCreateOrEditResult, it substitutes a plain Throwable when an error has no cause.
     */
    class DeleteVerificationObserver(private val model:TwoFAGAToggleVerificationViewModel) :
        FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            when (value) {
                is Resource.Loading ->
                    model._verificationForDeleteApi.postValue(Event(Resource.Loading()))

                is Resource.Error ->
                    model._verificationForDeleteApi.postValue(Event(Resource.Error(value.throwable ?: Throwable())))

                is Resource.Success -> {
                    model._verificationForDeleteApi.postValue(Event(Resource.Success(Unit)))
                }
            }
        }
    }
}
