package storage

import android.content.SharedPreferences
import com.melnodex.data.local.SharedPreferencesAdapter
import kotlinx.coroutines.flow.Flow

/**
 * The value of one preference [key] as a flow: the current value, then each change.
 */
class SharedPreferenceFlow<T>(
    private val key: String?,
    private val pref: SharedPreferences,
    private val read: (SharedPreferences) -> T,
) {
    fun asFlow(): Flow<T> = object : SharedPreferencesAdapter.ChangeListener<T>(key, pref) {
        override fun readValue(sharedPreferences: SharedPreferences): T = read(sharedPreferences)
    }.asFlow()
}
