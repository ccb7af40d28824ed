package configs

import storage.LocalStorage

/** The stored feature flag of the wallet: 1 (the default) when the wallet is served by the exchange. */
class FeatureFlags(val value: Int) {

    companion object {
        private const val KEY_WALLET = "feature_flags.wallet"

        fun fromStorage(localStorage: LocalStorage<String>) = FeatureFlags(localStorage.getInt(KEY_WALLET, 1))
    }
}
