package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.ApiAndKey

/** The main graph's global actions (safe args, written by hand). */
object GlobalDirections {
    /** To the API key just created or edited, shown this once. */
    class ActionToApiKey(apiAndKey: ApiAndKey?) : NavDirections {
        override val actionId = R.id.action_to_api_key
        override val arguments = Bundle().apply { putSerializable("apiAndKey", apiAndKey) }
    }
}
