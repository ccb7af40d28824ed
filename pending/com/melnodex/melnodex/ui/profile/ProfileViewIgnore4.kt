/*
 * A single shared instance that accepts any string and ignores it. It can be passed where a string
 * callback is required.
 */
package com.melnodex.melnodex.ui.profile

internal object ProfileViewIgnore4 :
    Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
