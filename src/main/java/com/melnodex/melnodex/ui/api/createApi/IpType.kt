/*
 * Chooses IP access: Free sets ipFree true, and SpecialIp sets it false.
 */
package com.melnodex.melnodex.ui.api.createApi

enum class IpType {
    Free,
    SpecialIp
}
