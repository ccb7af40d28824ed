/*
 * A ViewModel for the selfie step that keeps the user's choices in state flows, turns them into a
 * button state and uploads either a selfie video or a selfie picture. handleEvent is the only
 * entry point: most events write one flow, and the rest start work. CheckBtnIsDisabled must be
 * sent once so that btnIsDisabled follows the inputs. Before that, btnIsDisabled stays true. Each
 * upload reads the current video URI or picture when its event arrives, so the matching change
 * event has to come first. The upload result is mapped onto UiState<UploadStatus>.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import android.net.Uri
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.ui.promotion.util.NationalCardType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import promotion.UploadUserSelfiePicUseCase
import promotion.UploadVideoUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import resource.Resource
import state.UiState

@HiltViewModel
class GoldSelfiePictureViewModel @Inject constructor(
    private val uploadVideoUseCase: UploadVideoUseCase,
    private val uploadUserSelfiePicUseCase: UploadUserSelfiePicUseCase,
) : MviViewModel<UiState<UploadStatus>, GoldSelfiePictureEvent>() {
    /**
     * An empty string means no video has been chosen yet, and the button logic treats it that way.
     */
    private val _videoUri = MutableStateFlow("")
    val videoUri: StateFlow<String> = _videoUri.asStateFlow()

    /**
     * Only ever set to true here; no event sets it back to false.
     */
    private val _nationalCardTypeSelected = MutableStateFlow(false)
    val nationalCardTypeSelected: StateFlow<Boolean> = _nationalCardTypeSelected.asStateFlow()

    private val _videoRuleAttentionRead = MutableStateFlow(false)
    val videoRuleAttentionRead: StateFlow<Boolean> = _videoRuleAttentionRead.asStateFlow()

    /**
     * NEW picks the video path in the button logic; any other type picks the picture path.
     */
    private val _nationalCardType = MutableStateFlow(NationalCardType.NEW)
    val nationalCardType: StateFlow<NationalCardType> = _nationalCardType.asStateFlow()

    private val _loadedBitmapData = MutableStateFlow<Uri?>(null)
    val loadedBitmap: StateFlow<Uri?> = _loadedBitmapData.asStateFlow()

    /**
     * Starts as true (disabled) and changes only once the CheckBtnIsDisabled collection is
     * running.
     */
    private val _btnIsDisabled = MutableStateFlow(true)
    val btnIsDisabled: StateFlow<Boolean> = _btnIsDisabled.asStateFlow()

    /**
     * Filled only when a video upload succeeds with a non-null message list; it is never cleared
     * in this class.
     */
    private val _messagesData = MutableStateFlow<List<String>>(emptyList())
    val messages: StateFlow<List<String>> = _messagesData.asStateFlow()

    fun handleEvent(eventType: GoldSelfiePictureEvent) {
        when (eventType) {
            is GoldSelfiePictureEvent.VideoUriChanged -> {
                // tryEmit on a MutableStateFlow never suspends and sets the value just as an
                // assignment would.
                _videoUri.tryEmit(eventType.uri)
            }

            is GoldSelfiePictureEvent.NationalCardTypeSelected -> {
                _nationalCardTypeSelected.value = true
            }

            is GoldSelfiePictureEvent.VideoRuleAttentionRead -> {
                _videoRuleAttentionRead.value = true
            }

            is GoldSelfiePictureEvent.NationalCardTypeChanged -> {
                _nationalCardType.tryEmit(eventType.type)
            }

            is GoldSelfiePictureEvent.LoadedBitmapChanged -> {
                _loadedBitmapData.tryEmit(eventType.uri)
            }

            is GoldSelfiePictureEvent.CheckBtnIsDisabled -> {
                checkBtnIsDisabled()
            }

            is GoldSelfiePictureEvent.SendSelfieVideo -> {
                sendSelfieVideo()
            }

            is GoldSelfiePictureEvent.UploadUserSelfiePic -> {
                uploadUserSelfiePic()
            }

            else -> {}
        }
    }

    private fun checkBtnIsDisabled() {
        // Every CheckBtnIsDisabled event starts a new collection of the combined flow inside
        // launchCoroutine.
        launchCoroutine {
                // Recomputes the button state whenever any of the inputs changes
                combine(
                    _videoUri,
                    _loadedBitmapData,
                    _nationalCardTypeSelected,
                    _nationalCardType
                ) { videoUri, loadedBitmapUri, nationalCardTypeSelected, nationalCardType ->
                    if (!nationalCardTypeSelected) {
                        // If no card type has been selected, the button is enabled whatever the
                        // other inputs are. tryEmit's Boolean result is the combined value, and
                        // nothing uses it.
                        return@combine _btnIsDisabled.tryEmit(false)
                    }

                    // For example, selected = true, type NEW and videoUri "" give disabled = true.
                    // With a non-NEW type and a picture URI set, the result is disabled = false.
                    if (nationalCardType == NationalCardType.NEW) {
                        _btnIsDisabled.tryEmit(videoUri.isEmpty())
                    } else {
                        _btnIsDisabled.tryEmit(loadedBitmapUri == null)
                    }
                }.collectSafely()
        }
    }

    private fun sendSelfieVideo() {
        launchCoroutine {
            // The URI is read once at launch, so an empty string is sent as it stands.
            uploadVideoUseCase(UploadVideoUseCase.Params(videoUri.value)).collectSafely { result ->
                when (result) {
                    is Resource.Success -> {
                        val data = result.data

                        // Any non-null list, even an empty one, counts as "server has messages"
                        // and gives isDone = false. Only a null data or null messages gives isDone
                        // = true.
                        if (data?.messages != null) {
                            _messagesData.tryEmit(data.messages ?: emptyList())
                            setState(UiState.Data(UploadStatus(false)))
                        } else {
                            setState(UiState.Data(UploadStatus(true)))
                        }
                    }

                    is Resource.Error -> {
                        // An Error whose error is null sets no state, so the previous state (often
                        // Loading) remains.
                        result.error?.let { throwable ->
                            setState(UiState.Error(throwable))
                        }
                    }

                    is Resource.Loading -> {
                        // Upload progress maps to Loading, while a finished upload maps to Data
                        // with its status.
                        setState(UiState.Loading())
                    }
                }
            }
        }
    }

    private fun uploadUserSelfiePic() {
        launchCoroutine {
            // A snapshot of the picture URI taken when the event is handled; later changes do not
            // affect this upload.
            val nonNullBitmap = loadedBitmap.value


            if (nonNullBitmap == null) {
                // With no picture loaded, no upload is attempted and the state becomes Empty.
                setState(UiState.Empty)
                return@launchCoroutine
            }

            uploadUserSelfiePicUseCase(
                UploadUserSelfiePicUseCase.Params(nonNullBitmap)
            ).collectSafely { result ->
                when (result) {
                    is Resource.Success -> {
                        setState(UiState.Data(UploadStatus(true)))
                    }

                    is Resource.Error -> {
                        result.error?.let { throwable ->
                            setState(UiState.Error(throwable))
                        }
                    }

                    is Resource.Loading -> {
                        setState(UiState.Loading())
                    }

                }
            }
        }
    }
}

/** The selfie step's events: the card type, the notices read, the video or picture, and sending them. */
sealed class GoldSelfiePictureEvent {
    data class VideoUriChanged(val uri: String) : GoldSelfiePictureEvent()
    object NationalCardTypeSelected : GoldSelfiePictureEvent()
    object VideoRuleAttentionRead : GoldSelfiePictureEvent()
    data class NationalCardTypeChanged(val type: NationalCardType) : GoldSelfiePictureEvent()
    data class LoadedBitmapChanged(val uri: Uri?) : GoldSelfiePictureEvent()
    /**
     * Starts the button-state derivation rather than changing any input.
     */
    object CheckBtnIsDisabled : GoldSelfiePictureEvent()
    object SendSelfieVideo : GoldSelfiePictureEvent()
    object UploadUserSelfiePic : GoldSelfiePictureEvent()
}

/** The video or picture was taken ([isDone]), or the server's messages say what to mend. */
data class UploadStatus(val isDone: Boolean)
