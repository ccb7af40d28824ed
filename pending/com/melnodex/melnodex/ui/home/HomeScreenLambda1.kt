/*
 * Builds the arguments for ModalBottomSheetKt.a from a composer and a changed mask. It resolves a
 * background colour, a shape from the dialog_corner_radius dimension and the dialog_scrim_color
 * colour, and takes the sheet state from homeFragment. Two content lambdas go along, each wrapped
 * by a2.b_2.a with its own key: bottomSheetContent for the sheet, and HomeScreenLambda1_2 for the
 * main screen. Every captured value is forwarded into one of these two lambdas, and J is the
 * untyped entry that casts its arguments for invoke.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.material.ModalBottomSheetKt
import androidx.lifecycle.LiveData

import bv.a_2
import bv.l_2
import bv.q_2

import com.melnodex.melnodex.models.CurrencyPair

import domain.CampaignData
import domain.HomeIcon
import domain.KycStatus
import domain.LatestNewsItem
import domain.UserLevelPerk

import f1.o_2

import java.math.BigDecimal

import k1.g_2

import kotlin.jvm.internal.Lambda

import l1.m_2

import n1.z_2

import ru.f_2

import t1.d_2

/**
 * These values are passed positionally into HomeScreenLambda1_2 in a different order from the one
 * declared here. Several share a type: the a_2<f_2> callbacks, and the Int values dirty, dirty1,
 * dirty2 and notificationCount. A mistake in the order would still compile, so the call below must
 * be kept in step with that class's constructor.
 */
internal class HomeScreenLambda1(
    private val homeFragment: HomeFragment,
    private val kycStatus: KycStatus,
    private val onModalItemsClicked: l_2<String, f_2>,
    private val dirty2: Int,
    private val isUserLoggedIn: Boolean,
    private val onNavigateToDashboardClicked: a_2<f_2>,
    private val dirty: Int,
    private val userName: String,
    private val onSearchPartClicked: a_2<f_2>,
    private val onNotificationsClicked: a_2<f_2>,
    private val notificationCount: Int,
    private val onLoginButtonClicked: l_2<Boolean, f_2>,
    private val newsList: List<LatestNewsItem>,
    private val onNewsClicked: q_2<String, Long, String, f_2>,
    private val melnodexNewsList: List<LatestNewsItem>,
    private val onAllNewsClicked: a_2<f_2>,
    private val homeIcons: List<HomeIcon>,
    private val onHomeIconsClicked: l_2<Long, f_2>,
    private val dirty1: Int,
    private val userLevelPerks: List<UserLevelPerk>,
    private val onChangeAuthorizationLevelClicked: a_2<f_2>,
    private val campaign: CampaignData,
    private val dolorAmount: BigDecimal,
    private val walletAmount: BigDecimal,
    private val privacyMode: Boolean,
    private val togglePrivacyMode: a_2<f_2>,
    private val gainersList: List<CurrencyPair>,
    private val losersList: List<CurrencyPair>,
    private val topVolume: List<CurrencyPair>,
    private val trends: List<CurrencyPair>,
    private val newest: List<CurrencyPair>,
    private val selectedTab: LiveData<Int>,
    private val setCurrentTab: l_2<Int, f_2>,
    private val onPairClicked: l_2<Long, f_2>,
    private val onCampaignClicked: l_2<String, f_2>
) : Lambda<Any?>(3), q_2<Any?, Any?, Any?, Any?> {
    // The body runs unless (changed and 81) equals 16 and composer.u() returns true, in which case
    // composer.D() is called instead. For changed = 16, 16 and 81 gives 16, so the result of u()
    // decides. For changed = 17, 17 and 81 gives 17 and the body runs whatever u() returns.
    operator fun invoke(padding: o_2, composer: d_2, changed: Int) {
        if (changed and 81 != 16 || !composer.u()) {
            val sheetBackgroundColor = z_2.a(composer, 8).a()
            // The same dialog_corner_radius dimension is resolved twice and fills the first two
            // size arguments, while the next two are 0f. The trailing 12 is passed as given.
            val roundedCornerShape = g_2.e(
                t2.d_2.x0(
                    com.melnodex.melnodex.R.dimen.dialog_corner_radius,
                    composer,
                    0
                ), t2.d_2.x0(
                    com.melnodex.melnodex.R.dimen.dialog_corner_radius,
                    composer,
                    0
                ), 0f, 0f, 12
            )
            // Read from the fragment on each invocation rather than captured in a field, so the
            // state object is owned by homeFragment and not by this class.
            val modalBottomSheetState = homeFragment.modalBottomSheetState
            val scrimColor = m_2.f0(
                com.melnodex.melnodex.R.color.dialog_scrim_color,
                composer,
                0
            )
            // The first argument, built by bottomSheetContent from homeFragment, kycStatus,
            // onModalItemsClicked and dirty2, is paired with the main content HomeScreenLambda1_2.
            // Because dirty2 and kycStatus are handed to both, changing what they carry affects
            // the sheet and the screen together.
            ModalBottomSheetKt.a(
                a2.b_2.a(
                    composer,
                    -73722183,
                    bottomSheetContent(
                        homeFragment,
                        kycStatus,
                        onModalItemsClicked,
                        dirty2
                    ),
                ),
                null,
                modalBottomSheetState,
                roundedCornerShape,
                0f,
                sheetBackgroundColor,
                0L,
                scrimColor,
                a2.b_2.a(
                    composer,
                    -360569551, HomeScreenLambda1_2(
                        isUserLoggedIn,
                        onNavigateToDashboardClicked,
                        dirty,
                        userName,
                        onSearchPartClicked,
                        onNotificationsClicked,
                        notificationCount,
                        dirty2,
                        homeFragment,
                        onLoginButtonClicked,
                        newsList,
                        onNewsClicked,
                        melnodexNewsList,
                        onAllNewsClicked,
                        homeIcons,
                        onHomeIconsClicked,
                        dirty1,
                        kycStatus,
                        userLevelPerks,
                        onChangeAuthorizationLevelClicked,
                        campaign,
                        dolorAmount,
                        walletAmount,
                        privacyMode,
                        togglePrivacyMode,
                        gainersList,
                        losersList,
                        topVolume,
                        trends,
                        newest,
                        selectedTab,
                        setCurrentTab,
                        onPairClicked,
                        onCampaignClicked
                    ),
                ),
                composer,
                100663302,
                82
            )
        } else {
            // Reached only when (changed and 81) is 16 and composer.u() returned true; no field is
            // read on this path.
            composer.D()
        }
    }

    // Entry point for q_2 where each argument is cast first. A padding that is not an o_2, a
    // composer that is not a d_2, or a non-Number changed value throws before invoke runs;
    // otherwise the result is f_2.
    override fun J(padding: Any?, composer: Any?, changed: Any?): Any? {
        invoke(padding as o_2, composer as d_2, (changed as Number).toInt())
        return f_2
    }
}
