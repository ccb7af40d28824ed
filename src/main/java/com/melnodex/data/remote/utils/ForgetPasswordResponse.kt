package com.melnodex.data.remote.utils

/**
 * The result of a call whose payload carries nothing: the envelope's status alone tells success.
 */
object ForgetPasswordResponse
