package status

import storage.LocalStorage

/** The user's activation flags, 1 for true and 0 for false. */
class ActivationState(val active: Int, val verified: Int) {

    fun save(localStorage: LocalStorage<String>) {
        localStorage.put(KEY_ACTIVE, active)
        localStorage.put(KEY_VERIFIED, verified)
    }

    companion object {
        const val KEY_ACTIVE = "activation.active"
        const val KEY_VERIFIED = "activation.verified"
    }
}
