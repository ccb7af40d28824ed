/*
 * Builds the profile settings ViewModel as a plain function from a SavedStateHandle, a type that
 * fits the factory parameter of SavedArgsViewModelFactory. Hilt injects the three repositories and
 * the application context, and each call hands them on with the selfie help image URL and the
 * handle.
 */
package factories

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.settings.profile.ProfileSettingsViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import home.HomeRepository
import profile.ProfileRepository
import report.ReportRepository
import javax.inject.Inject

/** Makes the profile form's ViewModel from the app's repositories and the form's saved state. */
class ProfileSettingsViewModelFactory @Inject constructor(
    private val profileRepo: ProfileRepository,
    private val reportRepo: ReportRepository,
    private val homeRepo: HomeRepository,
    @ApplicationContext private val context: Context,
) : (SavedStateHandle) -> ProfileSettingsViewModel {
    /**
     * The selfie help URL is read from string resources on each call, so the ViewModel receives a
     * plain string rather than a Context.
     */
    override fun invoke(handle: SavedStateHandle) =
        ProfileSettingsViewModel(profileRepo, reportRepo, homeRepo, context.getString(R.string.selfie_help_image_url), handle)
}
