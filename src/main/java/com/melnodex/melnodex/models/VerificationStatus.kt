package com.melnodex.melnodex.models

import java.io.Serializable

/**
 * verified has three states (true, false and null), but remainingSeconds always has a value.
 */
data class VerificationStatus(
    val verified: Boolean?,
    val cellNumber: String?,
    val remainingSeconds: Int,
    /** The kind of check a withdrawal waits for, handed to its code step (0: the code sent to the user). */
    val code: Int = 0,
) : Serializable {
    /** 1 once the code is verified, else 0. */
    val state: Int get() = if (verified == true) 1 else 0
}
