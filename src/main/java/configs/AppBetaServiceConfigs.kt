package configs

import storage.LocalStorage

/**
 * The beta-service settings of the user, each stored as 1 or 0: [status] whether the service
 * is on, [betaService] whether requests go to the beta service.
 */
class AppBetaServiceConfigs(private val status: Int, val betaService: Int) {

    fun status(): Int = status

    fun save(localStorage: LocalStorage<String>) {
        localStorage.put(KEY_STATUS, status)
        localStorage.put(KEY_BETA, betaService)
    }

    companion object {
        private const val KEY_STATUS = "app_beta_service.status"
        private const val KEY_BETA = "app_beta_service.beta"

        fun load(localStorage: LocalStorage<String>) = AppBetaServiceConfigs(
            localStorage.getInt(KEY_STATUS, 0),
            localStorage.getInt(KEY_BETA, 0),
        )

        fun fromStorage(localStorage: LocalStorage<String>) = load(localStorage)
    }
}
