package com.melnodex.melnodex.ui.changepassword

/**
 * What the password change shows: whether the new password was accepted ([isPasswordSuccess], the
 * code is on its way to [codeSendedTo], a mobile when [isPhoneAvailable]) or the codes confirmed it
 * ([isConfirmationSuccess]), and the seconds before a new code may be asked for ([timer]).
 */
data class ChangePasswordState(
    val isPasswordSuccess: Boolean,
    val isConfirmationSuccess: Boolean,
    val timer: Long,
    val codeSendedTo: String,
    val isPhoneAvailable: Boolean = false,
)

/** What the user does on the two steps of the password change. */
sealed class ChangePasswordEvent {
    class LastPasswordChanged(val value: String) : ChangePasswordEvent()
    class NewPasswordChanged(val value: String) : ChangePasswordEvent()
    class ConfirmPasswordChanged(val value: String) : ChangePasswordEvent()
    class SmsCodeChanged(val value: String) : ChangePasswordEvent()
    class GaCodeChanged(val value: String) : ChangePasswordEvent()

    /** Sends the passwords (the first step). */
    object SendPasswordData : ChangePasswordEvent()

    /** Sends the passwords again, for a new code. */
    object SendPasswordDataAlt : ChangePasswordEvent()

    /** Sends the codes (the second step). */
    object SendPasswordConfirmationData : ChangePasswordEvent()

    /** Finds where the code goes, as the second step opens. */
    object GetUserPhoneNumber : ChangePasswordEvent()

    /** The screens' names for the same events. */
    companion object {
        val Submit = SendPasswordData
        val Confirm = SendPasswordConfirmationData
        val Resend = SendPasswordDataAlt
        val Init = GetUserPhoneNumber
        fun NewPasswordConfirmationChanged(value: String) = ConfirmPasswordChanged(value)
        fun GaChanged(value: String) = GaCodeChanged(value)

        /** A pasted number: the authenticator's code, the field that offers paste. */
        fun PasteText(value: String) = GaCodeChanged(value)
    }
}
