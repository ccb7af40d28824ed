/*
 * Reports whether personal info is present, that is, not null.
 */
package com.melnodex.data.profile

import domain.PersonalInfo

class PersonalInfoPresenceCheck {

    suspend operator fun invoke(it: PersonalInfo?) = it != null
}
