/*
 * Forwards each document list emitted by a flow to the view model as a data state whose uploaded
 * flag is false.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personaldoc

import kotlinx.coroutines.flow.FlowCollector
import viewmodel.PersonalDocState
import viewmodel.PersonalDocViewModel
import viewstate.BaseViewState

class DocsListCollector(private val viewModel: PersonalDocViewModel) : FlowCollector<List<DocItem>> {

    override suspend fun emit(value: List<DocItem>) {
        viewModel.updateState(BaseViewState.Data(PersonalDocState(hasUploaded = false, list = value)))
    }
}
