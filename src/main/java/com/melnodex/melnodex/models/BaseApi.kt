/*
 * Holds an API entry as nullable, serializable fields; as a data class, two entries are equal only
 * when every field matches.
 */
package com.melnodex.melnodex.models

import java.io.Serializable

data class BaseApi(
    val withdraw: Long?,
    val trade: Long?,
    val cancelOrder: Long?,
    val excelOutput: Long?,
    val ipFree: Long?,
    val addressFree: Long?,
    val alert: Long?,
    val ips: List<String>?,
    val name: String?,
    val id: Long?,
    val twoFa: Int?,
    val agree: Int?
) : Serializable
