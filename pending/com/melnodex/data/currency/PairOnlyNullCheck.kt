/*
 * A predicate that is true only when the given PairOnly value is null.
 */
package com.melnodex.data.currency

import qk.PairOnly

object PairOnlyNullCheck : (PairOnly?) -> Boolean {
    override fun invoke(value: PairOnly?): Boolean = value == null
}
