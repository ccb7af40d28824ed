/*
 * Enumerates three dialog kinds that callers can switch on by constant.
 */
package com.melnodex.melnodex.ui.easyDeal

enum class DialogType {
    PAIRlIST,
    HELP,
    CONFIRM
}
