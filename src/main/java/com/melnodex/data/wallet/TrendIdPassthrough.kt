/*
 * Returns the trend id list as non-null; a null list fails the cast.
 */
package com.melnodex.data.wallet

internal class TrendIdPassthrough {
  suspend operator fun invoke(list: List<Long>?): List<Long> = list as List<Long>
}
