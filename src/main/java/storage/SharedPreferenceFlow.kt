package storage

import android.content.SharedPreferences
import com.melnodex.data.local.SharedPreferencesAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * The value of one preference [key] as a flow: the current value, then each change.
 */
class SharedPreferenceFlow<T>(
    private val key: String?,
    private val pref: SharedPreferences,
    private val read: (SharedPreferences) -> T,
) {
    fun asFlow(): Flow<T> = flow {
        // A listener per collection: it is unregistered when that collection ends.
        emitAll(object : SharedPreferencesAdapter.ChangeListener<T>(key, pref) {
            override fun readValue(sharedPreferences: SharedPreferences): T = read(sharedPreferences)
        }.asFlow())
    }
}
