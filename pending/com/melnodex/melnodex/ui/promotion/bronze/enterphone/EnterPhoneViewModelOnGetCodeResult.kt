package com.melnodex.melnodex.ui.promotion.bronze.enterphone

import event.Payload
import phoneentry.EnterPhoneViewModel
import result.GetResult
import state.BaseViewState

class EnterPhoneViewModelOnGetCodeResult(private val viewModel: EnterPhoneViewModel) :
    (GetResult<Boolean>) -> Unit {
    override fun invoke(result: GetResult<Boolean>) {
        // Success yields Completed(Payload(true)) and Failure yields Completed(Payload(false));
        // neither the returned Boolean nor the error detail is read.
        when (result) {
            is GetResult.Success -> viewModel.setState(BaseViewState.Completed(Payload(true)))
            is GetResult.Failure -> viewModel.setState(BaseViewState.Completed(Payload(false)))
            is GetResult.Loading -> viewModel.setState(BaseViewState.Loading)
        }
    }
}
