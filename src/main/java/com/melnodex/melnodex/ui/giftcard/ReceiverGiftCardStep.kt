/*
 * Defines four named steps for receiving a gift card; no behavior is attached to them.
 */
package com.melnodex.melnodex.ui.giftcard

enum class ReceiverGiftCardStep {
    CHECK_STRATEGY,
    ACTIVE_WITH_PHONE,
    ACTIVE_WITH_PIN,
    ACTIVE_WITH_WORDS
}
