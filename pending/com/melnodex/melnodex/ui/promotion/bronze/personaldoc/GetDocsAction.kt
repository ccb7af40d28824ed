/*
 * Runs the document use case and pushes each emitted list into view model state.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personaldoc

import viewmodel.PersonalDocViewModel

class GetDocsAction(private val viewModel: PersonalDocViewModel) {

    suspend fun run() {
        viewModel.docsUseCase(Unit).collect(DocsListCollector(viewModel))
    }
}
