/*
 * Returns the given personal info, throwing if it is null.
 */
package com.melnodex.data.profile

import domain.PersonalInfo

class PersonalInfoPassThrough {

    suspend operator fun invoke(value: PersonalInfo?) = value!!
}
