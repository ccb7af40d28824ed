/*
 * Wraps the home screen content in a Material Surface. Its invoke passes the fragment and all
 * sixteen State holders unchanged into a new HomeScreenContent. It turns that into a composable
 * lambda through composableLambda with a fixed key and gives it to Surface as its content, so the
 * content composes inside the Surface's scope.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.melnodex.melnodex.models.CurrencyPair
import composition.composableLambda
import entities.CampaignData
import entities.HomeIcon
import entities.KycStatus
import entities.LatestNewsItem
import entities.PersonalInfo
import entities.UserLevelPerk
import java.math.BigDecimal
import kotlin.jvm.internal.Lambda

/**
 * Fields mirror HomeScreenContent's constructor one for one; adding a State there means adding it
 * here and forwarding it in the same position.
 */
internal class HomeScreenSurface(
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
        // Same skip rule as the content: unchanged input while the composer is skipping leaves the
        // previous Surface in place.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every argument besides the content lambda and the composer is a fixed literal; a new
            // HomeScreenContent is built on each run, and because it reads State values only when
            // invoked, the latest values reach the screen.
            Surface(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                composableLambda(
                    composer,
                    33760197,
                    HomeScreenContent(
                        homeFragment,
                        walletAmount,
                        dolorAmount,
                        isUserLoggedIn,
                        personalInfo,
                        newsList,
                        navigationIcons,
                        campaignItem,
                        gainersList,
                        losersList,
                        topVolumeList,
                        trendList,
                        newestList,
                        privacyMode,
                        notificationCount,
                        kycStatus,
                        userLevelPerks,
                    )
                ) as Function2<Composer, Int, Unit>,
                composer,
                1572864,
                63
            )
        }
    }
}
