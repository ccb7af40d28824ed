/*
 * Ignores the response and returns the constructor's id parsed as a BigInteger, so a non-numeric
 * id throws.
 */
package com.melnodex.data.order

import response.ForgetPasswordResponse
import java.math.BigInteger

class CancelSpecialOrderIdMapper(
    private val id: String
) : (ForgetPasswordResponse) -> BigInteger {
    override fun invoke(p1: ForgetPasswordResponse) = BigInteger(id)
}
