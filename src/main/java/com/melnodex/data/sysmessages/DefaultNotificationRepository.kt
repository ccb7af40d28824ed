/*
 * Keeps a local database cache of notifications and user alerts, filled from a paged remote API,
 * and also marks alerts as seen and counts unseen ones. Each paging method gives
 * ApiFlows.pagingResource four things: a local paging source, a remote page fetcher, a step that
 * writes fetched rows into NotificationDao, and a mapper from cached entities to models. The seen
 * and count calls go straight to NotificationApi through ApiFlows helpers and touch no local
 * state.
 */
package com.melnodex.data.sysmessages

import androidx.paging.map
import com.melnodex.data.utils.ApiFlows
import org.threeten.bp.ZoneId
import com.melnodex.data.remote.dtos.SeenMessageRequest
import com.melnodex.data.local.entities.NotificationEntity
import com.melnodex.data.local.entities.UserAlertEntity
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.local.dao.NotificationDao
import com.melnodex.melnodex.models.Notification
import com.melnodex.melnodex.models.UserAlert
import kotlinx.coroutines.CoroutineScope
import org.threeten.bp.Instant
import com.melnodex.data.remote.NotificationApi
import notification.NotificationRepository

internal class DefaultNotificationRepository(
    private val remoteService: NotificationApi,
    private val localDao: NotificationDao,
    private val languageIdProvider: LanguageProvider,
) : NotificationRepository {
    /**
     * Fetched notifications are inserted without clearing the table first, unlike user alerts, so
     * earlier rows stay cached alongside new pages.
     */
    override fun getNotifications(scope: CoroutineScope) = ApiFlows.pagingResource(
        localPagingSourceProvider = { localDao.getNotifications() },
        remoteDataProvider = { page, size ->
            remoteService.getNotifications(page, size)
        },
        onLoaded = { remoteData ->
            localDao.insertNotifications(remoteData.map {
                // The remote seen flag is an integer, and only exactly 1 becomes true. For
                // example, 0 or 2 are both stored as unseen.
                NotificationEntity(
                    it.id,
                    it.message.title,
                    it.message.content,
                    it.message.imageUrl,
                    it.message.link,
                    it.date,
                    seen = it.seen == 1
                )
            })
        },
        localDataMapper = {
            it.map {
                // The stored date is epoch seconds, converted to the device's default zone each
                // time it is mapped. For example, 0 maps to 1970-01-01T00:00Z as seen from that
                // zone.
                Notification(
                    id = it.id,
                    imageUrl = it.imageUrl,
                    content = it.content,
                    title = it.title,
                    date = Instant.ofEpochSecond(it.date, 0).let { instant -> instant.atZone(ZoneId.systemDefault()) },
                    isSeen = it.seen
                )
            }
        }
    )

    /**
     * The flag picks both the DAO query and the remote filter: true asks the server with isSeen
     * null, false with isSeen 0. The two branches must stay matched. beforeSave empties the whole
     * alert table through clearUserAlerts before a fetched page is saved.
     */
    override fun getUserAlerts(isGettingAllNotifications: Boolean) = ApiFlows.pagingResource(
        localPagingSourceProvider = {
            if (isGettingAllNotifications)
                localDao.getAllUserAlerts()
            else
                localDao.getUserAlerts()
        },
        remoteDataProvider = { page, size ->
            if (isGettingAllNotifications)
                remoteService.getUserAlerts(
                    page = page,
                    size = size,
                    isSeen = null
                )
            else
                remoteService.getUserAlerts(
                    page = page,
                    size = size,
                    isSeen = 0
                )
        },
        beforeSave = { _, _, _ ->
            localDao.clearUserAlerts()
        },
        onLoaded = { remoteData ->
            localDao.insertUserAlerts(remoteData.map {
                // Each localized field is split into separate fa and en columns. A missing title,
                // date, process type, tag name or text leaves both columns null.
                UserAlertEntity(
                    it.id,
                    it.title?.fa,
                    it.title?.en,
                    it.date?.fa,
                    it.date?.en,
                    it.processType?.fa,
                    it.processType?.en,
                    it.tagName?.fa,
                    it.tagName?.en,
                    it.tagAmount,
                    it.isSeen,
                    it.createdAt,
                    it.text?.fa?.items,
                    it.text?.en?.items
                )
            })
        },
        localDataMapper = { data ->
            data.map { entity ->
                val langId = languageIdProvider.id
                // The language id is read once per entity while mapping. Only exactly "fa" selects
                // the Persian columns, and any other id falls back to English. Null strings become
                // "" except text, which is passed through as stored.
                UserAlert(
                    id = entity.id,
                    title = (if (langId == "fa") entity.titleFa else entity.titleEn) ?: "",
                    date = (if (langId == "fa") entity.dateFa else entity.dateEn)
                        ?: "",
                    processType = (if (langId == "fa") entity.processTypeFa else entity.processTypeEn)
                        ?: "",
                    tagName = (if (langId == "fa") entity.tagNameFa else entity.tagNameEn)
                        ?: "",
                    tagAmont = entity.tagAmount,
                    isSeen = entity.isSeen,
                    createdAt = Instant.ofEpochSecond(entity.createdAt, 0).let { instant -> instant.atZone(ZoneId.systemDefault()) },
                    text = if (langId == "fa") entity.textFa else entity.textEn
                )
            }
        }
    )

    /**
     * The response is discarded, and returning Unit makes the flow carry only whether the call
     * succeeded.
     */
    override fun sendUserSeenMessage(id: Long) = ApiFlows.apiFlow {
        remoteService.sendUserSeenMessage(SeenMessageRequest(id))
        Unit
    }

    override fun sendUserSeenAllMessages() = ApiFlows.apiFlow {
        remoteService.sendUserSeenAllMessages()
        Unit
    }

    /**
     * The second lambda reduces the count response to its count field, so callers get the number
     * alone.
     */
    override fun getUnseenAlertsCount() = ApiFlows.apiFlowMapped({
        remoteService.getUnseenAlertsCount()
    }, {
        it.count
    })

    /**
     * Sends the same request as getUnseenAlertsCount, so both return the unseen alert count.
     */
    override fun getNotificationCount() = getUnseenAlertsCount()
}
