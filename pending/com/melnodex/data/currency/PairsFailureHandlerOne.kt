/*
 * Overrides Y with an empty body, so any error it receives is ignored.
 */
package com.melnodex.data.currency

import mv.z_2
import vu.a_2

class PairsFailureHandlerOne(
    owner: z_2.a_2,
): a_2(owner), z_2 {
    override fun Y(error: Throwable?) {
        //No Op
    }
}
