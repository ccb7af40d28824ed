package notification

import androidx.paging.PagingData
import com.melnodex.melnodex.models.Notification
import com.melnodex.melnodex.models.UserAlert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import resource.Resource

/** The user's notifications and alerts. */
interface NotificationRepository {

    fun getNotifications(scope: CoroutineScope): Flow<PagingData<Notification>>

    fun getUserAlerts(isGettingAllNotifications: Boolean): Flow<PagingData<UserAlert>>

    fun sendUserSeenMessage(id: Long): Flow<Resource<Unit>>

    fun sendUserSeenAllMessages(): Flow<Resource<Unit>>

    fun getUnseenAlertsCount(): Flow<Resource<Int>>

    /** The count on the home tab's notification badge: the user's unseen alerts. */
    fun getNotificationCount(): Flow<Resource<Int>>

    /** The count of unseen alerts once the server has answered, as the dashboard names it. */
    fun getUnreadCount(): Flow<Int> = getUnseenAlertsCount().mapNotNull { (it as? Resource.Success)?.data }
}
