package utils

import com.melnodex.melnodex.models.AuthRules
import com.melnodex.melnodex.models.CampaignData
import com.melnodex.melnodex.models.HomeIcon
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** Home icons, auth rules and campaign data. */
interface UtilRepository {

    /** The home icons for the current language and for [darkMode] (2 is the dark theme). */
    fun getHomeIcons(darkMode: Int): Flow<Resource<List<HomeIcon>>>

    fun getAuthRules(): Flow<Resource<AuthRules>>

    /** [getAuthRules], as the authentication rules page names it. */
    fun kycStatus() = getAuthRules()

    fun getCampaignData(): Flow<Resource<CampaignData?>>

    /** [getHomeIcons], as the home tab names it. */
    fun getShortcuts(darkMode: Int) = getHomeIcons(darkMode)

    /** [getCampaignData], as the home tab names it. */
    fun getCampaign() = getCampaignData()
}
