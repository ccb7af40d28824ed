package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import java.math.BigDecimal

/** A currency joined with one of its withdraw networks and that network's stored address. */
data class CurrencyWithNetwork(
    @Embedded
    val currency: CurrencyEntity,
    @ColumnInfo(name = "address")
    val address: String?,
    @ColumnInfo(name = "withdrawNetwork")
    val withdrawNetwork: BigDecimal?,
    @ColumnInfo(name = "name")
    val name: String?,
)
