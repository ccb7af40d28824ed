package com.melnodex.melnodex.models

import java.io.Serializable

/**
 * verified has three states (true, false and null), but remainingSeconds always has a value.
 */
data class VerificationStatus(
    val verified: Boolean?,
    val cellNumber: String?,
    val remainingSeconds: Int
) : Serializable
