/*
 * Builds a flow of level perks through NetworkBoundFlow. Stored rows come from the DAO, fetched
 * ones from PromotionApi are written into the DAO, and each stored row is mapped to a
 * UserLevelPerk titled in the current language. The whole flow is exposed as a GetResult.
 */
package userlevel

import com.melnodex.data.GetResult
import com.melnodex.data.asGetResult
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.entities.UserLevelPerksEntity
import com.melnodex.data.remote.PromotionApi
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.NetworkBoundFlow
import com.melnodex.melnodex.models.UserLevelPerk
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** What each KYC level allows, level 1 first: the stored levels, refreshed from the server. */
class UserLevelPerksUseCase @Inject constructor(
    private val api: PromotionApi,
    private val db: AppDatabase,
    private val language: LanguageProvider,
) {

    operator fun invoke(params: Unit): Flow<GetResult<List<UserLevelPerk>>> = NetworkBoundFlow.networkBoundResource(
        dbSource = { db.userLevelPerksDao.getLevelPerks() },
        remoteSource = { api.getUserLevelPerks() },
        type = { perks ->
            db.userLevelPerksDao.insertLevelPerks(perks.map {
                // Both titles are stored, so the language is chosen when reading; a language
                // change needs no new fetch.
                UserLevelPerksEntity(it.id, it.titleFa, it.titleEn, it.cryptoDeposit, it.cryptoWithdraw, it.rialDeposit, it.rialWithdraw)
            })
        },
        result = { levels ->
            levels.map {
                // Only the language id "fa" picks titleFa; any other id, for example "en", gets
                // titleEn.
                UserLevelPerk(
                    it.id, UserLevelPerk.Perks(it.cryptoDeposit, it.cryptoWithdraw, it.rialDeposit, it.rialWithdraw),
                    if (language.id == "fa") it.titleFa else it.titleEn,
                )
            }
        },
    ).asGetResult()
}
