package notification

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnodex.melnodex.models.UserAlert
import com.melnodex.melnodex.models.UserAlertItem
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.threeten.bp.format.DateTimeFormatter

/*
 * The use cases of the alerts inbox (UserAlertsViewModel), each one call of the NotificationRepository.
 */

/** The user's alerts as rows of the inbox, all of them or only the unseen ones. */
class GetAllNotificationUseCase @Inject constructor(private val repository: NotificationRepository) {
    data class Params(val isGettingAllNotifications: Boolean, val scope: CoroutineScope)

    operator fun invoke(params: Params): Flow<PagingData<UserAlertItem>> =
        repository.getUserAlerts(params.isGettingAllNotifications).cachedIn(params.scope).map { it.map(::toItem) }

    /**
     * The repository keeps the user_alerts columns under its own names: date holds the text,
     * processType the plain text, tagName the link's title, tagAmont the link and text the
     * details (a JSON list of one-entry objects).
     */
    private fun toItem(alert: UserAlert) = UserAlertItem(
        id = alert.id,
        title = alert.title,
        description = alert.date,
        message = alert.processType,
        time = TIME_FORMAT.format(alert.createdAt),
        details = alert.text?.takeIf { it.isNotBlank() }?.let { Gson().fromJson<List<Map<String, String>>>(it, DETAILS_TYPE) },
        navigation = alert.tagAmont,
        navLabel = alert.tagName,
        isSeen = alert.isSeen,
    )

    private companion object {
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
        val DETAILS_TYPE = object : TypeToken<List<Map<String, String>>>() {}.type
    }
}

class SendNotificationSeenUseCase @Inject constructor(private val repository: NotificationRepository) {
    data class NotificationSeenParams(val id: Long)

    operator fun invoke(params: NotificationSeenParams) = repository.sendUserSeenMessage(params.id)
}

class SendAllNotificationsSeenUseCase @Inject constructor(private val repository: NotificationRepository) {
    operator fun invoke() = repository.sendUserSeenAllMessages()
}
