/*
 * Maps profile, OTP and session responses to the app's models, field by field, and wraps a
 * throwable as an Error resource.
 */
package com.melnodex.data.utils

import com.melnodex.data.remote.dtos.ActiveSessionResponse
import com.melnodex.data.remote.dtos.OtpResponse
import com.melnodex.data.remote.dtos.PersonalInfoResponse
import com.melnodex.melnodex.models.ActiveSession
import com.melnodex.melnodex.models.OtpData
import com.melnodex.melnodex.models.PersonalInfo
import resource.Resource

fun PersonalInfoResponse.toPersonalInfo() =
    PersonalInfo(sid, username, email, firstName, lastName, mobile, nationalNumber, authorized, canUploadBill, canUploadNationalCard)

fun OtpResponse.toOtpData() = OtpData(token, expiresIn, message)

/** The session with its location in the language [langId]. */
fun ActiveSessionResponse.toActiveSession(langId: String) =
    ActiveSession(id, ip, agent, location?.get(langId), lastActivity, current)

/**
 * T is left free, so one call fits a flow of any Resource type.
 */
fun <T> toErrorResource(error: Throwable): Resource<T> = Resource.Error(error)
