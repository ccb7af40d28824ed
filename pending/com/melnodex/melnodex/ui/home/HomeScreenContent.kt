/*
 * Builds the home screen's composable body. On each composition it reads the current value of
 * every State it holds, turns nulls into defaults, derives a title and splits the news into
 * featured and other items. It then hands everything to HomeFragment.homeScreen, together with
 * freshly built action objects bound to the fragment. HomeScreenSurface creates it and gives it to
 * a Surface as content, so it runs inside that Surface. The fragment serves both as a data source
 * (strings, the view model's pending count) and as the object each action is built around.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.lifecycle.LiveData
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPair
import entities.CampaignData
import entities.HomeIcon
import entities.KycStatus
import entities.LatestNewsItem
import entities.PersonalInfo
import entities.UserLevelPerk
import java.math.BigDecimal
import kotlin.jvm.internal.Lambda
import textutils.formatForDisplay

/**
 * Holds State references rather than values, so each recomposition reads the latest values; apart
 * from the fragment it stores nothing else.
 */
internal class HomeScreenContent(
    private val homeFragment: HomeFragment,
    private val walletAmount: State<out BigDecimal?>,
    private val dolorAmount: State<out BigDecimal?>,
    private val isUserLoggedIn: State<Boolean?>,
    private val personalInfo: State<PersonalInfo?>,
    private val newsList: State<out List<LatestNewsItem>?>,
    private val navigationIcons: State<out List<HomeIcon>?>,
    private val campaignItem: State<CampaignData?>,
    private val gainersList: State<out List<CurrencyPair>?>,
    private val losersList: State<out List<CurrencyPair>?>,
    private val topVolumeList: State<out List<CurrencyPair>?>,
    private val trendList: State<out List<CurrencyPair>?>,
    private val newestList: State<out List<CurrencyPair>?>,
    private val privacyMode: State<Boolean?>,
    private val notificationCount: State<Int>,
    private val kycStatus: State<KycStatus?>,
    private val userLevelPerks: State<out List<UserLevelPerk>?>,
): Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags report no change and the composer allows skipping, the previous
        // output is kept and none of the work below runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Title shown at the top: full name, then a contact value, then a generic fallback
            val title: String = if (isUserLoggedIn.value == true) {
                // A logged-in user whose personal info has not loaded yet gets an empty title, not
                // the generic fallback.
                val info: PersonalInfo? = personalInfo.value
                if (info != null) {
                    // Both names must be non-empty: for example, firstName "Ana" with an empty
                    // lastName skips the full name and tries the primary contact next.
                    if (!info.firstName.isNullOrEmpty() && !info.lastName.isNullOrEmpty()) {
                        "${info.firstName} ${info.lastName}"
                    } else if (!info.primaryContact.isNullOrEmpty()) {
                        info.primaryContact.formatForDisplay()
                    } else if (!info.secondaryContact.isNullOrEmpty()) {
                        info.secondaryContact?.formatForDisplay()!!
                    } else {
                        homeFragment.getString(R.string.melnodex_user)
                    }
                } else {
                    ""
                }
            } else {
                // Logged-out users always see the dashboard title, whatever personal info holds.
                homeFragment.getString(R.string.title_dashboard)
            }

            val loggedIn = isUserLoggedIn.value == true

            // A null news list gives two empty lists; otherwise every item lands in exactly one of
            // the two lists, keeping its order.
            val featuredNews: List<LatestNewsItem> = newsList.value?.filter { it.isFeatured } ?: emptyList()
            val otherNews: List<LatestNewsItem> = newsList.value?.filter { !it.isFeatured } ?: emptyList()

            val action3 = HomeAction3(homeFragment)
            val icons: List<HomeIcon>? = navigationIcons.value
            val action4 = HomeAction4(homeFragment)
            val campaign: CampaignData? = campaignItem.value
            val action5 = HomeAction5(homeFragment)
            val gainers: List<CurrencyPair> = gainersList.value ?: emptyList()
            val losers: List<CurrencyPair> = losersList.value ?: emptyList()
            val topVolume: List<CurrencyPair> = topVolumeList.value ?: emptyList()
            val trend: List<CurrencyPair> = trendList.value ?: emptyList()
            val newest: List<CurrencyPair> = newestList.value ?: emptyList()
            // Passed on as the LiveData itself, fetched from the fragment's view model on every
            // composition and not read here.
            val pendingCount: LiveData<Int> = homeFragment.getViewModel().getPendingCount()
            val action6 = HomeAction6(homeFragment)
            val action7 = HomeAction7(homeFragment)
            // Missing amounts become zero and a missing privacy flag becomes false, so homeScreen
            // receives non-null values for these, while icons, campaign, KYC status and perks stay
            // nullable.
            val wallet: BigDecimal = walletAmount.value ?: BigDecimal.ZERO
            val dollar: BigDecimal = dolorAmount.value ?: BigDecimal.ZERO
            val privacy: Boolean = privacyMode.value ?: false
            val action8 = HomeAction8(homeFragment)
            val notifications: Int = notificationCount.value
            val kyc: KycStatus? = kycStatus.value
            val perks: List<UserLevelPerk>? = userLevelPerks.value
            val action9 = HomeAction9(homeFragment)
            val action10 = HomeAction10(homeFragment)
            val action11 = HomeAction11(homeFragment)
            val action12 = HomeAction12(homeFragment)
            val action13 = HomeAction13(homeFragment)
            val action14 = HomeAction14(homeFragment)
            // The arguments are positional, so their order must match homeScreen's parameter list;
            // every action object is created anew on each composition.
            HomeFragment.homeScreen(
                homeFragment,
                action9,
                title,
                action10,
                action11,
                loggedIn,
                action12,
                featuredNews,
                otherNews,
                action3,
                action13,
                icons,
                action4,
                campaign,
                action5,
                gainers,
                losers,
                topVolume,
                trend,
                newest,
                pendingCount,
                action14,
                action6,
                action7,
                privacy,
                wallet,
                dollar,
                HomeAction15(homeFragment),
                action8,
                notifications,
                kyc,
                perks,
                composer,
                18874368,
                1227129352,
                1074036736,
                72,
            )
        }
    }
}
