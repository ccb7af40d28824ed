/*
 * Saves the chosen document file through the repository and turns each result it reports into a
 * view state on the view model.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personaldoc

import android.net.Uri
import repository.PersonalDocRepository
import result.GetResult
import viewmodel.PersonalDocState
import viewmodel.PersonalDocViewModel
import viewstate.BaseViewState

class SavePersonalDocsAction(private val viewModel: PersonalDocViewModel) {

    suspend fun run() {
        val id = viewModel.idState.value
        val uri: Uri? = viewModel.uriState.value

        // With no file chosen, nothing is saved and the state returns to idle.
        if (uri == null) {
            viewModel.updateState(BaseViewState.Idle)
        } else {
            // A missing id is sent as 0.
            val params = PersonalDocRepository.SaveParams(id = id ?: 0, uri = uri)
            // Each result that collectResult delivers is handled by the lambda below, so one save
            // can show loading before success or failure.
            viewModel.collectResult(viewModel.repository.save(params)) { result ->
                when (result) {
                    is GetResult.Success -> {
                        viewModel.updateState(BaseViewState.Data(PersonalDocState(hasUploaded = true)))
                    }
                    is GetResult.Failure -> {
                        val exception = result.exception
                        // A failure that carries no exception leaves the current state unchanged.
                        if (exception != null) {
                            viewModel.updateState(BaseViewState.Error(exception))
                        }
                    }
                    is GetResult.Loading -> {
                        viewModel.updateState(BaseViewState.Loading)
                    }
                }
            }
        }
    }
}
