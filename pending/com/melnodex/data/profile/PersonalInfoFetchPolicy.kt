package com.melnodex.data.profile

import domain.PersonalInfo

/** Fetches when asked to or when nothing is stored locally yet. */
class PersonalInfoFetchPolicy(private val shouldFetch: Boolean) : (PersonalInfo?) -> Boolean {

    /**
     * For example, shouldFetch false with stored info returns false, so nothing is fetched.
     */
    override fun invoke(local: PersonalInfo?) = shouldFetch || local == null
}
