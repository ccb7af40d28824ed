package com.melnodex.melnodex.models

/** The authentication rules, in Persian ([rules]) and English ([verifyCode]). */
data class AuthRules(
    val rules: String,
    val verifyCode: String,
) {
    /** [rules], as the rules page names it. */
    val persianText get() = rules

    /** [verifyCode], as the rules page names it. */
    val englishText get() = verifyCode
}
