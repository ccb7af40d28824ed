package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** A favourite pair of the user, as the server lists it. */
data class FavPairDto(@SerializedName("pair_id") val pairId: Long)

/** Marks or unmarks [pairId] as a favourite of the user. */
data class FavPairRequest(@SerializedName("pair_id") val pairId: Long)

data class FavPairsResponse(@SerializedName("pairs") val pairs: List<FavPairDto>?)
