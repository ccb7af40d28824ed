/*
 * Keeps the Uri of the picked selfie and, on UploadSelfiePic, sends it through the upload use
 * case, turning each emitted result into a screen state. BitmapLoaded stores the Uri in LiveData.
 * The upload reads that LiveData inside a coroutine: with no Uri held it sets Empty, and otherwise
 * it collects the use case's flow, where Success gives SelfiePicUploadState(true).
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.foreignerselfiepic

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import promotion.UploadSelfiePicUseCase
import resource.Resource
import state.UiState

@HiltViewModel
class ForeignerSelfiePicViewModel @Inject constructor(private val uploadSelfiePicUseCase: UploadSelfiePicUseCase) :
    MviViewModel<UiState<SelfiePicUploadState>, ForeignerSelfiePicEvent>() {

    /**
     * Written only with postValue, so the Uri can be set from any thread.
     */
    private val loadedBitmapData = MutableLiveData<Uri>()

    val loadedBitmap: LiveData<Uri> = loadedBitmapData

    fun handleEvent(eventType: ForeignerSelfiePicEvent) {
        when (eventType) {
            is ForeignerSelfiePicEvent.UploadSelfiePic -> launchCoroutine {
                // postValue hands the value to the main thread later, so an upload sent right
                // after BitmapLoaded can still read the older Uri or null.
                val uri = loadedBitmap.value

                if (uri == null) setState(UiState.Empty)
                else collectSafely(uploadSelfiePicUseCase.execute(UploadSelfiePicUseCase.Params(uri))) {
                    // An Error without a throwable changes nothing.
                    when (it) {
                        is Resource.Success -> setState(UiState.Data(SelfiePicUploadState(true)))
                        is Resource.Error -> it.error?.let { setState(UiState.Error(it)) }
                        is Resource.Loading -> setState(UiState.Loading())
                    }
                }
            }

            is ForeignerSelfiePicEvent.BitmapLoaded -> loadedBitmapData.postValue(eventType.uri)
        }
    }
}

/** The selfie step's events: a picked photo, and sending it. */
sealed class ForeignerSelfiePicEvent {
    data class BitmapLoaded(val uri: Uri) : ForeignerSelfiePicEvent()
    object UploadSelfiePic : ForeignerSelfiePicEvent()
}

/** The selfie was taken ([isSucceed]). */
data class SelfiePicUploadState(val isSucceed: Boolean)
