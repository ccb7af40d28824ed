/*
 * Keeps the user's profile data and reconciles it with the remote profile API. Personal info goes
 * to the secure key-value store, and referral info with its descriptions goes to the plain one.
 * Login history, invite links, referral items and income history go to DAOs. Cached reads are
 * built by handing load, fetch and save lambdas to the shared network-bound, paging and API flow
 * helpers. Most operations return cold flows, so nothing runs until they are collected. clearCache
 * empties every store this class writes to.
 */
package com.melnodex.data.profile

import com.melnodex.data.local.entities.ReferralItemEntity
import androidx.paging.PagingData
import androidx.paging.map
import com.melnodex.data.remote.ProfileApi
import com.melnodex.data.utils.apiFlow
import com.melnodex.data.utils.mappedApiFlow
import com.melnodex.data.utils.networkBoundListResource
import com.melnodex.data.utils.networkBoundResource
import com.melnodex.data.utils.pagingFlow
import currency.CurrencyRepository
import java.math.BigDecimal
import com.melnodex.data.utils.AppProvider
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import com.melnodex.data.utils.toActiveSession
import com.melnodex.data.utils.toErrorResource
import com.melnodex.data.utils.toOtpData
import com.melnodex.data.utils.toPersonalInfo
import storage.LocalStorage
import com.melnodex.data.local.dao.EarnIncomeDao
import com.melnodex.data.local.dao.ProfileDao as ProfileLocalDao
import com.melnodex.data.local.entities.ReferralInfoEntity
import com.melnodex.melnodex.models.ActiveSession
import com.melnodex.melnodex.models.IncomeHistoryItem
import com.melnodex.melnodex.models.InviteLink
import com.melnodex.melnodex.models.LoginHistory
import com.melnodex.melnodex.models.OtpData
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.models.ReferralInformation
import resource.Resource
import com.melnodex.data.profile.LoginHistoryCollector
import com.melnodex.data.profile.LoginHistoryPerDayCollector
import profile.ProfileRepository
import com.melnodex.data.remote.dtos.CreateInviteLinkRequest
import com.melnodex.data.remote.dtos.DeleteSessionRequest
import com.melnodex.data.remote.dtos.EmailAddressRequest
import com.melnodex.data.remote.dtos.EmailConfirmationRequest
import com.melnodex.data.remote.dtos.EmailOtpRequest
import com.melnodex.data.remote.dtos.InviteLinkIdRequest
import com.melnodex.data.remote.dtos.InviteSmsRequest
import com.melnodex.data.remote.dtos.ReferralInfoResponse
import com.melnodex.data.remote.dtos.PersonalInfoRequest
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Both localDao and profileDao have the ProfileLocalDao type. Only localDao is read by the methods
 * here.
 */
