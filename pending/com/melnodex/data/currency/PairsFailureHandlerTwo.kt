/*
 * Implements Y with nothing in its body, so it discards every error argument.
 */
package com.melnodex.data.currency

import mv.z_2
import vu.a_2

class PairsFailureHandlerTwo(
    owner: z_2.a_2,
): a_2(owner), z_2 {
    override fun Y(error: Throwable?) {
        //No Op
    }
}
