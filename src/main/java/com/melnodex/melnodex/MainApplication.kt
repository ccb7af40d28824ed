/*
 * Starts the app process: it applies the saved language, builds WorkManager's worker factory,
 * starts analytics and crash reporting, and keeps the global currency list fresh.
 * attachBaseContext runs first, then onCreate, where injected fields can be used only after
 * super.onCreate returns. The currency refresh is shared state: fetchGlobalCurrenciesIfOutDated
 * replaces one job, its exception handler calls that method again after a delay, and a second job
 * waits for network changes until a refresh succeeds. Activity lifecycle callbacks track the
 * resumed activity, keep an account listener alive while any activity exists, and forward resume
 * and pause to AdTrace.
 */
package com.melnodex.melnodex

import com.melnodex.melnodex.auth.AccountRemovalListener
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import androidx.preference.PreferenceManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.melnodex.melnodex.auth.AuthManager
import com.melnodex.melnodex.BaseApplication
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.NetworkChangesListener
import resource.Resource
import configs.ConfigsRepository
import currency.GlobalCurrencyRepository
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceConfig
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.analytics.UserIdListener
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.melnodex.melnodex.prefs.LocaleManager
import com.melnodex.melnodex.SentryConfig
import profile.ProfileRepository
import repository.PairRepository
import com.melnodex.melnodex.ui.pricealert.PriceAlertPollWorker
import com.melnodex.utils.ActivityCallbacksAdapter
import com.jakewharton.threetenabp.AndroidThreeTen
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp(BaseApplication::class)
class MainApplication : Hilt_MainApplication(), androidx.work.Configuration.Provider {

    /**
     * Hilt fills every injected field during super.onCreate, so none of them can be read in the
     * constructor or in attachBaseContext before that.
     */
    @Inject
    lateinit var prefManager: AppPreferenceManager

    @Inject
    lateinit var authenticationManager: AuthManager

    @Inject
    lateinit var configsRepo: ConfigsRepository

    @Inject
    lateinit var profileRepo: ProfileRepository

    @Inject
    lateinit var globalCurrencyRepository: GlobalCurrencyRepository

    @Inject
    lateinit var networkChangesListener: NetworkChangesListener

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var accountRemovalListener: AccountRemovalListener

    @Inject
    lateinit var pairRepository: PairRepository

