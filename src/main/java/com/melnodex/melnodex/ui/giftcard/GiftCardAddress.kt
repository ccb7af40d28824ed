package com.melnodex.melnodex.ui.giftcard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Where a physical gift card is posted: the receiver's name, phone, address and postal code as entered. */
class GiftCardAddress(
    val receiverName: MutableState<String?> = mutableStateOf(null),
    val phoneNumber: MutableState<String?> = mutableStateOf(null),
    val address: MutableState<String?> = mutableStateOf(null),
    val postalCode: MutableState<String?> = mutableStateOf(null),
)
