/*
 * Keeps the app's settings in its default SharedPreferences behind typed getters and setters:
 * language and number style, dark mode, currency, wallet display, login token and PIN, lock flags
 * and protected actions, cached rates, fetch timestamps and UI flags. handleSettings must run
 * first. It seeds missing defaults, registers the change listener and pushes current values into
 * AppCompatDelegate, LocaleManager, AppConfig, CurrencyNameSettings and WalletSettings. Later
 * writes to those keys, from this class or a settings screen, reach the same targets through
 * onPreferenceChanged. The authentication checks combine the stored PIN, the lock flag and the
 * protected-action set.
 */
package com.melnodex.melnodex.prefs

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import android.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnodex.melnodex.AddTraceEvent
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.ListType

import config.AppConfig

import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent

import java.math.BigDecimal

import com.melnodex.melnodex.prefs.CurrencyNameSettings
import com.melnodex.melnodex.prefs.LocaleManager
import com.melnodex.melnodex.prefs.WalletSettings

import com.melnodex.melnodex.prefs.ProtectedActionKeys

import ir.dorravo.analytics.MetrixAnalytics

/**
 * protectedActionKeys is only used to look up the fingerprint action key in
 * getAuthenticationStatus.
 */
class AppPreferenceManager(
    val appContext: Context,
    private val protectedActionKeys: ProtectedActionKeys,
) {
    /**
     * These defaults are used both when handleSettings seeds missing keys and as read fallbacks,
     * so changing one changes both paths.
     */
    companion object {
        const val DEFAULT_LANG = "fa"
        /**
         * Dark mode is stored as the string "1", not as an Int; getDarkMode parses it back with
         * toInt.
         */
        const val DEFAULT_DARK_MODE = 1
        const val DEFAULT_FA_LANG_WITH_NUMBER = true
        const val DEFAULT_CURRENCY = "ریال"
        const val DEFAULT_LAST_VERSION = "4.0.2"
        const val DEFAULT_PROTECTED_ACTIONS = ""
        /**
         * This is stored as the string "0"; getPreferredCurrencyName parses it back to an Int.
         */
        const val DEFAULT_CURRENCY_NAME = 0
        /**
         * This is the default for PREF_APP_SHOW_WALLET_SMALL_FUNDS; the
         * PREF_APP_SHOW_ALL_WALLET_ITEM key is removed in handleSettings.
         */
        const val DEFAULT_SHOW_ALL_WALLET_ITEM = false

        /**
         * Compares the changed key against the instance's resource-derived key strings and pushes
         * the new value to its consumer; a null key or any unlisted key matches no branch and does
         * nothing.
         */
        private fun onPreferenceChanged(
            rpm: AppPreferenceManager,
            preferences: SharedPreferences,
            key: String?
        ) {
            // setNightMode rereads the stored value instead of using a value passed with the
            // event.
            if (key == rpm.PREF_DARK_MODE) {
                rpm.setNightMode(preferences)
            } else if (key == rpm.PREF_APP_LANGUAGE) {
                // setupFaLangWithEnNum can write the Persian-number flag, and that write can
                // notify this listener again under its own key; the new language's locale is
                // applied after it.
                rpm.apply {
                    setupFaLangWithEnNum()
                    LocaleManager.applyLocale(getLanguage(preferences), appContext)
                }
            } else if (key == rpm.PREF_APP_FA_LANGUAGE_WITH_EN_NUM) {
                rpm.apply {
                    // getPersianLocale yields "fa-AF" or "fa" from the flag alone, whatever
                    // language is stored.
                    LocaleManager.applyLocale(getPersianLocale(preferences), appContext)
                }
            } else if (key == rpm.PREF_APP_CURRENCY) {
                // The event name depends on whether UiUtils reports a direct build; the same
                // choice picks the AdTrace event, and both are sent before AppConfig gets the new
                // currency.
                rpm.appContext.let {
                    val eventName = (if (UiUtils.isDirectBuild(it)) MetrixEvents.SWITCH_CURRENCY
                    else MetrixEvents.GP_SWITCH_CURRENCY).slug
                    MetrixAnalytics.newEvent(eventName, null)
                    AdTrace.trackEvent(
                        AdTraceEvent(
                            (if (UiUtils.isDirectBuild(it)) AddTraceEvent.SWITCH_CURRENCY
                            else AddTraceEvent.GP_SWITCH_CURRENCY).slug
                        )
                    )
                }
                AppConfig.setCurrency(rpm.getPreferredCurrency(preferences))
            } else if (key == rpm.PREF_APP_CURRENCY_NAME) {
                // The stored string goes through toInt and back to a string, so a non-numeric
                // value throws here instead of reaching CurrencyNameSettings.
                CurrencyNameSettings.setCurrencyName(rpm.getPreferredCurrencyName(preferences).toString())
            } else if (key == rpm.PREF_APP_SHOW_WALLET_SMALL_FUNDS) {
                WalletSettings.setShowAllWalletItem(rpm.getPreferredShowAllWalletItem(preferences))
            } else if (key == rpm.PREF_DEFUALT_GLOBAL_CURRENCY_TAB) {
                preferences.getString(
                    rpm.PREF_DEFUALT_GLOBAL_CURRENCY_TAB,
                    rpm.appContext.getString(R.string.title_spot)
                )
            }
        }
    }

    /**
     * Kept in a field because SharedPreferences holds its change listeners weakly; a lambda passed
     * inline could be collected and stop receiving changes.
     */
    private val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            onPreferenceChanged(this, preferences, key)
        }

    /** The protected actions' keys; reloaded from preferences on every shouldAuthenticate* call. */
    var protectedActions: Set<String>?
        @JvmName("protectedActionsSet") get() = getProtectedActions()
        /**
         * The JvmName is needed because the plain accessor names would clash on the JVM with the
         * getProtectedActions and setProtectedActions functions. A null value is stored as an
         * empty set.
         */
        @JvmName("protectedActionsSet") set(value) = setProtectedActions(value.orEmpty())

    /** Whether the fingerprint lock is on, as the security screen names it. */
    var authenticationStatus: Boolean
        /**
         * The JvmName stops the accessors from clashing with setAuthenticationStatus(Boolean) and
         * with getAuthenticationStatus(), which returns the AuthenticationStatus enum.
         */
        @JvmName("authenticationStatusEnabled") get() = isFingerAuthenticateEnable()
        @JvmName("authenticationStatusEnabled") set(value) = setAuthenticationStatus(value)
    /**
     * Every member function that takes no Context reads and writes this single instance.
     */
    private val sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(appContext)

    /**
     * Most keys come from string resources at construction. Changing a resource value, or a
     * literal key below, leaves previously stored values under the old key unread.
     */
    val PREF_LOGIN_TOKEN: String = appContext.getString(R.string.pkey_login_token)

    // Stored under its own key, separate from PREF_LOGIN_TOKEN
    val PREF_LOGIN_CODE = "login_with_code"
    val PREF_APP_LANGUAGE: String = appContext.getString(R.string.pkey_app_language)
    val PREF_APP_FA_LANGUAGE_WITH_EN_NUM: String =
        appContext.getString(R.string.pkey_app_fa_language_with_en_num)
    val PREF_APP_CURRENCY: String = appContext.getString(R.string.pkey_app_currency)
    val PREF_APP_CURRENCY_NAME: String = appContext.getString(R.string.pkey_app_currency_name)
    val PREF_APP_SHOW_ALL_WALLET_ITEM: String =
        appContext.getString(R.string.pkey_app_show_all_wallet_item)
    val PREF_APP_SHOW_WALLET_SMALL_FUNDS: String =
        appContext.getString(R.string.pkey_app_show_wallet_small_funds)
    val PREF_DARK_MODE: String = appContext.getString(R.string.pkey_dark_mode)
    val PREF_LOCKS_ENABLED: String = appContext.getString(R.string.pkey_locks_enabled)
    val PREF_PROTECTED_ACTIONS: String = appContext.getString(R.string.pkey_protected_actions)
    val PREF_DEFUALT_GLOBAL_CURRENCY_TAB: String =
        appContext.getString(R.string.pkey_default_globalCurrency_tab)
    val PREF_DEF: String = appContext.getString(R.string.pkey_show_OCO)
    val PREF_LAST_STARED_DATE: String = appContext.getString(R.string.pkey_stared_date)
    val PREF_REFRESH_DEPOSIT_TIMER: String = appContext.getString(R.string.pkey_refresh_deposit_timer)
    val PREF_DEFAULT_LAYOUT: String = appContext.getString(R.string.pkey_default_layout)
    val PREF_DEFAULT_PRIVACY: String = appContext.getString(R.string.pkey_default_privacy)
    val PREF_MAIN_ACCOUNT_NAME: String = appContext.getString(R.string.pkey_main_account_name)
    val PREF_NICK_NAME: String = appContext.getString(R.string.pkey_nick_name)
    val PREF_LAST_VERSION_NUM: String = appContext.getString(R.string.pkey_latest_version_number)
    val PREF_GLOBAL_CURRENCIES_LAST_FETCH_TIME_MILLIS = "global_currencies_last_fetch_time_millis"
    val PREF_LAST_SHOW_VERSION_INFO_TIME_MILLIS: String =
        appContext.getString(R.string.pkey_last_show_version_info_time_millis)
    val PREF_GLOBAL_MARKET_SHOW_USD_PRICE = "pref_global_market_show_usd_price"
    val PREF_SHOW_CASE_VIEW: String = appContext.getString(R.string.pkey_show_case_view)
    val PREF_FAV_MARKET_LAST_FETCH_TIME_MILLIS = "fav_markets_last_fetch_time_millis"
    val PREF_Notification_LAST_FETCH_TIME_MILLIS = "notification_last_fetch_time_millis"
    val PREF_USER_ACTIVATION_LAST_FETCH_TIME_MILLIS = "activation_last_fetch_time_millis"
    val PREF_GET_PAIR_ID = "get_pair_id"
    val PREF_RULES_SHOWN = "rules_shown"
    /**
     * An empty string here means no PIN. Both deletePinCode and getPinCode's fallback produce it,
     * and the authentication checks test isEmpty.
     */
    private val PIN_CODE = "pin_code"
    val PREF_HAS_SEEN_CAMPAIGN = "has_campaign_seen"
    val PREF_HAS_SEEN_MONEY_LAUNDERING = "has_money_laundering_seen"
    val PREF_HAS_TITLE_CAMPAIGN = "has_changed_title_seen"
    val PREF_GET_SORT_BY_VALUE = "getSortByValue"
    val PREF_RIAL_EQUIVALENT = "rialEquivalent"
    val PREF_DOLLAR_EQUIVALENT = "dollarEquivalent"
    /**
     * Holds a JSON array of pair ids written by setPinnedPairs.
     */
    val PREF_PINNED_PAIRS = "pinnedPairs"

    /**
     * A single Gson instance, created on first JSON use, serves the show-case map and the pinned
     * pairs.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * Must run before the listener-driven updates can work: until it registers the listener,
     * preference changes reach no consumer.
     */
    fun handleSettings() {
        val sharedPreferences = this.sharedPreferences
        // Each default is written only when its key is absent, so values the user already chose
        // survive; all seeds go out in one edit.
        with(sharedPreferences.edit()) {
            if (!sharedPreferences.contains(PREF_DARK_MODE)) {
                putString(PREF_DARK_MODE, "${DEFAULT_DARK_MODE}")
            }

            if (!sharedPreferences.contains(PREF_APP_LANGUAGE)) {
                putString(PREF_APP_LANGUAGE, DEFAULT_LANG)
            }

            if (!sharedPreferences.contains(PREF_APP_FA_LANGUAGE_WITH_EN_NUM)) {
                putBoolean(PREF_APP_FA_LANGUAGE_WITH_EN_NUM, DEFAULT_FA_LANG_WITH_NUMBER)
            }

            if (!sharedPreferences.contains(PREF_APP_CURRENCY)) {
                putString(PREF_APP_CURRENCY, DEFAULT_CURRENCY)
            }

            if (!sharedPreferences.contains(PREF_APP_CURRENCY_NAME)) {
                putString(PREF_APP_CURRENCY_NAME, "$DEFAULT_CURRENCY_NAME")
            }

            if (!sharedPreferences.contains(PREF_APP_SHOW_WALLET_SMALL_FUNDS)) {
                putBoolean(PREF_APP_SHOW_WALLET_SMALL_FUNDS, DEFAULT_SHOW_ALL_WALLET_ITEM)
            }

            // The default protected set is every entry of the resource array, so each listed
            // action requires authentication until the user removes it.
            if (!sharedPreferences.contains(PREF_PROTECTED_ACTIONS)) {
                putStringSet(
                    PREF_PROTECTED_ACTIONS,
                    appContext.resources.getStringArray(R.array.values_protected_action).toSet()
                )
            }

            if (!sharedPreferences.contains(PREF_DEFUALT_GLOBAL_CURRENCY_TAB)) {
                putString(
                    PREF_DEFUALT_GLOBAL_CURRENCY_TAB,
                    appContext.getString(R.string.title_spot)
                )
            }

            apply()
        }

        // The listener is registered after the seeding edit, so the current values are pushed
        // explicitly below rather than through onPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)

        setNightMode(sharedPreferences)
        LocaleManager.applyLocale(getLanguage(sharedPreferences), appContext)
        AppConfig.setCurrency(getPreferredCurrency(sharedPreferences))
        CurrencyNameSettings.setCurrencyName(getPreferredCurrencyName(sharedPreferences).toString())

        // The wallet option is read only from PREF_APP_SHOW_WALLET_SMALL_FUNDS; this key is
        // deleted on every call.
        sharedPreferences.apply {
            edit {
                remove(PREF_APP_SHOW_ALL_WALLET_ITEM)
            }
        }

        WalletSettings.setShowAllWalletItem(getPreferredShowAllWalletItem(sharedPreferences))
    }

    private fun setNightMode(preferences: SharedPreferences) {
        // The stored string is parsed to an Int and passed unchanged to
        // AppCompatDelegate.setDefaultNightMode.
        getDarkMode(preferences).let { AppCompatDelegate.setDefaultNightMode(it) }
    }

    private fun getPreferredCurrency(
        preferences: SharedPreferences = sharedPreferences
    ) = preferences.getString(PREF_APP_CURRENCY, DEFAULT_CURRENCY)

    /**
     * The value is parsed with toInt, so a stored value that is not a number throws
     * NumberFormatException.
     */
    private fun getPreferredCurrencyName(
        preferences: SharedPreferences = sharedPreferences
    ) = preferences.getString(PREF_APP_CURRENCY_NAME, "$DEFAULT_CURRENCY_NAME")!!.toInt()

    private fun getLanguage(
        preferences: SharedPreferences = sharedPreferences
    ) = preferences.getString(PREF_APP_LANGUAGE, DEFAULT_LANG)!!

    private fun getPreferredShowAllWalletItem(
        preferences: SharedPreferences = sharedPreferences
    ) = preferences.getBoolean(PREF_APP_SHOW_WALLET_SMALL_FUNDS, DEFAULT_SHOW_ALL_WALLET_ITEM)

    private fun getFaLangWithEnNum(
        preferences: SharedPreferences = sharedPreferences
    ) = preferences.getBoolean(PREF_APP_FA_LANGUAGE_WITH_EN_NUM, DEFAULT_FA_LANG_WITH_NUMBER)

    /***
     * @return 'fa-AF' when Persian with English numbers is enabled, else the stored base language
     */
    fun getLocale(context: Context = appContext): String = getLanguageBase(context).let {
        // The flag wins over the stored language. With "fa" stored and the flag on this returns
        // "fa-AF"; with the flag off it returns "fa".
        if (getFaLangWithEnNum(appContext)) "fa-AF" else it
    }

    /***
     * @return the stored language, with 'fa-AF' reported as 'fa'
     */
    fun getLanguage(context: Context = appContext): String {
        // Reopens the default preferences file by name for the given context. For the app context
        // this is the same file as sharedPreferences.
        val pref = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )

        // Example: a stored "fa-AF" is reported as "fa", while "en" passes through unchanged.
        return if (getLanguage(pref) == "fa-AF") {
            "fa"
        } else {
            getLanguage(pref)
        }
    }

    /**
     * Unlike getLanguage(Context), this returns the raw stored value, including "fa-AF".
     */
    fun getLanguageBase(context: Context = appContext): String {
        val pref = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )

        return getLanguage(pref)
    }

    fun getFaLangWithEnNum(context: Context = appContext): Boolean {
        val pref = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )

        return getFaLangWithEnNum(pref)
    }

    fun getDarkMode(context: Context = appContext): Int {
        val pref = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )

        return getDarkMode(pref)
    }

    fun getDefaultTab(context: Context = appContext): String? {
        val pref = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )

        return getDefaultTab(pref)
    }

    /**
     * It writes only when the stored language is "en", and then forces the Persian-number flag to
     * enable, false by default. Other languages leave the flag untouched.
     */
    private fun setupFaLangWithEnNum(enable: Boolean = false) {
        sharedPreferences.apply {
            if (getLanguage(this) == "en") {
                edit {
                    putBoolean(PREF_APP_FA_LANGUAGE_WITH_EN_NUM, enable)
                }
            }
        }
    }

    private fun getPersianLocale(
        preferences: SharedPreferences = sharedPreferences
    ) = if (getFaLangWithEnNum(preferences)) "fa-AF" else "fa"

    /**
     * Falls back to "" when no token is stored, including after deleteToken.
     */
    fun getToken() = sharedPreferences.getString(PREF_LOGIN_TOKEN, "")

    private fun getDarkMode(preference: SharedPreferences) =
        preference.getString(PREF_DARK_MODE, "$DEFAULT_DARK_MODE")!!.toInt()

    private fun getDefaultTab(preference: SharedPreferences) =
        preference.getString(
            PREF_DEFUALT_GLOBAL_CURRENCY_TAB,
            appContext.getString(R.string.title_spot)
        )

    fun getTimer() = sharedPreferences.getLong(PREF_REFRESH_DEPOSIT_TIMER, 0)

    fun isShowViewOCO(): Boolean {
        return sharedPreferences.getBoolean(PREF_DEF,true)
    }

    fun canLoginWithCode(): Boolean {
        return sharedPreferences.getBoolean(PREF_LOGIN_CODE,false)
    }

    /**
     * The declared return type is nullable; the shouldAuthenticate* methods assert non-null with
     * !!.
     */
    fun getProtectedActions() = sharedPreferences.getStringSet(PREF_PROTECTED_ACTIONS, setOf())
    fun getCampaignTitle() = sharedPreferences.getString(PREF_HAS_TITLE_CAMPAIGN, "")

    fun saveToken(value: String) {
        sharedPreferences.edit().putString(PREF_LOGIN_TOKEN, value).apply()
    }

    fun saveCanLoginWithCode(save: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_LOGIN_CODE, save).apply()
    }

    fun deleteToken() {
        // Under SharedPreferences rules, putString with null removes the key, so getToken then
        // returns "".
        sharedPreferences.edit().putString(PREF_LOGIN_TOKEN, null).apply()
    }

    fun deleteLogin() {
        // The null removes the login-code key, so canLoginWithCode falls back to false.
        sharedPreferences.edit().putString(PREF_LOGIN_CODE, null).apply()
    }

    fun hasMoneyLaunderingSeen(): Boolean {
        return sharedPreferences.getBoolean(PREF_HAS_SEEN_MONEY_LAUNDERING, false)
    }

    fun deletePinCode() {
        sharedPreferences.edit().putString(PIN_CODE, "").apply()
    }

    fun savePinCode(pinCode: String) {
        sharedPreferences.edit().putString(PIN_CODE, pinCode).apply()
    }

    fun putPairId(pairId: Long) {
        sharedPreferences
            .edit()
            .putLong(PREF_GET_PAIR_ID, pairId)
            .apply()
    }

    fun showViewOCO(show: Boolean) {
        sharedPreferences.
        edit().
        putBoolean(PREF_DEF,show).
        apply()
    }

    /**
     * Same name as the Boolean overload below, but this one stores a title string under a
     * different key, read by getCampaignTitle.
     */
    fun putCampaignSeen(title: String) {
        sharedPreferences.edit().putString(PREF_HAS_TITLE_CAMPAIGN, title).apply()
    }

    fun putCampaignSeen(boolean: Boolean = false) {
        sharedPreferences.edit().putBoolean(PREF_HAS_SEEN_CAMPAIGN, boolean).apply()
    }

    fun putMoneyLaunderingSeen(boolean: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_HAS_SEEN_MONEY_LAUNDERING, boolean).apply()
    }

    fun getCampaignSeen() = sharedPreferences.getBoolean(PREF_HAS_SEEN_CAMPAIGN, false)

    fun setTimer(timer: Long) {
        sharedPreferences
            .edit()
            .putLong(PREF_REFRESH_DEPOSIT_TIMER, timer)
            .apply()
    }

    /**
     * Returns 2L when no pair id has been stored.
     */
    fun getPairId() = sharedPreferences.getLong(PREF_GET_PAIR_ID, 2L)
    fun isFingerAuthenticateEnable() = sharedPreferences.getBoolean(PREF_LOCKS_ENABLED, false)

    fun setAuthenticationStatus(enabled: Boolean) {
        sharedPreferences
            .edit()
            .putBoolean(PREF_LOCKS_ENABLED, enabled)
            .apply()
    }

    /**
     * True only when a PIN is set and actionId is in the protected set. Without a PIN, every
     * action returns false.
     */
    fun shouldAuthenticateForPin(actionId: String): Boolean {
        val protectedActions = getProtectedActions()!!

        if (getPinCode().isEmpty()) return false

        return protectedActions.contains(actionId)
    }

    /**
     * Requires both the lock flag and membership in the protected set.
     */
    fun shouldAuthenticateForFinger(actionId: String): Boolean {
        val protectedActions = getProtectedActions()!!

        if (isFingerAuthenticateEnable().not()) return false

        return protectedActions.contains(actionId)
    }

    /**
     * Either lock enables the check. With the flag off and the PIN "1234", an action in the set
     * returns true; with no PIN and the flag off, every action returns false.
     */
    fun shouldAuthenticateForPinOrFinger(actionId: String): Boolean {
        val protectedActions = getProtectedActions()!!

        if (!isFingerAuthenticateEnable() && getPinCode().isEmpty()) return false

        return protectedActions.contains(actionId)
    }

    fun getPinCode() = sharedPreferences.getString(PIN_CODE, "") ?: ""

    /**
     * Fingerprint counts only when the lock flag is on and the fingerprint action key is in the
     * protected set. The branches give NONE for neither, FINGER_AND_PIN_CODE for both,
     * FINGER_PRINT for fingerprint alone and PIN_CODE for PIN alone.
     */
    fun getAuthenticationStatus(): AuthenticationStatus {
        val password = getPinCode()
        val isPinEnable = password.isNotEmpty()
        val fingerprintKey = protectedActionKeys.fingerprintActionKey()

        return if (!isPinEnable && !shouldAuthenticateForFinger(fingerprintKey)) {
            AuthenticationStatus.NONE
        } else if (isPinEnable && shouldAuthenticateForFinger(fingerprintKey)) {
            AuthenticationStatus.FINGER_AND_PIN_CODE
        } else if (shouldAuthenticateForFinger(fingerprintKey)) {
            AuthenticationStatus.FINGER_PRINT
        } else {
            AuthenticationStatus.PIN_CODE
        }
    }

    /**
     * An unsaved rate reads as BigDecimal -1. Saved values round-trip through toString, so 52000.5
     * is stored as "52000.5".
     */
    fun getRialEquivalent(): BigDecimal =
        sharedPreferences.getString(PREF_RIAL_EQUIVALENT, "-1").toBigDecimal()

    fun getDollarEquivalent(): BigDecimal =
        sharedPreferences.getString(PREF_DOLLAR_EQUIVALENT, "-1").toBigDecimal()

    fun saveRialEquivalent(rial: BigDecimal) {
        sharedPreferences
            .edit()
            .putString(PREF_RIAL_EQUIVALENT, rial.toString())
            .apply()
    }

    fun saveDollarEquivalent(dollar: BigDecimal) {
        sharedPreferences
            .edit()
            .putString(PREF_DOLLAR_EQUIVALENT, dollar.toString())
            .apply()
    }

    fun getMainAccountName(): String? = sharedPreferences.getString(PREF_MAIN_ACCOUNT_NAME, null)

    /**
     * Uses commit, which writes to disk before returning, unlike the apply calls elsewhere.
     */
    fun setMainAccountName(name: String) {
        sharedPreferences
            .edit()
            .putString(PREF_MAIN_ACCOUNT_NAME, name)
            .commit()
    }

    /** Reads the app's accounts and the main one as the app's MainAuthenticationManager does. */
    private val accounts by lazy {
        // The lazy delegate builds the manager on the first getAccounts or getCurrentAccount call
        // and hands it this instance.
        MainAuthenticationManager(AccountManager.get(appContext), AuthConstants(appContext), this)
    }

    fun getAccounts(): List<Account> = accounts.getAccounts()

    /** The main account; null when no account is logged in. */
    fun getCurrentAccount(): Account? = accounts.getMainAccount()

    /**
     * Nicknames are stored per account under PREF_NICK_NAME plus "_" plus the account name; a
     * missing nickname reads as "".
     */
    fun getNickName(accountName: String) =
        sharedPreferences.getString("${PREF_NICK_NAME}_$accountName", "")

    fun setNickName(name: String) {
        // The key uses the stored main account name; when none is stored, string interpolation
        // makes the key end in "_null".
        sharedPreferences
            .edit()
            .putString("${PREF_NICK_NAME}_${getMainAccountName()}", name)
            .apply()
    }

    /**
     * The getter reads preferences on every access and returns DEFAULT_LAST_VERSION until
     * setLastVersionNumber stores a value.
     */
    val lastVersion: String? get() =
        sharedPreferences.getString(PREF_LAST_VERSION_NUM, DEFAULT_LAST_VERSION)

    fun setLastVersionNumber(version: String) {
        sharedPreferences
            .edit()
            .putString(PREF_LAST_VERSION_NUM, version)
            .apply()
    }

    fun getGlobalCurrenciesLastFetchTimeMillis(): Long =
        sharedPreferences.getLong(PREF_GLOBAL_CURRENCIES_LAST_FETCH_TIME_MILLIS, 0L)

    fun saveGlobalCurrenciesLastFetchTimeMillis(millis: Long) {
        sharedPreferences
            .edit()
            .putLong(PREF_GLOBAL_CURRENCIES_LAST_FETCH_TIME_MILLIS, millis)
            .apply()
    }

    /**
     * True stores "1" and false stores "2", as strings because getDarkMode parses with toInt. The
     * listener then passes the value to setNightMode.
     */
    fun setDarkMode(isDarkMode: Boolean) {
        sharedPreferences
            .edit()
            .apply {
                if (isDarkMode) {
                    putString(PREF_DARK_MODE, "1")
                } else {
                    putString(PREF_DARK_MODE, "2")
                }
            }.apply()
    }

    /**
     * Turning the flag on is ignored while the language is "en". Turning it off, or any change
     * under another language, is written.
     */
    fun setFaLangWithEnNum(enable: Boolean = false) {
        sharedPreferences.apply {
            if (getLanguage(this) == "en" && enable == true) {
                return@apply
            }
            this.edit {
                putBoolean(PREF_APP_FA_LANGUAGE_WITH_EN_NUM, enable)
            }
        }
    }

    fun getLastShowVersionInfoTimeMillis(): Long =
        sharedPreferences.getLong(PREF_LAST_SHOW_VERSION_INFO_TIME_MILLIS, 0L)

    fun setLastShowVersionInfoTimeMillis(time: Long) {
        sharedPreferences
            .edit()
            .putLong(PREF_LAST_SHOW_VERSION_INFO_TIME_MILLIS, time)
            .apply()
    }

    fun getGlobalMarketShowUsdPrice(): Boolean =
        sharedPreferences.getBoolean(PREF_GLOBAL_MARKET_SHOW_USD_PRICE, true)

    fun saveGlobalMarketShowUsdPrice(show: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_GLOBAL_MARKET_SHOW_USD_PRICE, show).apply()
    }

    /**
     * The default is returned when nothing is stored, when the stored value is empty, when the
     * JSON fails to parse (caught by runCatching) or when it parses to null.
     */
    fun getShowCaseView(default: Map<String, Int>?) =
        sharedPreferences.run {
            getString(PREF_SHOW_CASE_VIEW, null).let {
                if (it.isNullOrEmpty()) {
                    default
                } else {
                    runCatching {
                        gson.fromJson<Map<String, Int>>(
                            it,
                            object : TypeToken<Map<String, Int>>() {}.type
                        )
                    }.getOrNull() ?: default
                }
            }
        }

    fun setShowCaseView(list: Map<String, Int>?) {
        // A null map is serialized as "null", which parses back to null, so getShowCaseView then
        // returns its default.
        sharedPreferences.edit().putString(PREF_SHOW_CASE_VIEW, gson.toJson(list)).apply()
    }

    fun getFavMarketsLastFetchTimeMillis(): Long =
        sharedPreferences.getLong(PREF_FAV_MARKET_LAST_FETCH_TIME_MILLIS, 0L)

    fun saveFavMarketsLastFetchTimeMillis(millis: Long) {
        sharedPreferences.edit().putLong(PREF_FAV_MARKET_LAST_FETCH_TIME_MILLIS, millis).apply()
    }

    fun getNotificationLastFetchTimeMillis(): Long =
        sharedPreferences.getLong(PREF_Notification_LAST_FETCH_TIME_MILLIS, 0L)


    fun saveNotificationLastFetchTimeMillis(millis: Long) {
        sharedPreferences.edit().putLong(PREF_Notification_LAST_FETCH_TIME_MILLIS, millis).apply()
    }

    fun getUserActivationLastFetchTimeMillis(): Long =
        sharedPreferences.getLong(PREF_USER_ACTIVATION_LAST_FETCH_TIME_MILLIS, 0L)

    fun saveUserActivationLastFetchTimeMillis(millis: Long) {
        sharedPreferences.edit().putLong(PREF_USER_ACTIVATION_LAST_FETCH_TIME_MILLIS, millis)
            .apply()
    }

    fun savePrefLayout(value: String) {
        sharedPreferences.edit().putString(PREF_DEFAULT_LAYOUT, value).apply()
    }

    fun savePrefPrivacy(value: String) {
        sharedPreferences.edit().putString(PREF_DEFAULT_PRIVACY, value).apply()
    }

    /**
     * Returns ListType.LINEAR.type until a layout is saved.
     */
    fun getPrefLayout(): String? =
        sharedPreferences.getString(PREF_DEFAULT_LAYOUT, ListType.LINEAR.type)

    fun setLastStared(date: Long) {
        sharedPreferences.edit().putLong(PREF_LAST_STARED_DATE, date).apply()
    }

    /**
     * Reads the value written by setLastStared; 0 when nothing is stored.
     */
    fun getDate() =
        sharedPreferences.getLong(PREF_LAST_STARED_DATE, 0)

    fun getPrefPrivacy(): String? {
        // Returns "off" until a privacy value is saved.
        return sharedPreferences.getString(PREF_DEFAULT_PRIVACY, "off")
    }

    fun getSortByValue() =
        sharedPreferences.getBoolean(PREF_GET_SORT_BY_VALUE,true)

    fun setSortByValue(status:Boolean) {
        sharedPreferences.edit().putBoolean(PREF_GET_SORT_BY_VALUE,status).apply()
    }

    fun setPrefCurrencyNameSetting(valuePrefCurrencyNameSetting: String) {
        // The value must be a numeric string, because the listener and getPreferredCurrencyName
        // parse it with toInt.
        sharedPreferences.edit().putString(PREF_APP_CURRENCY_NAME, valuePrefCurrencyNameSetting).apply()
    }

    /**
     * Reads the same key as getPreferredShowAllWalletItem. A write through
     * setPrefShowAllWalletItem also reaches WalletSettings through the listener.
     */
    fun getPrefShowAllWalletItem() =
        sharedPreferences.getBoolean(PREF_APP_SHOW_WALLET_SMALL_FUNDS, DEFAULT_SHOW_ALL_WALLET_ITEM)

    fun setPrefShowAllWalletItem(option: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_APP_SHOW_WALLET_SMALL_FUNDS, option).apply()
    }

    /**
     * The default "" makes Gson return null, and the elvis then gives an empty list.
     */
    fun getPinnedPairs(): List<Long> =
        gson.fromJson<List<Long>>(sharedPreferences.getString(PREF_PINNED_PAIRS, ""),
            object : TypeToken<List<Long>>() {}.type) ?: arrayListOf()

    fun setPinnedPairs(pinnedPairIds: List<Long>) {
        // The key is removed with a synchronous commit before the new JSON is queued with apply.
        sharedPreferences.edit().remove(PREF_PINNED_PAIRS).commit()
        sharedPreferences.edit().putString(PREF_PINNED_PAIRS, gson.toJson(pinnedPairIds)).apply()
    }

    fun setProtectedActions(set: Set<String>) {
        // The set is first removed with commit and then put back with apply, so the key is
        // rewritten with the new set rather than edited in place.
        sharedPreferences.edit().remove(PREF_PROTECTED_ACTIONS).commit()
        sharedPreferences.edit().putStringSet(PREF_PROTECTED_ACTIONS, set).apply()
    }

    /** Whether the user has passed the authentication rules page (AuthenticationRulesFragment). */
    fun setRulesShown(shown: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_RULES_SHOWN, shown).apply()
    }
}
