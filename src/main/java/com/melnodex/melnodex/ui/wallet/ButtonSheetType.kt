/*
 * Declares an enum of three constants: VIEW_TYPE, HELPER and TYPE_CALL.
 */
package com.melnodex.melnodex.ui.wallet

enum class ButtonSheetType {
    VIEW_TYPE, HELPER, TYPE_CALL
}
