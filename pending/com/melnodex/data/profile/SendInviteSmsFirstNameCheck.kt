/*
 * Fills the boolean ref from stored personal info, fetching and saving it once when nothing is
 * stored yet.
 */
package com.melnodex.data.profile

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlin.jvm.internal.Ref.ObjectRef
import domain.PersonalInfo

internal suspend fun DefaultProfileRepository.loadHasFirstNameOrLastName(
    hasFirstNameOrLastName: ObjectRef<Boolean>
) {
    var info: PersonalInfo? = getStoredPersonalInformation().firstOrNull()
    if (info == null) {
        fetchAndSavePersonalInformation().collect()
        info = getStoredPersonalInformation().firstOrNull()
    }
    if (info != null) {
        // True only when both names are non-empty; with no info even after the fetch, the ref
        // keeps its prior value.
        hasFirstNameOrLastName.element =
            info.firstName.isNotEmpty() && info.lastName.isNotEmpty()
    }
}
