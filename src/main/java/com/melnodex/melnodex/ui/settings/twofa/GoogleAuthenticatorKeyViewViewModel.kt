/*
 * Backs a screen that shows an authenticator secret key and its QR code. On creation it starts
 * loading the profile's personal info and wires a mediator so the QR bitmap is rebuilt whenever
 * the image size or the loaded key changes. loadSecretKey fetches a pair of connect URI and key
 * text for a password. The URI feeds the QR code and the text feeds copying. User actions become
 * one-shot Event values that the view observes.
 */
package com.melnodex.melnodex.ui.settings.twofa

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSourcesWithAction
import common.DataSource
import common.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.PersonalInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import resource.Resource
import profile.ProfileRepository
import qrcode.QrCodeGenerator

@HiltViewModel
class GoogleAuthenticatorKeyViewViewModel @Inject constructor(
    private val authRepo: AuthRepository,
    profileRepo: ProfileRepository
) : ViewModel() {
    private val personalInfoData = SubmissionLiveData<PersonalInfo>()
    val personalInfo: LiveData<Event<PersonalInfo>> = personalInfoData.submittedEvent

    /**
     * First element is the URI encoded into the QR code; second is the key text that copySecretKey
     * hands out.
     */
    private val secretKeyData = DataSource<Pair<Uri, String>>()
    val isLoading = secretKeyData.loading
    val secretKey = secretKeyData.data

    /**
     * Starts at 0x0, so makeQRC returns early until the view sets a real size; for example,
     * 300x300 yields a 300x300 bitmap once the key is loaded.
     */
    val qrcImageSize = MutableLiveData(Size(0, 0))
    private val _qrcBitmap = MediatorLiveData<Bitmap>()
    val qrcBitmap: LiveData<Bitmap> = _qrcBitmap

    private val _errors = MutableLiveData<Throwable>()
    private val errors: LiveData<Throwable> = _errors

    private val _onCopyNeeded = MutableLiveData<Event<String>>()
    val onCopyNeeded: LiveData<Event<String>> = _onCopyNeeded

    private val _onDownloadNeeded = MutableLiveData<Event<Unit>>()
    val onDownloadNeeded: LiveData<Event<Unit>> = _onDownloadNeeded

    private val _onConnectUriOpeningNeeded = MutableLiveData<Event<Uri>>()
    val onConnectUriOpeningNeeded: LiveData<Event<Uri>> = _onConnectUriOpeningNeeded

    private val _onNavigationToVerificationNeeded =
        MutableLiveData<Event<Unit>>()
    val onNavigationToVerificationNeeded = _onNavigationToVerificationNeeded

    init {
        // The cast is unchecked, so the flow's element type is not verified at runtime.
        @Suppress("UNCHECKED_CAST")
        personalInfoData.submit(viewModelScope, profileRepo.getPersonalInfo(false) as Flow<Resource<PersonalInfo>>)

        // A change in either source calls makeQRC, which checks both values itself, so the view
        // may set the size before or after the key arrives.
        _qrcBitmap.addSourcesWithAction(qrcImageSize, secretKey) {
            makeQRC()
        }
    }

    // Regenerates the QR code once both a non-empty image size and the connect URI are known
    private fun makeQRC() {
        // Both the width and the height are checked, so a size with any zero side never goes to
        // the generator.
        val imageSize = qrcImageSize.value?.takeIf { it.width > 0 && it.height > 0 } ?: return
        val uri = secretKey.value?.first ?: return
        // Generation runs off the main thread, which is why results and errors use postValue.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                _qrcBitmap.postValue(QrCodeGenerator.generate(
                    imageSize.width,
                    imageSize.height,
                    uri.toString()
                ))
            } catch (error: Exception) {
                _errors.postValue(error)
            }
        }
    }

    /**
     * Each call replaces the previous source. The password is trimmed first, so stray surrounding
     * spaces don't change the request.
     */
    fun loadSecretKey(password: String) {
        secretKeyData.setSourceAsLiveData(
            authRepo.getSecretKey(password.trim())
                .asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * postValue lets this be called from any thread.
     */
    fun requestDownload() = _onDownloadNeeded.postValue(Event(Unit))

    /**
     * Does nothing until a key has loaded.
     */
    fun copySecretKey() {
        secretKey.value?.second?.let { secretKey ->
            _onCopyNeeded.value = Event(secretKey)
        }
    }

    /**
     * Uses value directly, so callers must be on the main thread.
     */
    fun navigateToVerification() {
        _onNavigationToVerificationNeeded.value = Event(Unit)
    }
}
