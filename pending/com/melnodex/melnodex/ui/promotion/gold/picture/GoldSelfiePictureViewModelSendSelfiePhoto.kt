/*
 * Passes the view model's chosen photo Uri to the upload use case, and collectResult maps each
 * result onto setViewState as loading, data or error.
 */
package com.melnodex.melnodex.ui.promotion.gold.picture

import android.net.Uri

import nj.UploadSelfiePhotoUseCase

import nm.GoldSelfiePictureViewModel

import qh.GetResult

import rj.BaseViewState

import nm.SelfieResult

/**
 * Uploads the selected selfie photo, if there is one, and publishes every upload result as view state.
 */
suspend fun GoldSelfiePictureViewModel.sendSelfiePhoto() {
    // A null value returns before any upload or state change.
    val photoUri = selectedPhoto.e() as Uri? ?: return
    collectResult(
        uploadSelfiePhotoUseCase.execute(UploadSelfiePhotoUseCase.Params(photoUri))
    ) { result ->
        when (result) {
            is GetResult.Loading -> setViewState(BaseViewState.Loading)
            is GetResult.Success -> {
                setViewState(BaseViewState.Data(SelfieResult(true)))
            }
            is GetResult.Error -> {
                // An error with no exception sets no state, so the previous state stays.
                result.exceptionOrNull()?.let { error ->
                    setViewState(BaseViewState.Error(error))
                }
            }
        }
    }
}
