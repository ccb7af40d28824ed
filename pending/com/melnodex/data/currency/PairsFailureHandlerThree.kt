/*
 * Y has an empty body here, so any error passed in is dropped.
 */
package com.melnodex.data.currency

import mv.z_2
import vu.a_2

class PairsFailureHandlerThree(
    owner: z_2.a_2,
): a_2(owner), z_2 {
    override fun Y(error: Throwable?) {
        //No Op
    }
}
