/*
 * Each invoke creates a new, separate Compose mutable state holding "0".
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.mutableStateOf

internal object EasyDealFragmentOnViewCreated1111 : () -> Any {
  override fun invoke(): Any = mutableStateOf("0")
}
