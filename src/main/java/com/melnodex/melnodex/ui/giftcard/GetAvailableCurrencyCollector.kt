/*
 * Maps each Resource of a BigDecimal onto the view model's available-currency amount, error and
 * loading flag, writing them directly as the flow emits.
 */
package com.melnodex.melnodex.ui.giftcard

import java.math.BigDecimal
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class GetAvailableCurrencyCollector(
    private val viewModel: GiftCardViewModel,
) : FlowCollector<Resource<BigDecimal>> {
    override suspend fun emit(value: Resource<BigDecimal>) {
        // Success and Error both clear the flag, and an Error keeps any earlier amount.
        viewModel.availableCurrencyLoading.value = value is Resource.Loading

        if (value is Resource.Success) {
            viewModel.availableCurrency.value = value.data
        } else if (value is Resource.Error) {
            if (value.error == null) {
                viewModel.availableCurrencyError.value = null
            } else {
                viewModel.availableCurrencyError.value = value.error
            }
        }
    }
}
