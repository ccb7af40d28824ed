package com.melnodex.melnodex.ui.promotion.bronze.enterphone

import event.Payload
import phoneentry.EnterPhoneViewModel
import result.GetResult
import state.BaseViewState

class EnterPhoneViewModelOnGetCodeResult(private val viewModel: EnterPhoneViewModel) :
    (GetResult<Boolean>) -> Unit {
    override fun invoke(result: GetResult<Boolean>) {
        // Success and Failure both yield Completed(Payload(true)); neither the returned Boolean
        // nor any error is read.
        when (result) {
            is GetResult.Success -> viewModel.setState(BaseViewState.Completed(Payload(true)))
            is GetResult.Failure -> viewModel.setState(BaseViewState.Completed(Payload(true)))
            is GetResult.Loading -> viewModel.setState(BaseViewState.Loading)
        }
    }
}
