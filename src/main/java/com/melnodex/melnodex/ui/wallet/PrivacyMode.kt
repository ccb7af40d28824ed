/*
 * Declares two enum constants, each carrying a fixed lowercase string in its state property.
 */
package com.melnodex.melnodex.ui.wallet

enum class PrivacyMode(val state: String) {
    ON("on"), OFF("off")
}
