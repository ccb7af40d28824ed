/*
 * Backs the profile settings screen by loading personal info, user limits and authorization status
 * from the repositories into LiveData, and by keeping the editable form fields in the
 * SavedStateHandle. The selfie and identity card pictures each have a pending URI. While that URI
 * is set, it overrides the stored picture in the preview. Choosing a picture sets the pending URI
 * and starts an upload coroutine that replaces any earlier one. Cancelling clears the URI, so the
 * preview returns to the stored picture. Report, online support and personal info requests go
 * through SubmissionLiveData, which exposes loading, success and errors. Whether saving is allowed
 * is derived from the three loading flags.
 */
package com.melnodex.melnodex.ui.settings.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.models.AuthorizationStatus
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.data.remote.dtos.PersonalInfoRequest
import com.melnodex.melnodex.models.UserLimitItem
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSourcesWithAction
import com.melnodex.utils.bindEvents
import com.melnodex.utils.mapEvents
import common.DataSource
import common.Event
import helpers.FileUtils
import home.HomeRepository as HomeRepo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.melnodex.melnodex.models.SendReportResult
import profile.ProfileRepository as ProfileRepo
import report.ReportRepository as ReportRepo

/**
 * The repositories supply all data and network work, selfieHelpImageUrl is handed to the view
 * through events, and savedStateHandle backs the form fields.
 */
