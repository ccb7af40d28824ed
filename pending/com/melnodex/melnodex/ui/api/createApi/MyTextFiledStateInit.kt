/*
 * Each invoke passes the captured string to b0_2.B1 and returns the resulting f0_2<String>.
 */
package com.melnodex.melnodex.ui.api.createApi

import mv.b0_2
import t1.f0_2

internal class MyTextFiledStateInit(private val value: String) : () -> f0_2<String> {
    override fun invoke(): f0_2<String> {
        return b0_2.B1(value)
    }
}
