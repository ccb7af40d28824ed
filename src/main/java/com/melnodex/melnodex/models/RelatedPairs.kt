package com.melnodex.melnodex.models

/** The ids of the pairs a currency trades in, comma separated as the server lists them. */
data class RelatedPairs(val pairIds: String?)