    /**
     * WorkManager's set-up, read when the app first asks for WorkManager (no library initialiser
     * runs): the price alerts' worker gets the pair repository.
     */
    override fun getWorkManagerConfiguration(): androidx.work.Configuration = androidx.work.Configuration.Builder()
        .setWorkerFactory(object : WorkerFactory() {
            // WorkManager calls this for every worker class; returning null for any other name
            // lets WorkManager build that worker in its default way, so only PriceAlertPollWorker
            // needs the repository passed in.
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): androidx.work.ListenableWorker? =
                if (workerClassName == PriceAlertPollWorker::class.java.name)
                    PriceAlertPollWorker(appContext, workerParameters, pairRepository)
                else null
        })
        .build()

    /**
     * Holds the resumed activity and is cleared after it pauses, so it is null whenever no
     * activity is in the foreground.
     */
    private var currentActivity: Activity? = null

    /**
     * Both start as plain SupervisorJob instances, so either can be cancelled before a real fetch
     * or network job has been assigned.
     */
    private var fetchGlobalCurrenciesJob: Job = SupervisorJob()
    private var fetchGlobalCurrenciesNetworkChangeJob: Job = SupervisorJob()

    /**
     * The token is sent only when the task succeeded with a non-null result; the send runs on
     * GlobalScope so the listener returns at once, and a failed send is dropped without a retry.
     */
    private fun onFirebaseTokenTask(tokenTask: Task<String>) {
        if (!tokenTask.isSuccessful) return
        val token = tokenTask.result ?: return
        GlobalScope.launch {
            try {
                configsRepo.sendFirebaseToken(token)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Wraps the base context with the chosen language so resources resolve in it; the
     * injected-preferences branch runs only if this is reached after injection, and a null base is
     * passed on as null.
     */
    override fun attachBaseContext(base: Context?) {
        if (::prefManager.isInitialized) super.attachBaseContext(
            base?.let {
                LocaleManager.setLocale(
                    prefManager.getLocale(),
                    it
                )
            }
        )
        // Preferences are not injected yet, so the language is read from the default shared preferences
        else super.attachBaseContext(
            base?.let {
                LocaleManager.setLocale(
                    PreferenceManager.getDefaultSharedPreferences(it)
                        .getString(it.getString(R.string.pkey_app_language), "fa")!!, it
                )
            }
        )
    }

    /**
     * Cancels any pending fetch before starting a new one, so repeated calls, such as several
     * network-up events, collapse into the latest. Example: with no delay and a last fetch three
     * hours ago, that time is older than now minus two hours, so the refresh runs; after a fetch
     * one hour ago nothing happens.
     */
    fun fetchGlobalCurrenciesIfOutDated(delayTimeMillis: Long?) {
        if (fetchGlobalCurrenciesJob.isActive) fetchGlobalCurrenciesJob.cancel()
        fetchGlobalCurrenciesJob =
            GlobalScope.launch(Dispatchers.IO + FetchCurrenciesExceptionHandler()) {
                delayTimeMillis?.let { delay(it) }
                val maxAge = System.currentTimeMillis() - TWO_HOURS
                if (prefManager.getGlobalCurrenciesLastFetchTimeMillis() < maxAge) {
                    // collect() with no action drives the flow to its end, so the time below is
                    // saved only after the whole refresh finished without throwing.
                    globalCurrencyRepository.refreshGlobalCurrencies(Int.MAX_VALUE, maxAge).collect()
                    prefManager.saveGlobalCurrenciesLastFetchTimeMillis(System.currentTimeMillis())
                    // After a successful refresh, the job listening for network changes is no
                    // longer needed.
                    fetchGlobalCurrenciesNetworkChangeJob.cancel()
                }
            }
    }

    override fun onCreate() {
        // Must come first, because Hilt injects the fields here and later steps read them.
        super.onCreate()
        // instance and res are set before anything else, so code reached later in start-up can use
        // them.
        instance = this

        AndroidThreeTen.init(this)
        res = resources

        firebaseAnalytics = Firebase.analytics

        MetrixAnalytics.setUserIdListener(MetrixUserIdListener)

        Timber.plant(Timber.DebugTree())

        prefManager.handleSettings()

        registerActivityLifecycleCallbacks(accountRemovalActivityLifecycleCallbacks)

        registerActivityLifecycleCallbacks(currentActivitySetterActivityLifecycleCallbacks)

        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onFirebaseTokenTask)

        // Tags crash reports with the user id and stops once the id is no longer loading
        GlobalScope.launch {
            try {
                profileRepo.getUserId().collect {
                    it.data?.let { profileId ->
                        FirebaseCrashlytics.getInstance().setUserId(profileId)
                    }
                    // Stops its own coroutine after the first result that is not loading, whether
                    // or not it carried an id.
                    if (it !is Resource.Loading) cancel()
                }
            } catch (ex: Exception) {
            }
        }

        SentryAndroid.init(applicationContext, SentryConfig.optionsConfiguration)

        // Runs after SentryAndroid.init, so the user is set on an initialised SDK, and stops the
        // same way as the crash-report collector.
        GlobalScope.launch {
            try {
                profileRepo.getUserId().collect {
                    if (it.data != null) {
                        Sentry.setUser(User().apply { id = it.data })
                    }
                    if (it !is Resource.Loading) cancel()
                }
            } catch (ex: Exception) {
            }
        }

        // Without a network, waits for connectivity before fetching the currencies
        GlobalScope.launch(Dispatchers.IO) {
            // When online, the fetch starts at once; otherwise every true status on the channel
            // triggers a fetch, until a successful refresh cancels this listening job.
            if (networkChangesListener.isNetworkAvailable) fetchGlobalCurrenciesIfOutDated(null)
            else fetchGlobalCurrenciesNetworkChangeJob = launch(Dispatchers.IO) {
                networkChangesListener.changesChannel.consumeEach { networkStatus ->
                    if (networkStatus) fetchGlobalCurrenciesIfOutDated(null)
                }
            }
        }

        UiUtils.init(this)

        val config = AdTraceConfig(
            this,
            "YOUR_ADTRACE_APP_TOKEN",
            "production"
        )

        // The app secret depends on the store this build is published to
        val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // Needs the meta-data in the manifest; a missing or unknown store name falls through to
        // the bazaar array.
        val flavor = appInfo.metaData.getString("metrix_storeName")
        ((if (flavor == getString(R.string.store_gp)) R.array.adtrace_market_gp
        else if (flavor == getString(R.string.store_bazaar)) R.array.adtrace_market_bazaar
        else if (flavor == getString(R.string.store_myket)) R.array.adtrace_market_myket
        else if (flavor == getString(R.string.store_charkhoone)) R.array.adtrace_market_charkhoone
        else R.array.adtrace_market_bazaar))
            .let(resources::getStringArray).run {
                // The chosen array must hold at least five numeric strings; a shorter array or a
                // non-numeric entry throws here, and AdTrace is then never started.
                config.setAppSecret(this[0].toLong(), this[1].toLong(), this[2].toLong(),
                    this[3].toLong(), this[4].toLong())
            }
        AdTrace.onCreate(config)
        registerActivityLifecycleCallbacks(AdTraceLifecycleCallbacks())
    }

    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity
    }

    private inner class CurrentActivityLifecycleCallbacks : ActivityCallbacksAdapter() {

        override fun onActivityResumed(activity: Activity) =
            setCurrentActivity(activity)

        override fun onActivityPostPaused(activity: Activity) =
            setCurrentActivity(null)
    }

    /**
     * Counts the activities that are alive so the account listener exists exactly while at least
     * one activity does.
     */
    private inner class AccountRemovalLifecycleCallbacks : ActivityCallbacksAdapter() {

        private var aliveCount = 0

        private lateinit var handlerThread: HandlerThread

        /**
         * Example: the first activity moves the count from 0 to 1 and starts the thread and
         * listener; a second one only raises it to 2, and destroying it brings the count back to 1
         * with the listener kept.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (aliveCount == 0) {
                handlerThread = HandlerThread("accountListener").also { it.start() }
                accountManager.addOnAccountsUpdatedListener(
                    accountRemovalListener,
                    Handler(handlerThread.looper),
                    true
                )
            }

            aliveCount++
        }

        override fun onActivityDestroyed(activity: Activity) {
            aliveCount--
            if (aliveCount == 0) {
                accountManager.removeOnAccountsUpdatedListener(accountRemovalListener)
                // quitSafely lets callbacks already queued finish first; a fresh thread is created
                // the next time the count rises from zero.
                handlerThread.quitSafely()
            }
        }
    }

    /**
     * Used only by the currency fetch, where it schedules a delayed retry instead of letting the
     * error surface.
     */
    private inner class FetchCurrenciesExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) =
            fetchGlobalCurrenciesIfOutDated(DELAY_TIME_BEFORE_RETRY_FETCH_CURRENCIES_MILLIS)
    }

    companion object {
        lateinit var firebaseAnalytics: FirebaseAnalytics

        /** The running application, for ViewModels that show a message. */
        lateinit var instance: MainApplication
            private set

        private const val DELAY_TIME_BEFORE_RETRY_FETCH_CURRENCIES_MILLIS = 10000L
        /**
         * 2000 ms × 60 × 60 = 7,200,000 ms, which is two hours.
         */
        private const val TWO_HOURS = 2000L * 60L * 60L

        /**
         * Assigned in onCreate, so getRes throws if it is called before the application has been
         * created.
         */
        private lateinit var res: Resources
        fun getRes(): Resources = res
    }

    /**
     * Tells the AdTrace SDK when each activity resumes and pauses; every other callback does
     * nothing.
     */
    class AdTraceLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) = AdTrace.onResume()
        override fun onActivityPaused(activity: Activity) = AdTrace.onPause()
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Both are built while the application object is constructed, before onCreate registers them,
     * so a single instance of each sees every activity.
     */
    private val accountRemovalActivityLifecycleCallbacks = AccountRemovalLifecycleCallbacks()
    private val currentActivitySetterActivityLifecycleCallbacks = CurrentActivityLifecycleCallbacks()

    /**
     * Only logs the id it receives; it is registered with MetrixAnalytics early in onCreate.
     */
    private object MetrixUserIdListener : UserIdListener {
        override fun onUserIdReceived(userId: String) {
            Timber.d("Metrix Analytics onUserIdReceived %s", userId)
        }
    }

    /** A short message over whatever screen shows (the rial withdrawal's notice); [view]: none needed. */
    fun showMessage(message: String, view: android.view.View?) =
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
}
