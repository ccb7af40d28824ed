package com.melnodex.melnodex.ui.market.main

import nl.BaseCurrency

// Selecting the already selected currency does nothing.
internal fun currencySwitchClickAction(
    isSelected: Boolean,
    onBaseCurrencyChanged: (BaseCurrency) -> Unit,
    baseCurrency: BaseCurrency,
): () -> Unit = {
    if (!isSelected) {
        // Receives the currency this switch was built for.
        onBaseCurrencyChanged(baseCurrency)
    }
}
