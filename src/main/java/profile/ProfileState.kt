package profile

import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.models.UserLevelPerk
import com.melnodex.melnodex.models.TwoFAStatus
import model.CommissionLevel
import model.Turnover

/** What the profile screen shows: identity, KYC level and its perks, 2FA, commission level and turnover. */
data class ProfileState(
    var personalInfo: PersonalInfo? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val levelPerks: List<UserLevelPerk>? = null,
    val kycStatus: KycStatus? = null,
    val twoFaStatus: TwoFAStatus? = null,
    val commissionLevel: CommissionLevel? = null,
    val turnover: Turnover? = null,
) {
    fun updatePersonalInfo(info: PersonalInfo?) {
        personalInfo = info
    }
}
