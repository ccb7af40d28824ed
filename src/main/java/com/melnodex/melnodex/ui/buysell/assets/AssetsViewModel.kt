/*
 * Supplies the asset list for the buy/sell screen, keeping only wallet items whose total is not
 * zero. The mediator is wired once in init, and setPair swaps the repository source behind it, so
 * each emission passes through the filter into assets. Nothing is published before the first
 * setPair call.
 */
package com.melnodex.melnodex.ui.buysell.assets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.CurrencyPairOnly
import common.DataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.math.BigDecimal
import wallet.WalletRepository
import com.melnodex.melnodex.models.WalletItemShort

@HiltViewModel
class AssetsViewModel @Inject constructor(private val walletRepo: WalletRepository) : ViewModel() {

    private var pair: CurrencyPairOnly? = null

    private val walletItemsData = DataSource<List<WalletItemShort>>()

    /** private mutable live data */
    private val assetsWalletData = MediatorLiveData<List<WalletItemShort>>()

    /** publish just exposed immutable live data */
    val assets: LiveData<List<WalletItemShort>> = assetsWalletData

    init {
        assetsWalletData.addSource(walletItemsData.liveData) { filterNonZeroWallets(it) }
    }

    /**
     * A null or empty emission returns early, so assets keeps its last list instead of becoming
     * empty.
     */
    private fun filterNonZeroWallets(wallets: List<WalletItemShort>?) {
        if (wallets.isNullOrEmpty()) return

        // compare by value so zero amounts with any scale are dropped
        assetsWalletData.value = wallets
            .filter { it.total?.signum() != 0 }
    }

    /**
     * Each call replaces the earlier source with a new repository flow tied to viewModelScope.
     */
    fun setPair(pair: CurrencyPairOnly) {
        this.pair = pair
        // reload the wallet items from the repository
        walletItemsData.setSource(walletRepo.getWalletItemsShort().asLiveData(viewModelScope.coroutineContext))
    }
}
