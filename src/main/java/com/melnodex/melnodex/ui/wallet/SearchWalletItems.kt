/*
 * Lower-cases the keyword with Locale.ROOT before searching, so case folding ignores the device
 * locale; a null keyword passes through unchanged.
 */
package com.melnodex.melnodex.ui.wallet

import java.util.Locale

internal suspend fun searchWalletItems(
    viewModel: WalletViewModel,
    keyword: String?
) {
    val lower = keyword?.lowercase(Locale.ROOT)

    viewModel.searchItems(lower)
}
