package com.melnodex.melnodex.ui.security

/** The password-reset request of the security screen. */
object ChangePassword {
    object Action {
        /** Its submission is under way. */
        const val CHANGE_PASSWORD_ACTION = true
    }
}
