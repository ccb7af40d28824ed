/*
 * Chooses whether withdrawals need a code; WITHOUT_CODE sets withoutCode, which gives twoFa 0.
 */
package com.melnodex.melnodex.ui.api.createApi

enum class WithdrawType {
    WITH_CODE,
    WITHOUT_CODE
}
