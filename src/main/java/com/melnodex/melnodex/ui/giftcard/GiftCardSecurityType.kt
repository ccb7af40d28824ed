/*
 * Security methods, each with a numeric id from 1 to 3 and the string resource of its name.
 */
package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.R

enum class GiftCardSecurityType(val id : Int ,val securityTypeName : Int ) {
    PHONE(1,R.string.title_security_with_phone),
    WORDS(2,R.string.title_security_with_14_step),
    PIN(3,R.string.title_security_with_code)
}
