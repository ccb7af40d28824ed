package com.melnodex.melnodex.ui.promotion.baseauthenticated.foreignerselfiepic

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import em.UploadSelfiePicUseCase
import om.UiState
import up.ForeignerSelfiePicEvent
import up.SelfiePicUploadState
import vj.Resource

class ForeignerSelfiePicViewModel(private val uploadSelfiePicUseCase: UploadSelfiePicUseCase) :
    MviViewModel<UiState<SelfiePicUploadState>, ForeignerSelfiePicEvent>() {

    private val loadedBitmapData = MutableLiveData<Uri>()

    val loadedBitmap: LiveData<Uri> = loadedBitmapData

    fun handleEvent(eventType: ForeignerSelfiePicEvent) {
        when (eventType) {
            is ForeignerSelfiePicEvent.UploadSelfiePic -> launchCoroutine {
                // postValue applies later on the main thread, so an upload right after
                // BitmapLoaded may still read the previous uri or null.
                val uri = loadedBitmap.value

                // Null means no image has been loaded, and the use case is not called.
                if (uri == null) setState(UiState.InvalidInput)
                else collectSafely(uploadSelfiePicUseCase.execute(UploadSelfiePicUseCase.Params(uri))) {
                    // Loading maps to Idle; an Error without a throwable changes nothing.
                    when (it) {
                        is Resource.Success -> setState(UiState.Loading(SelfiePicUploadState(true)))
                        is Resource.Error -> it.throwable?.let { setState(UiState.Error(it)) }
                        is Resource.Loading -> setState(UiState.Idle)
                    }
                }
            }

            is ForeignerSelfiePicEvent.BitmapLoaded -> loadedBitmapData.postValue(eventType.uri)
        }
    }
}
