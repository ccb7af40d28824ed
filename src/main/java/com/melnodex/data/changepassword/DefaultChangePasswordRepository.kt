/*
 * Builds password-change request bodies from plain strings and passes each ChangePasswordService
 * call to ApiFlows.apiFlow, so callers get a Flow<Resource<Unit>> instead of a direct result.
 */
package com.melnodex.data.changepassword

import com.melnodex.data.utils.ApiFlows
import kotlinx.coroutines.flow.Flow
import resource.Resource

class DefaultChangePasswordRepository(
    private val changePasswordService: ChangePasswordService,
) : ChangePasswordRepository {
    override fun sendChangePasswordData(
        lastPassword: String,
        newPassword: String,
        confirmNewPassword: String
    ): Flow<Resource<Unit>> {
        return ApiFlows.apiFlow {
            // All three password strings are passed on unchanged, and nothing here checks that the
            // new and confirmed passwords match.
            changePasswordService.sendChangePasswordData(
                ChangePasswordRequest(
                    lastPassword = lastPassword,
                    newPassword = newPassword,
                    confirmNewPassword = confirmNewPassword
                )
            )
        }
    }

    override fun changePasswordConfirmation(
        smsCode: String,
        gaCode: String
    ): Flow<Resource<Unit>> {
        return ApiFlows.apiFlow {
            // The SMS code goes into the request's otp field and the GA code into gaOtp.
            changePasswordService.changePasswordConfirmation(
                ChangePasswordConfirmationRequest(
                    otp = smsCode,
                    gaOtp = gaCode
                )
            )
        }
    }
}
