package com.melnodex.melnodex.models

/** The authentication rules, in Persian ([rules]) and English ([verifyCode]). */
data class AuthRules(
    val rules: String,
    val verifyCode: String,
)
