/*
 * Serves home icons, auth rules and campaign data as flows of Resource. Each flow is built by
 * NetworkBoundFlow from lambdas that read a DAO, call a RemoteApi, write the fetched payload back
 * through the DAO and map stored entities to app models. Auth rules and campaign data pick one of
 * two RemoteApi instances from the server type in the stored AuthSession, and pass a not-null
 * check as isResultAvailable. The LanguageProvider id selects which campaign rows are read and
 * which icon field becomes the name.
 */
package com.melnodex.data.campaign

import com.melnodex.data.remote.RemoteApi
import com.melnodex.data.utils.NetworkBoundFlow
import configs.AuthSession
import com.melnodex.data.utils.LanguageProvider
import storage.LocalStorage
import com.melnodex.data.local.dao.IconDao
import com.melnodex.data.local.dao.KyclDao
import com.melnodex.data.local.dao.CampaignDao
import kotlinx.coroutines.flow.Flow
import com.melnodex.data.local.entities.AuthRulesEntity
import com.melnodex.data.local.entities.CampaignDetailEntity
import com.melnodex.data.local.entities.CampaignEntity
import com.melnodex.data.local.entities.IconEntity
import com.melnodex.melnodex.models.AuthRules
import com.melnodex.melnodex.models.CampaignData
import com.melnodex.melnodex.models.HomeIcon
import resource.Resource
import utils.UtilRepository

/**
 * Holds two RemoteApi instances; the secondary one is used only by getAuthRules and
 * getCampaignData, and only when the session server type equals 1.
 */
class DefaultUtilRepository(
    private val remoteService: RemoteApi,
    private val secondaryRemoteService: RemoteApi,
    private val localDao: CampaignDao,
    private val iconDao: IconDao,
    private val kyclDao: KyclDao,
    private val langProvider: LanguageProvider,
    private val localStorage: LocalStorage<String>,
) : UtilRepository {
    /**
     * The darkMode argument affects only the mapping of stored rows, not the fetch. With darkMode
     * 2 each imageUrl comes from nightMobileIcon; any other value gives nightIcon.
     */
    override fun getHomeIcons(darkMode: Int): Flow<Resource<List<HomeIcon>>> =
        NetworkBoundFlow.networkBoundResource(
            dbSource = { iconDao.getIcons() },
            remoteSource = remoteService::fetchHomeIcons,
            type = {
                iconDao.insertIcons(it.map {
                    // Copies each fetched icon field into its entity column one to one, so the
                    // result lambda reads those same columns back.
                    IconEntity(
                        id = it.id,
                        localTitle = it.title,
                        localIcon = it.icon,
                        localMobileIcon = it.mobileIcon,
                        nightIcon = it.nightIcon,
                        nightMobileIcon = it.nightMobileIcon,
                    )
                })
            },
            result = {
                it.map {
                    // For language id "fa" the name takes localIcon, and every other language
                    // takes localMobileIcon; url always takes localTitle.
                    HomeIcon(
                        id = it.id,
                        url = it.localTitle,
                        name = if (langProvider.id == "fa") it.localIcon else it.localMobileIcon,
                        imageUrl = if (darkMode == 2) it.nightMobileIcon else it.nightIcon
                    )
                }
            }
        )

    /**
     * Stores only the rules and verifyCode of the response, and result rebuilds AuthRules from
     * that cached entity through toAuthRules.
     */
    override fun getAuthRules(): Flow<Resource<AuthRules>> = NetworkBoundFlow.networkBoundResourceWithCheck(
        dbSource = kyclDao::getAuthRules,
        remoteSource = {
            // The stored session decides which remote service is queried
            if (AuthSession(localStorage).serverType() != 1)
                remoteService.fetchAuthRules()
            else
                secondaryRemoteService.fetchAuthRules()
        },
        type = {
            kyclDao.insertAuthRules(
                AuthRulesEntity(
                    rules = it.rules,
                    verifyCode = it.verifyCode
                )
            )
        },
        result = { it.toAuthRules() },
        isResultAvailable = { it != null }
    )

    /**
     * Clears the campaign table, then inserts one row per entry in details.terms, with every row
     * sharing active, showIcon, brief and description; terms with keys T1 and T2 yield two rows.
     * Each row's title is the last titles value whose key matches the term key, so every term key
     * needs a title, because last() throws on an empty result. Reads are filtered by the current
     * language id; serverType 1 selects secondaryRemoteService, anything else selects
     * remoteService.
     */
    override fun getCampaignData(): Flow<Resource<CampaignData?>> = NetworkBoundFlow.networkBoundResourceWithCheck(
        dbSource = { localDao.getCampaign(langProvider.id) },
        remoteSource = {
            if (AuthSession(localStorage).serverType() != 1)
                remoteService.fetchCampaignData()
            else
                secondaryRemoteService.fetchCampaignData()
        },
        type = {
            if (it != null)
                localDao.deleteAll()
            localDao.insertAll(it.details.terms.map { entry ->
                CampaignEntity(
                    primaryKey = 0L,
                    active = it.active,
                    id = entry.key,
                    detail = CampaignDetailEntity(
                        term = entry.value,
                        title = it.details.titles.filter { it.key == entry.key }.values.last(),
                        subTitle = it.details.subTitle,
                        description = it.details.description
                    ),
                    icon = it.showIcon,
                    brief = it.brief.text,
                    briefIcon = it.brief.icon
                )
            })
        },
        result = { it.toCampaignData(langProvider.id) },
        isResultAvailable = { it != null }
    )
}
