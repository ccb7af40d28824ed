/*
 * Declares an enum of four constants: WITHDRAW, SEARCH, SORT and NONE.
 */
package com.melnodex.melnodex.ui.wallet

enum class ItemType{
    WITHDRAW, SEARCH, SORT, NONE
}
