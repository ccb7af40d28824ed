/*
 * Defines the two gift card roles, each with a fixed integer id.
 */
package com.melnodex.data.local.entities

enum class GiftCardType(val id: Int) {
    SEND(1),
    RECEIVER(2)
}
