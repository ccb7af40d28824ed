package status

import storage.LocalStorage

/** Whether the user's account is active (code 1) as the last status update saved it (ActivationState). */
class LoginState(val code: Int) {

    companion object {
        fun from(localStorage: LocalStorage<String>) = LoginState(localStorage.getInt(ActivationState.KEY_ACTIVE, 0))
    }
}
