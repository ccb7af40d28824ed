package profile

import androidx.paging.PagingData
import com.melnodex.data.local.entities.ReferralItemEntity
import com.melnodex.data.remote.dtos.PersonalInfoRequest
import com.melnodex.melnodex.models.ActiveSession
import com.melnodex.melnodex.models.AuthorizationStatus
import com.melnodex.melnodex.models.IncomeHistoryItem
import com.melnodex.melnodex.models.InviteLink
import com.melnodex.melnodex.models.LoginHistory
import com.melnodex.melnodex.models.OtpData
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.models.ReferralInformation
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import resource.Resource

/** The signed-in user's profile. */
interface ProfileRepository {

    /** The stored personal info, fetched again when [refresh] is set or none is stored. */
    fun getPersonalInfo(refresh: Boolean): Flow<Resource<PersonalInfo?>>

    /** The user's server id. */
    fun getUserId(): Flow<Resource<String>>

    fun clearCache()

    fun getPersonalInformation(refresh: Boolean): Flow<Resource<PersonalInfo?>>

    fun getStoredPersonalInformation(): Flow<PersonalInfo?>

    fun savePersonalInformation(info: PersonalInfo)

    fun deleteLastPersonalInfo(): Flow<Unit>

    fun fetchPersonalInformation(): Flow<PersonalInfo>

    fun fetchAndSavePersonalInformation(): Flow<Unit>

    /** The personal info of the account with the access [token], which is also stored. */
    fun getPersonalInformationWithCustomToken(token: String): Flow<Resource<PersonalInfo>>

    /** The stored log-ins from [fromTimeStampMillis] on, or all of them when null. */
    fun getLoginHistoryPerDay(fromTimeStampMillis: Long?): Flow<List<LoginHistory>>

    fun getLoginHistory(): Flow<Resource<List<LoginHistory>>>

    fun getReferralInformation(): Flow<Resource<ReferralInformation?>>

    fun getReferralItems(): Flow<Resource<List<ReferralItemEntity>>>

    fun getInviteLinks(): Flow<Resource<List<InviteLink>>>

    fun createInviteLinks(myBonusAmount: Int, description: String, isDefault: Boolean): Flow<Resource<Unit>>

    fun deleteInviteLinks(id: Long): Flow<Resource<Unit>>

    /** Makes [id] the default link at once; puts [preDefaultId] back if the server refuses. */
    fun setDefaultInviteLink(id: Long, preDefaultId: Long?)

    fun sendEmailAddress(email: String): Flow<Resource<Unit>>

    fun sendEmailAddressConfirmation(emailCode: String, smsCode: String, gaCode: String): Flow<Resource<Unit>>

    fun sendEmailOtp(type: String): Flow<Resource<OtpData>>

    /** [sendEmailOtp], as the add-e-mail screen names it: a new code by "email" or "sms". */
    fun sendOtp(type: String) = sendEmailOtp(type)

    fun getActiveSession(): Flow<Resource<List<ActiveSession>>>

    fun deleteActiveSession(id: Long): Flow<Resource<List<ActiveSession>>>

    fun deleteAllActiveSession(): Flow<Resource<List<ActiveSession>>>

    fun getTotalBonusRial(): Flow<BigDecimal>

    fun getHistoryIncomeItems(): Flow<PagingData<IncomeHistoryItem>>

    /** [getHistoryIncomeItems], as the referral income details name it. */
    fun getIncomeHistory() = getHistoryIncomeItems()

    fun getOnlineSupportUrl(version: String, authToken: Long): Flow<Resource<String>>

    fun getSId(): Flow<Resource<String>>

    /** [fetchPersonalInformation], as the home tab names it. */
    fun fetchPersonalInfo() = fetchPersonalInformation()

    /** Removes the stored personal info. */
    suspend fun clearPersonalInfo() = deleteLastPersonalInfo().collect()

    /** [clearPersonalInfo], as the account manager names it. */
    suspend fun clearProfile() = clearPersonalInfo()

    /** [savePersonalInformation], as the home tab names it. */
    fun savePersonalInfo(info: PersonalInfo) = savePersonalInformation(info)

