package com.melnodex.data.auth

import domain.CheckExistenceResult
import remote.CheckExistenceResponse

/**
 * Maps a [CheckExistenceResponse] to a [CheckExistenceResult] domain model.
 *
 * Transforms the data layer response into a domain layer representation,
 * preserving all relevant fields for identifier existence checks.
 */
private object CheckExistenceMapper : (CheckExistenceResponse) -> CheckExistenceResult {

    /**
     * Maps the existence check response to a domain result.
     *
     * @param res The existence check response from the backend.
     * @return A [CheckExistenceResult] containing identifier existence details.
     */
    override fun invoke(res: CheckExistenceResponse) =
        CheckExistenceResult(
            identifierExists = res.exists,
            isCellPhone = res.isCellPhone,
            isEmailVerified = res.isEmailVerified,
            info = res.info,
        )
}