class DefaultProfileRepository(
    private val remoteService: ProfileApi,
    private val localDao: ProfileLocalDao,
    private val earnIncomeDao: EarnIncomeDao,
    private val profileDao: ProfileLocalDao,
    private val localKV: LocalStorage<String>,
    private val secureLocalKV: LocalStorage<String>,
    private val langProvider: LanguageProvider,
    private val selfiePictureUrl: String,
    private val identityCardPictureUrl: String,
    private val onlineSupportUrl: String,
    private val appProvider: AppProvider,
    private val currencyRepo : CurrencyRepository
) : ProfileRepository {

    /**
     * Reads personal info from the secure store under KEY_PERSONAL_INFO, and a fetched response is
     * converted and written back under that key. shouldLoad returns true when the caller asks for
     * a refresh or the value it is given is null. getOnlineSupportUrl and getSId build on this
     * with refresh set to false.
     */
    override fun getPersonalInformation(refresh: Boolean): Flow<Resource<PersonalInfo?>> =
        networkBoundResource(

            load = {
                secureLocalKV.observe(KEY_PERSONAL_INFO, PersonalInfo::class.java)
            },

            fetch = {
                remoteService.getPersonalInformation()
            },

            save = {
                secureLocalKV.put(KEY_PERSONAL_INFO, it.toPersonalInfo())
            },

            failure = { },

            reset = { },

            shouldLoad = {
                refresh || it == null
            }

        )

    /**
     * Reads the same secure-store entry as getPersonalInformation, with no network involved.
     */
    override fun getStoredPersonalInformation(): Flow<PersonalInfo?> =
        secureLocalKV.observe(KEY_PERSONAL_INFO, PersonalInfo::class.java)

    override fun savePersonalInformation(info: PersonalInfo) {
        secureLocalKV.put(KEY_PERSONAL_INFO, info)
    }

    /**
     * The removal runs only when the returned flow is collected, and then Unit is emitted once.
     */
    override fun deleteLastPersonalInfo(): Flow<Unit> = flow {
        secureLocalKV.remove(KEY_PERSONAL_INFO)
        emit(Unit)
    }

    /**
     * Returns the converted server response without touching the secure store, unlike
     * fetchAndSavePersonalInformation below.
     */
    override fun fetchPersonalInformation(): Flow<PersonalInfo> = flow {
        val personalInfo = remoteService.getPersonalInformation()
        emit(personalInfo.toPersonalInfo())
    }

    /**
     * Stores the converted response under KEY_PERSONAL_INFO before emitting Unit. A failing
     * request throws inside the flow, so nothing is stored and nothing is emitted.
     */
    override fun fetchAndSavePersonalInformation(): Flow<Unit> = flow {
        val personalInfo = remoteService.getPersonalInformation()
        secureLocalKV.put(KEY_PERSONAL_INFO, personalInfo.toPersonalInfo())
        emit(Unit)
    }

    /**
     * The token is sent as "Bearer <token>" in place of whatever credentials the API otherwise
     * uses. The transform caches the result in the secure store before returning it, so later
     * stored reads see this user's data.
     */
    override fun getPersonalInformationWithCustomToken(token: String): Flow<Resource<PersonalInfo>> =
        mappedApiFlow(

            block = {
                val bearerToken = "Bearer $token"
                remoteService.getPersonalInformationWithToken(bearerToken)
            },

            transform = { remoteResult ->
                secureLocalKV.put(KEY_PERSONAL_INFO, remoteResult.toPersonalInfo())
                remoteResult.toPersonalInfo()
            }

        )

    /**
     * A null start time selects the full cached history. Otherwise the per-day collector is given
     * the timestamp. The empty catch ends the flow quietly on any error, and collection runs on
     * the IO dispatcher.
     */
    override fun getLoginHistoryPerDay(fromTimeStampMillis: Long?): Flow<List<LoginHistory>> = flow {
        if (fromTimeStampMillis == null) {
            collectLoginHistory(this)
        } else {
            collectLoginHistoryPerDay(this, fromTimeStampMillis)
        }
    }.catch { }.flowOn(Dispatchers.IO)

    // Re-emits the cached login history through a collector that shapes it for the UI.
    private suspend fun collectLoginHistory(collector: FlowCollector<List<LoginHistory>>) {
        localDao.getLoginHistory().collect(LoginHistoryCollector(collector))
    }

    /**
     * Feeds each cached login-history emission to LoginHistoryPerDayCollector together with the
     * lower bound in milliseconds.
     */
    private suspend fun collectLoginHistoryPerDay(
        collector: FlowCollector<List<LoginHistory>>,
        fromTimeStampMillis: Long
    ) {
        localDao.getLoginHistory().collect(LoginHistoryPerDayCollector(collector, fromTimeStampMillis))
    }

    /**
     * The cached ReferralInfoEntity is mapped to the model, and a missing entry stays null.
     * getReferralItems uses the same fetch and save, so either call refreshes both the info entry
     * and the referral item rows.
     */
    override fun getReferralInformation(): Flow<Resource<ReferralInformation?>> =
        networkBoundResource(

            load = {
                localKV.observe(KEY_REFERRAL_INFO, ReferralInfoEntity::class.java).map { it?.toReferralInformation() }
            },

            fetch = {
                remoteService.getReferralInformation()
            },

            save = {
                saveReferralInfo(it)
            },

            failure = { },

            reset = { }

        )

    /**
     * Each description map entry becomes its own key. For example, an entry "title" is stored
     * under "profile.referral_info.description.title", and a null value is stored as an empty
     * string. clearCache removes these by prefix.
     */
    private suspend fun saveReferralInfo(remoteResult: ReferralInfoResponse) {
        localKV.put(KEY_REFERRAL_INFO, remoteResult.info.toLocalModel())
        remoteResult.descriptions.entries.forEach {
            localKV.put("$KEY_REFERRAL_DESCRIPTION.${it.key}", it.value ?: "")
        }
        localDao.insertReferralItems(remoteResult.info.items.map { it.toLocalModel() })
    }

    override fun getInviteLinks(): Flow<Resource<List<InviteLink>>> =
        networkBoundListResource(

            load = {
                localDao.getInviteLinks()
            },

            fetch = {
                remoteService.getInviteLinks()
            },

            save = { x ->
                // The server's list replaces the stored one, so deleted links leave it.
                localDao.clearInviteLinks()
                localDao.insertInviteLinks(x.map { it.toLocalModel() })
            },

            failure = { }

        )

    /**
     * The default flag goes to the request as an integer: true becomes 1 and false becomes 0.
     */
    override fun createInviteLinks(
        myBonusAmount: Int,
        description: String,
        isDefault: Boolean
    ): Flow<Resource<Unit>> = apiFlow {
        val body = CreateInviteLinkRequest(
            myBonusAmount,
            description,
            if (isDefault) 1 else 0
        )
        remoteService.createInviteLink(body)
    }

    override fun deleteInviteLinks(id: Long): Flow<Resource<Unit>> = apiFlow {
        remoteService.deleteInviteLink(InviteLinkIdRequest(id))
    }

    /**
     * Returns immediately and does the work on a new IO scope. The new default is marked locally
     * before the server call, so the UI updates at once. If the server call or the DAO calls
     * throw, the exception handler marks preDefaultId as default again. When preDefaultId is null,
     * nothing is restored.
     */
    override fun setDefaultInviteLink(id: Long, preDefaultId: Long?) {
        CoroutineScope(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                if (preDefaultId != null) {
                    localDao.updateDefaultInviteLink(preDefaultId)
                    localDao.markInviteLinkAsDefault(preDefaultId)
                }
            }
        ).launch {
            localDao.updateDefaultInviteLink(id)
            localDao.markInviteLinkAsDefault(id)
            remoteService.setDefaultInviteLink(InviteLinkIdRequest(id))
        }
    }

    /**
     * shouldLoad always returns true, so this call never relies on the cache alone to decide.
     */
    override fun getReferralItems(): Flow<Resource<List<ReferralItemEntity>>> =
        networkBoundResource(

            load = {
                localDao.getReferralItems()
            },

            fetch = {
                remoteService.getReferralInformation()
            },

            save = {
                saveReferralInfo(it)
            },

            failure = { },

            afterFetch = { },

            shouldLoad = {
                true
            }

        )

    /**
     * Fetched entries are inserted without clearing the table first, unlike invite links.
     */
    override fun getLoginHistory(): Flow<Resource<List<LoginHistory>>> =
        networkBoundListResource(

            load = {
                localDao.getLoginHistory()
            },

            fetch = {
                remoteService.getLoginHistory()
            },

            save = {
                localDao.insertLoginHistory(it.map { it.toLocalModel() })
            },

            failure = { }

        )

    /**
     * The transform is empty, so success is reported as Unit and the response body is dropped.
     */
    override fun sendEmailAddress(email: String): Flow<Resource<Unit>> =
        mappedApiFlow(

            block = {
                val body = EmailAddressRequest(email)
                remoteService.sendEmailAddress(body)
            },

            transform = { }

        )

    /**
     * The email, SMS and GA codes go in one request body, in that order.
     */
    override fun sendEmailAddressConfirmation(
        emailCode: String,
        smsCode: String,
        gaCode: String
    ): Flow<Resource<Unit>> = mappedApiFlow(

        block = {
            val body = EmailConfirmationRequest(
                emailCode,
                smsCode,
                gaCode
            )
            remoteService.confirmEmailAddress(body)
        },

        transform = { }

    )

    override fun sendEmailOtp(type: String): Flow<Resource<OtpData>> =
        mappedApiFlow(

            block = {
                remoteService.sendEmailOtp(EmailOtpRequest(type))
            },

            transform = {
                it.toOtpData()
            }

        )

    /**
     * Each session is converted with the current language id from langProvider.
     */
    override fun getActiveSession(): Flow<Resource<List<ActiveSession>>> = mappedApiFlow(

        block = {
            remoteService.getActiveSessions()
        },

        transform = {
            it.map { session -> session.toActiveSession(langProvider.id) }
        }

    )

    /**
     * Deletes the session and then fetches the list again, so the emitted list holds the sessions
     * that remain. If the delete throws, the second request is not made.
     */
    override fun deleteActiveSession(id: Long): Flow<Resource<List<ActiveSession>>> = mappedApiFlow(

        block = {
            val body = DeleteSessionRequest(id)
            remoteService.deleteActiveSession(body)
            remoteService.getActiveSessions()
        },

        transform = {
            it.map { session ->
                session.toActiveSession(langProvider.id)
            }
        }
    )

    /**
     * Works like deleteActiveSession, but for all sessions at once.
     */
    override fun deleteAllActiveSession(): Flow<Resource<List<ActiveSession>>> = mappedApiFlow(
        block = { remoteService.deleteAllActiveSessions()
                remoteService.getActiveSessions()
        },
        transform = {
            it.map { session ->
                session.toActiveSession(langProvider.id)
            }
        }
    )

    /**
     * Authorization-status and referral-description entries are found by key prefix, because their
     * full keys carry suffixes. The referral info entry is removed by its exact key. The DAO
     * tables for login history, invite links, referral items and income history are emptied too.
     */
    override fun clearCache() {
        secureLocalKV.remove(KEY_PERSONAL_INFO)
        secureLocalKV.remove(KEY_AUTHENTICATE_INFO)
        localKV.keys().filter {
            it.startsWith(KEY_AUTHORIZATION_STATUS)
        }.forEach {
            localKV.remove(it)
        }
        localKV.remove(KEY_REFERRAL_INFO)
        localKV.keys().filter { it.startsWith(KEY_REFERRAL_DESCRIPTION) }.forEach {
            localKV.remove(it)
        }
        localDao.clearLoginHistory()
        localDao.clearInviteLinks()
        localDao.clearReferralItems()
        earnIncomeDao.clearIncomeHistory()
    }

    override fun sendInviteSMS(phone: String) = sendInviteSMSByRamzinx(phone)

    /**
     * Emits Loading first. It then checks for stored personal info before sending the SMS request.
     */
    fun sendInviteSMSByRamzinx(phoneNumber: String): Flow<Resource<Unit>> =
        flow<Resource<Unit>> {
            emit(Resource.Loading(Unit))
            try {
                var isUserInfoComplete: Boolean? = null
                // Waits up to 15,000 ms for the first stored value. The flag becomes true when
                // personal info is stored and false when it is absent. If the wait runs out,
                // withTimeout throws, and the catch below emits the public-problem error.
                withTimeout(15_000) {
                    isUserInfoComplete = getStoredPersonalInformation().firstOrNull() != null
                }
                val booleanValue = isUserInfoComplete
                if (booleanValue == null) {
                    emit(toErrorResource(ValidationUser.PUBLIC_PROBLEM.message))
                } else if (booleanValue == false) {
                    emit(
                        toErrorResource(ValidationUser.INCOMPLETE_USER_INFO.message)
                    )
                } else if (booleanValue == true) {
                    // The success resource is emitted only after this request returns without
                    // throwing.
                    this@DefaultProfileRepository.remoteService.sendInviteSms(
                        InviteSmsRequest(phoneNumber)
                    )
                    emit(Resource.Success(Unit))
                }
            } catch (e: Exception) {
                // Any exception from the lookup or the request becomes the same public-problem
                // error. The outer catch below covers failures that occur outside this try.
                emit(toErrorResource(ValidationUser.PUBLIC_PROBLEM.message))
            }
        }
            .catch { emit(toErrorResource(ValidationUser.PUBLIC_PROBLEM.message)) }
            .flowOn(Dispatchers.IO)

    /**
     * Adds up amountInRial across the bonuses stored for the current language id. An empty list
     * gives BigDecimal.ZERO, and amounts of 100 and 250 give 350.
     */
    override fun getTotalBonusRial(): Flow<BigDecimal> =
        localDao.getBonuses(langProvider.id).map {
            it.fold(BigDecimal.ZERO) { total, bonus ->
                total.add(bonus.amountInRial)
            }
        }

    /**
     * Pages come from the local paging source for the current language id. Fetched pages,
     * requested by page number and page size, are written into earnIncomeDao, and each stored item
     * is converted to IncomeHistoryItem.
     */
    override fun getHistoryIncomeItems(): Flow<PagingData<IncomeHistoryItem>> =
        pagingFlow(

            localLoad = {
                earnIncomeDao.getIncomeHistoryPagingSource(langProvider.id)
            },

            remoteFetch = { page, pageSize ->
                remoteService.getIncomeHistory(page, pageSize)
            },

            save = { items ->
                earnIncomeDao.insertIncomeHistory(items.map { it.toLocalModel() })
            },

            transform = { pagingData ->
                pagingData.map {
                    it.toIncomeHistoryItem()
                }
            }

        )

    /**
     * Wraps the cached personal info into a support link. For example, version "1.2", authToken 42
     * and sid "abc" give "<onlineSupportUrl>?version=1.2&id=42&sid=abc". A null sid leaves "sid="
     * empty. Loading is passed on with null data.
     */
    override fun getOnlineSupportUrl(
        version: String,
        authToken: Long
    ): Flow<Resource<String>> = getPersonalInformation(false).map {
        when (it) {
            is Resource.Success -> Resource.Success(
                "$onlineSupportUrl?version=$version&id=$authToken&sid=${it.data?.sid.orEmpty()}"
            )
            is Resource.Loading -> Resource.Loading(null)
            is Resource.Error -> Resource.Error(it.error!!)
        }
    }

    /**
     * Gives the sid from cached personal info, or an empty string when it is null. getUserId
     * returns this same flow.
     */
    override fun getSId(): Flow<Resource<String>> = getPersonalInformation(false).map {
        when (it) {
            is Resource.Success -> Resource.Success(it.data?.sid.orEmpty())
            is Resource.Loading -> Resource.Loading(null)
            is Resource.Error -> Resource.Error(it.error!!)
        }
    }

    override fun getPersonalInfo(refresh: Boolean) = getPersonalInformation(refresh)

    override fun getSelfiePicture(): String? = selfiePictureUrl

    override fun getIdentityCardPicture(): String? = identityCardPictureUrl

    private fun picturePart(path: String) = File(path).let {
        MultipartBody.Part.createFormData("file", it.name, it.asRequestBody("image/*".toMediaType()))
    }

    override fun uploadSelfiePicture(path: String): Flow<Resource<Unit>> =
        mappedApiFlow(block = { remoteService.uploadSelfiePicture(picturePart(path)) }, transform = { })

    override fun uploadIdentityCardPicture(path: String): Flow<Resource<Unit>> =
        mappedApiFlow(block = { remoteService.uploadIdentityCardPicture(picturePart(path)) }, transform = { })

    /**
     * After the update succeeds, personal info is fetched again and stored, so the secure store
     * holds what the server returns and not the raw arguments. If the update throws, that refetch
     * is skipped.
     */
    override fun updatePersonalInfo(
        email: String?, firstName: String?, lastName: String?, nationalNumber: String?,
        cellNumber: String?, tellNumber: String?, address: String?, city: String?,
    ): Flow<Resource<Unit>> = mappedApiFlow(
        block = {
            remoteService.updatePersonalInfo(
                PersonalInfoRequest(email, firstName, lastName, nationalNumber, cellNumber, tellNumber, address, city)
            )
            secureLocalKV.put(KEY_PERSONAL_INFO, remoteService.getPersonalInformation().toPersonalInfo())
        },
        transform = { }
    )

    /**
     * Fire-and-forget: the empty exception handler drops any failure, and the local cache is not
     * updated.
     */
    override fun saveProfileInfo(request: PersonalInfoRequest) {
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            remoteService.updatePersonalInfo(request)
        }
    }

    override fun getUserId() = getSId()

    companion object {
        const val KEY_REFERRAL_INFO = "profile.referral_info"
        // This key begins with the text of KEY_REFERRAL_INFO. clearCache therefore removes the
        // referral info entry by exact key and the description entries by this longer prefix.
        const val KEY_REFERRAL_DESCRIPTION = "profile.referral_info.description"
        const val KEY_PERSONAL_INFO = "profile.personal_info"
        const val KEY_AUTHENTICATE_INFO = "profile.authenticate_info"
        const val KEY_AUTHORIZATION_STATUS = "profile.authorization_status"
    }
}