    /** [getStoredPersonalInformation], as the dashboard and settings name it. */
    fun getPersonalInfo(): Flow<PersonalInfo?> = getStoredPersonalInformation()

    /** [fetchAndSavePersonalInformation], as the dashboard names it. */
    fun refreshPersonalInfo(): Flow<Unit> = fetchAndSavePersonalInformation()

    /** [fetchAndSavePersonalInformation], as the settings name it. */
    fun fetchProfile(): Flow<Unit> = fetchAndSavePersonalInformation()

    /** [getPersonalInfo] (stored, fetched when [forceUpdate]), as the QR log-in names it. */
    fun fetchProfile(forceUpdate: Boolean) = getPersonalInfo(forceUpdate)

    /** The stored personal info as it is now, once (the QR log-in reads the scanned account's after it). */
    fun profileUpdates(): Flow<PersonalInfo?> = getStoredPersonalInformation().take(1)

    /** [getPersonalInformationWithCustomToken], as the QR log-in names it. */
    fun getPersonalInfo(token: String) = getPersonalInformationWithCustomToken(token)

    /** [getActiveSession], as the sessions screen names it. */
    fun getActiveSessions() = getActiveSession()

    /** [deleteAllActiveSession], as the sessions screen names it. */
    fun deleteAllActiveSessions() = deleteAllActiveSession()

    /** [getLoginHistoryPerDay] from [fromSeconds] (epoch seconds, as the login history counts), or all when null. */
    fun getLoginHistoryFrom(fromSeconds: Long?) = getLoginHistoryPerDay(fromSeconds?.times(1000))

    /** Sends an SMS inviting the owner of [phone] with the user's referral code. */
    fun sendInviteSMS(phone: String): Flow<Resource<Unit>>

    /** [getReferralInformation], as the referral screen names it (known once the server answers). */
    @Suppress("UNCHECKED_CAST")
    fun getReferralInfo() = getReferralInformation() as Flow<Resource<ReferralInformation>>

    /** [getTotalBonusRial], as the referral screen names it. */
    fun getTotalBonus() = getTotalBonusRial()

    /** [createInviteLinks] keeping [type] percent of the bonus, noted [name]. */
    fun createInviteLink(type: Int, name: String?, isDefault: Boolean) = createInviteLinks(type, name.orEmpty(), isDefault)

    /** [deleteInviteLinks], as the referral screen names it. */
    fun deleteInviteLink(id: Long) = deleteInviteLinks(id)

    /** [setDefaultInviteLink], as the referral screen names it. */
    fun updateInviteLink(id: Long, defaultLinkIdBeforeChange: Long?) = setDefaultInviteLink(id, defaultLinkIdBeforeChange)

    // The one-page profile form's names.

    /** The stored personal info as it changes. */
    fun getPersonalInfoUpdates(): Flow<PersonalInfo?> = getStoredPersonalInformation()

    fun getProfileUpdates(): Flow<PersonalInfo?> = getStoredPersonalInformation()

    /** Whether the identity is verified, as the stored personal info says. */
    fun getAuthorizationStatus(): Flow<Resource<AuthorizationStatus>> = getPersonalInformation(false).map {
        when (it) {
            is Resource.Success -> Resource.Success(AuthorizationStatus(it.data?.isAuthorized() == true))
            is Resource.Loading -> Resource.Loading(null)
            is Resource.Error -> Resource.Error(it.error!!)
        }
    }

    /** Where the verified selfie and identity-card pictures are. */
    fun getSelfiePicture(): String?

    fun getIdentityCardPicture(): String?

    /** Sends the picture file at [path]. */
    fun uploadSelfiePicture(path: String): Flow<Resource<Unit>>

    fun uploadIdentityCardPicture(path: String): Flow<Resource<Unit>>

    /** Sends the form for review; the stored personal info is fetched again after. */
    fun updatePersonalInfo(
        email: String?, firstName: String?, lastName: String?, nationalNumber: String?,
        cellNumber: String?, tellNumber: String?, address: String?, city: String?,
    ): Flow<Resource<Unit>>

    /** Sends the form as it is, in the background, without an answer. */
    fun saveProfileInfo(request: PersonalInfoRequest)
}
