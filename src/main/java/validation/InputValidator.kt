package validation

import android.util.Patterns
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.auth.authentication.utils.LoginInfoType
import com.melnodex.melnodex.ui.auth.authentication.utils.ValidationType

/** The outcome of checking an input: its [type], and the message to show when it is invalid. */
data class ValidationResult(val type: ValidationType, val messageRes: Int? = null) {
    val isValid: Boolean get() = type == ValidationType.VALID
}

/** Checks a log-in identifier: a mobile number (09 and nine digits) or an e-mail address. */
object InputValidator {
    private val mobile = Regex("^09\\d{9}$")

    fun validate(input: String?, type: LoginInfoType): ValidationResult {
        val text = input?.trim()
        if (text.isNullOrEmpty()) return ValidationResult(ValidationType.EMPTY_OR_NULL, R.string.error_field_empty)
        val valid = when (type) {
            LoginInfoType.MOBILE -> mobile.matches(text)
            LoginInfoType.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(text).matches()
        }
        return if (valid) ValidationResult(ValidationType.VALID)
        else ValidationResult(
            ValidationType.INVALID,
            if (type == LoginInfoType.MOBILE) R.string.error_invalid_mobile else R.string.error_invalid_email,
        )
    }
}
