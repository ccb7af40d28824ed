/*
 * Lists dialog kinds, each with an orderShow number; END carries 0.
 */
package com.melnodex.melnodex.models

enum class DialogsShowState(val orderShow: Int) {
    CURRENT_FEATURE(1), NEW_UPDATE(2), SHOW_CASE(3), FORCE_UPDATE(4), END(0)
}
