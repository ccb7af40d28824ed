/*
 * Reports whether a trend id list is present; an empty list still counts.
 */
package com.melnodex.data.wallet

internal class TrendIdNotNull {
  suspend operator fun invoke(list: List<Long>?): Boolean = list != null
}
