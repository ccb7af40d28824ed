package com.melnodex.melnodex.ui.profile.addemail

/**
 * What the add-e-mail screens show: the address was taken and its code sent
 * ([showCheckEmailInputCode]), the codes confirmed the change ([emailChangeSuccess]), the seconds
 * before a new e-mail or SMS code may be asked for, the sent code's token, and the new [email].
 */
data class AddEmailState(
    val showCheckEmailInputCode: Boolean = false,
    val emailChangeSuccess: Boolean = false,
    val emailOtpRemainingTime: Long = 0,
    val smsOtpRemainingTime: Long = 0,
    val otpKey: String = "",
    val otpId: String = "",
    val email: String = "",
    val phone: String = "",
) {
    /** The screens' names: the address step is done, the codes step is done, and the timers. */
    val isDone get() = showCheckEmailInputCode
    val isLoading get() = emailChangeSuccess
    val emailCodeTimer get() = emailOtpRemainingTime
    val smsCodeTimer get() = smsOtpRemainingTime
}

/** What the user does on the two steps of adding an e-mail. */
sealed class AddEmailEvent {
    class EmailChanged(val value: String) : AddEmailEvent()
    class EmailCodeChanged(val value: String) : AddEmailEvent()
    class SmsCodeChanged(val value: String) : AddEmailEvent()
    class GaCodeChanged(val value: String) : AddEmailEvent()

    /** Sends the address (the first step). */
    object SubmitEmailClicked : AddEmailEvent()

    /** Asks for a new e-mail or SMS code. */
    object EmailOtpNeededClicked : AddEmailEvent()
    object SmsOtpNeededClicked : AddEmailEvent()

    /** Sends the codes (the second step). */
    object SubmitChangeEmailConfirmationClicked : AddEmailEvent()

    /** Goes back to the address, to change it. */
    object EmailChangeNeeded : AddEmailEvent()

    /** The screens' names for the same events. */
    companion object {
        val ClickBack = SubmitEmailClicked
        val ConfirmClicked = SubmitChangeEmailConfirmationClicked
        val EmailResendClicked = EmailOtpNeededClicked
        val SmsResendClicked = SmsOtpNeededClicked
        val ChangeEmailClicked = EmailChangeNeeded
    }
}
