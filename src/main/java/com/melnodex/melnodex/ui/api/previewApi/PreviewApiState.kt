package com.melnodex.melnodex.ui.api.previewApi

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melnodex.melnodex.models.ApiAndKey

/** The key just created or edited ([apiAndKey]) and whether the leave-the-screen question shows ([visible]). */
data class PreviewApiState(var apiAndKey: ApiAndKey? = null, val visible: Boolean = false)

/** The screen's callbacks. */
class PreviewApiActions(val onNavigateUp: () -> Unit)

/** The screen's arguments (safe args, written by hand): the key to show. */
class PreviewApiArgs(val apiAndKey: ApiAndKey? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PreviewApiArgs(bundle.getSerializable("apiAndKey") as ApiAndKey?)
    }
}
