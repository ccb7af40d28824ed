package com.melnodex.melnodex.ui.giftcard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Where the gift cards lead: the authenticator's key, to turn it on before a card is made. */
object GiftCardNavigation {
    fun giftCardToGaKey(): NavDirections = ActionOnlyNavDirections(R.id.gift_card_to_ga_key)
}
