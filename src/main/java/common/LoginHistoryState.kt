package common

import com.melnodex.melnodex.models.LoginHistory
import com.melnodex.melnodex.ui.filter.FilterTypeLoginHistory

/** The login history screen: loading, the log-ins shown ([list], null before the first answer) and the period chosen. */
data class LoginHistoryState(
    val isLoading: Boolean = false,
    val list: List<LoginHistory>? = null,
    val filterType: FilterTypeLoginHistory = FilterTypeLoginHistory.ALL_DAY,
) {
    /** [list], as the screen names it. */
    val loginHistories get() = list
}
