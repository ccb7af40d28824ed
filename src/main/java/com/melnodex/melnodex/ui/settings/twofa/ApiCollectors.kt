package com.melnodex.melnodex.ui.settings.twofa

import com.melnodex.melnodex.models.ApiAndKey
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

/** Hands each state of an API key's creation to the verification's view model. */
class CreateApiCollector(private val model: TwoFAGAToggleVerificationViewModel) : FlowCollector<Resource<ApiAndKey>> {
    override suspend fun emit(value: Resource<ApiAndKey>) =
        TwoFAGAToggleVerificationViewModel.postCreateOrEditResult(model, value, CreatingOrEdit.Create)
}

/** Hands each state of an API key's edit to the verification's view model. */
class EditApiCollector(private val model: TwoFAGAToggleVerificationViewModel) : FlowCollector<Resource<ApiAndKey>> {
    override suspend fun emit(value: Resource<ApiAndKey>) =
        TwoFAGAToggleVerificationViewModel.postCreateOrEditResult(model, value, CreatingOrEdit.Edit)
}
