/*
 * Says whether a login identifier is a mobile number or email.
 */
package com.melnodex.melnodex.ui.auth.authentication.utils

enum class LoginInfoType {
    MOBILE,
    EMAIL,
}
