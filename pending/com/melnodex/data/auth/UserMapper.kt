package com.melnodex.data.auth

import com.melnodex.melnodex.models.User
import remote.UserResponse

/**
 * Maps a [UserResponse] to a [User] domain model.
 *
 * Extracts the user data from the response wrapper, which is already
 * in the domain model format.
 */
private object UserMapper : (UserResponse) -> User {

    /**
     * Maps the user response to a user domain model.
     *
     * @param res The user response from the backend.
     * @return The user domain model.
     */
    override fun invoke(res: UserResponse) = res.user
}