class ProfileSettingsViewModel(
    private val profileRepo: ProfileRepo,
    private val reportRepo: ReportRepo,
    private val homeRepo: HomeRepo,
    private val selfieHelpImageUrl: String,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The init block at the next lines gives this its source, and its error stream is exposed as
     * errors.
     */
    private val personalInfoData = DataSource<PersonalInfo?>()
    private val userLimitData = DataSource<List<UserLimitItem>>()
    private val _onStartSelfie = MutableLiveData<Event<String>>()
    private val onStartSelfie: LiveData<Event<String>> = _onStartSelfie
    /**
     * distinctUntilChanged keeps the picture mediators below from recomputing when an equal value
     * is emitted again.
     */
    val personalInfo = personalInfoData.liveData.distinctUntilChanged()

    /**
     * Each call wraps the repository flow in a new LiveData tied to viewModelScope, so the caller
     * should keep and observe one result rather than calling this repeatedly.
     */
    fun getPersonalInfoUpdates() = profileRepo.getPersonalInfoUpdates().asLiveData(viewModelScope.coroutineContext)

    val userLimit = userLimitData.liveData

    init {
        // The argument true is passed to the repository as it stands.
        personalInfoData.setSource(profileRepo.getPersonalInfo(true).asLiveData(viewModelScope.coroutineContext))
        userLimitData.setSource(homeRepo.getUserLimits().asLiveData(viewModelScope.coroutineContext))
    }

    // personal info form fields
    val email = savedStateHandle.getLiveData<String>("email")
    /**
     * Each field is keyed in the SavedStateHandle, holds null until the view writes it, and is
     * restored after the process is recreated.
     */
    val firstName = savedStateHandle.getLiveData<String>("first_name")
    val lastName = savedStateHandle.getLiveData<String>("last_name")
    val nationalNumber = savedStateHandle.getLiveData<String>("national_number")
    val cellNumber = savedStateHandle.getLiveData<String>("cell_number")
    val tellNumber = savedStateHandle.getLiveData<String>("tell_number")
    val city = savedStateHandle.getLiveData<String>("city")
    val address = savedStateHandle.getLiveData<String>("address")

    // authorization status
    private val authorizationStatusData = DataSource<AuthorizationStatus>()
    val authorizationStatus = authorizationStatusData.liveData

    init {
        authorizationStatusData.setSource(
            profileRepo.getAuthorizationStatus().asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Only personal info loading errors appear here, while failures of user limits and
     * authorization status are not merged in.
     */
    val errors = personalInfoData.error

    // identification pictures
    private val selfieBeingUploadedPictureUri = MutableLiveData<String>()
    /**
     * The mediator recomputes whenever either the personal info or the pending selfie URI changes.
     */
    private val _selfiePictureUri = MediatorLiveData<String>().apply {
        addSourcesWithAction(
            personalInfo,
            selfieBeingUploadedPictureUri
        ) { updateSelfiePictureUri() }
    }

    val selfiePictureUri: LiveData<String> = _selfiePictureUri

    /**
     * The pending URI wins if set. Otherwise the stored selfie is shown only when personal info is
     * authorized, and in every other case the value becomes null. For example, with no upload
     * pending and isAuthorized() false, the preview gets null.
     */
    private fun updateSelfiePictureUri() {
        _selfiePictureUri.value = selfieBeingUploadedPictureUri.value ?: profileRepo.getSelfiePicture().let {
            if (personalInfo.value?.isAuthorized() == true) it else null
        }
    }

    private val identityCardBeingUploadedPictureUri = MutableLiveData<String>()
    private val _identityCardPictureUri = MediatorLiveData<String>().apply {
        addSourcesWithAction(
            personalInfo,
            identityCardBeingUploadedPictureUri
        ) { updateIdentityCardPictureUri() }
    }

    val identityCardPictureUri: LiveData<String> = _identityCardPictureUri

    private fun updateIdentityCardPictureUri() {
        // This applies the same rule as the selfie, using the identity card's pending URI and
        // stored picture.
        _identityCardPictureUri.value = identityCardBeingUploadedPictureUri.value ?: profileRepo.getIdentityCardPicture().let {
            if (personalInfo.value?.isAuthorized() == true) it else null
        }
    }

    private val selfiePictureUploadData = SubmissionLiveData<Unit>()
    val isUploadingSelfiePicture = selfiePictureUploadData.isLoading
    private val onSelfiePictureUploaded = selfiePictureUploadData.success
    /**
     * Errors from the submission and exceptions caught directly in the upload coroutine both end
     * up in this one mediator.
     */
    private val _onSelfiePictureUploadError = MediatorLiveData<Event<Throwable>>().apply {
        bindEvents(selfiePictureUploadData.errors)
    }
    /**
     * The lambda given to mapEvents calls cancelSelfiePictureUpload, which stops the job and
     * clears the pending URI so the preview falls back.
     */
    val onSelfiePictureUploadError = _onSelfiePictureUploadError.mapEvents { cancelSelfiePictureUpload() }

    private var selfiePictureUploadJob: Job? = null

    /**
     * The pending URI is set first so the preview changes at once. The URI is also recorded for a
     * retry. Any earlier job is cancelled, so only the latest selection keeps uploading.
     */
    fun onSelfiePictureSelected(context: Context, uri: Uri) {
        selfieBeingUploadedPictureUri.value = uri.toString()
        selfieUploadState.location = uri
        selfiePictureUploadJob?.cancel()
        selfiePictureUploadJob = viewModelScope.launch {
            try {
                selfiePictureUploadData.submitAndAwait(
                    profileRepo.uploadSelfiePicture(withContext(Dispatchers.IO) {
                        FileUtils.makeFileFromUriIfNecessary(context, uri, "doc_pictures")
                            .absolutePath
                    })
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a newer selection or an explicit cancel is not
                // reported as an upload error.
                throw e
            } catch (e: Exception) {
                // Other exceptions, including ones from creating the file, are posted as an error
                // event.
                _onSelfiePictureUploadError.value = Event(e)
            }
        }
    }

    private val identityCardPictureUploadData = SubmissionLiveData<Unit>()
    val isUploadingIdentityCardPicture = identityCardPictureUploadData.isLoading
    private val onIdentityCardPictureUploaded = identityCardPictureUploadData.success
    private val _onIdentityCardPictureUploadError = MediatorLiveData<Event<Throwable>>().apply {
        bindEvents(identityCardPictureUploadData.errors)
    }
    val onIdentityCardPictureUploadError =
        _onIdentityCardPictureUploadError.mapEvents { cancelIdentityCardPictureUpload() }

    private var identityCardPictureUploadJob: Job? = null

    /**
     * This follows the same steps as onSelfiePictureSelected, using the identity card's job,
     * pending URI and upload state.
     */
    fun onIdentityCardPictureSelected(context: Context, uri: Uri) {
        identityCardBeingUploadedPictureUri.value = uri.toString()
        identityCardUploadState.location = uri
        identityCardPictureUploadJob?.cancel()
        identityCardPictureUploadJob = viewModelScope.launch {
            try {
                identityCardPictureUploadData.submitAndAwait(
                    profileRepo.uploadIdentityCardPicture(withContext(Dispatchers.IO) {
                        FileUtils.makeFileFromUriIfNecessary(context, uri, "doc_pictures")
                            .absolutePath
                    })
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _onIdentityCardPictureUploadError.value = Event(e)
            }
        }
    }

    // personal info form interactions
    private val _canSaveChanges = MediatorLiveData<Boolean>()
    /**
     * This is true only when no picture upload and no personal info submission is running.
     */
    val canSaveChanges: LiveData<Boolean> = _canSaveChanges

    private val personalInfoSubmissionData = SubmissionLiveData<Unit>()
    private val isSubmittingPersonalInfo = personalInfoSubmissionData.isLoading
    val onPersonalInfoSubmitted = personalInfoSubmissionData.success
    val onPersonalInfoSubmissionError = personalInfoSubmissionData.errors

    init {
        // Each loading flag triggers the same recomputation, so a change in any one of them
        // refreshes the result.
        _canSaveChanges.addSource(isUploadingSelfiePicture) { updateCanSaveChanges() }
        _canSaveChanges.addSource(isUploadingIdentityCardPicture) { updateCanSaveChanges() }
        _canSaveChanges.addSource(isSubmittingPersonalInfo) { updateCanSaveChanges() }
    }

    init {
        // collect profile updates; the emitted values are ignored
        viewModelScope.launch {
            profileRepo.getProfileUpdates().collect { }
        }
    }

    private val _onSelfieHelpImageDisplayNeeded = MutableLiveData<Event<() -> String?>>()
    /**
     * The event carries a lambda, so the URL is read only when the view invokes it.
     */
    val onSelfieHelpImageDisplayNeeded: LiveData<Event<() -> String?>> = _onSelfieHelpImageDisplayNeeded

    private val _emptySaveRequest = MutableLiveData<Event<Unit>>()
    val emptySaveRequest: LiveData<Event<Unit>> = _emptySaveRequest

    private val reportData = SubmissionLiveData<SendReportResult>()
    val report = reportData.success
    val reportError = reportData.errors
    val reportLoading = reportData.isLoading

    fun submitReport() {
        // The report is sent with the AUTH error tracking type id, and its result, error and
        // loading state are exposed above.
        reportData.submit(viewModelScope, reportRepo.sendReport(errorTrackingTypeId = ErrorTrackingTypeId.AUTH.value))
    }


    private val onlineSupportUrlGettingData = SubmissionLiveData<String>()
    val onOnlineSupportUrlOpenNeeded = onlineSupportUrlGettingData.success

    fun requestOnlineSupportUrl(fret: String, qst: Long) {
        // fret and qst are passed to the repository unchanged, and the returned URL is exposed
        // through onOnlineSupportUrlOpenNeeded.
        onlineSupportUrlGettingData.submit(viewModelScope, profileRepo.getOnlineSupportUrl(fret, qst))
    }

    fun savePersonalInfo() {
        // Only these four fields are required, so email, names and city may be null. For example,
        // with address "" the check fails, emptySaveRequest fires, and no request is sent.
        val canSubmit = !nationalNumber.value.isNullOrEmpty() &&
                !cellNumber.value.isNullOrEmpty() &&
                !tellNumber.value.isNullOrEmpty() &&
                !address.value.isNullOrEmpty()

        if (!canSubmit) {
            _emptySaveRequest.value = Event(Unit)
            return
        }

        // The result's loading flag feeds canSaveChanges, while success and errors are exposed to
        // the view.
        personalInfoSubmissionData.submit(
            viewModelScope,
            profileRepo.updatePersonalInfo(
                email.value,
                firstName.value,
                lastName.value,
                nationalNumber.value,
                cellNumber.value,
                tellNumber.value,
                address.value,
                city.value
            )
        )
    }

    init {
        // The event is set during construction, so it is already present whenever onStartSelfie is
        // first observed.
        _onStartSelfie.value = Event(selfieHelpImageUrl)
    }

    fun showSelfieHelpImage() {
        _onSelfieHelpImageDisplayNeeded.value = Event { selfieHelpImageUrl }
    }

    fun saveProfileInfo() {
        // Unlike savePersonalInfo, this runs no empty-field check, uses no SubmissionLiveData, and
        // passes the current field values straight to the repository.
        profileRepo.saveProfileInfo(
            PersonalInfoRequest(
                email.value,
                firstName.value,
                lastName.value,
                nationalNumber.value,
                cellNumber.value,
                tellNumber.value,
                address.value,
                city.value
            )
        )
    }

    fun updateCanSaveChanges() {
        // Each flag is read with !!, so this assumes all three loading LiveData already hold a
        // value.
        val canSave = !isUploadingSelfiePicture.value!!
                && !isUploadingIdentityCardPicture.value!!
                && !isSubmittingPersonalInfo.value!!
        _canSaveChanges.value = canSave
    }

    fun cancelIdentityCardPictureUpload() {
        // The job is cancelled before the pending URI is cleared. Clearing it makes the preview
        // mediator fall back to the stored picture or null.
        identityCardPictureUploadJob?.cancel()
        identityCardBeingUploadedPictureUri.value = null
    }

    fun cancelSelfiePictureUpload() {
        selfiePictureUploadJob?.cancel()
        selfieBeingUploadedPictureUri.value = null
    }

    /** The picture an upload was last started with, kept for its retry. */
    class UploadState(var location: Uri? = null)

    /**
     * This holds the URI set by onSelfiePictureSelected, so a retry can pass the same picture back
     * in.
     */
    val selfieUploadState = UploadState()
    val identityCardUploadState = UploadState()

    /** [onSelfiePictureSelected] again with the picture at [location] (the retry button). */
    fun attemptSelfiePictureUpload(context: Context, location: Uri) = onSelfiePictureSelected(context, location)

    /**
     * A retry for the identity card, which selects the picture at location again.
     */
    fun attemptIdentityCardPictureUpload(context: Context, location: Uri) = onIdentityCardPictureSelected(context, location)

    /** What the messages call each picture. */
    val selfiePictureDesignation = "selfie"
    val identityCardPictureDesignation = "identity card"

    /**
     * These stay "" and 0 until updateAppVersion is called, and openOnlineSupport sends whatever
     * they hold at that moment.
     */
    private var appVersionName = ""
    private var appVersionCode = 0L

    /** The installed version, which the online support address carries. */
    fun updateAppVersion(name: String?, code: Long) {
        // A null name is stored as an empty string.
        appVersionName = name.orEmpty()
        appVersionCode = code
    }

    /** Opens online support: its address for this version and user. */
    fun openOnlineSupport() = requestOnlineSupportUrl(appVersionName, appVersionCode)

    /** Loads the picture at [uri] for its preview: [onSuccess] with it, else [onError]. */
    fun fetchDrawable(context: Context, uri: String, onSuccess: (Drawable) -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            // Glide's submit().get() blocks until the load finishes, so it runs on the IO
            // dispatcher. The callbacks then run back in viewModelScope's context.
            runCatching { withContext(Dispatchers.IO) { Glide.with(context).load(uri).submit().get() } }
                .onSuccess(onSuccess).onFailure { onError() }
        }
    }
}
