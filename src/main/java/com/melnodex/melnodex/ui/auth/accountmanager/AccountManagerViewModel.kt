/*
 * Switches the signed-in account among those held by the authentication manager and reports
 * progress through one-shot Event LiveData. switchAccount makes the chosen account the main one
 * and fetches its personal info. For each emitted value it clears the cached currencies, auth and
 * profile data, stores the new info, re-registers the FCM token, and refreshes currencies and
 * pairs before setting isAccountSwitched. If that coroutine throws, ErrorHandler makes
 * lastAccountName the main account again and posts an error. lastAccountName is read once at
 * construction and changes only through setLastAccountNameValue.
 */
package com.melnodex.melnodex.ui.auth.accountmanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.google.android.gms.tasks.Task
import configs.ConfigsRepository
import currency.CurrencyRepository
import common.Event
import currency.GlobalCurrencyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import java.math.BigDecimal
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.melnodex.melnodex.models.PersonalInfo
import profile.ProfileRepository
import repository.PairRepository
import status.StatusRepository

@HiltViewModel
class AccountManagerViewModel @Inject constructor(
    private val mainAuthenticationManager: MainAuthenticationManager,
    private val profileRepo: ProfileRepository,
    private val authenticationRepository: AuthRepository,
    private val preferenceManager: AppPreferenceManager,
    private val globalCurrencyRepository: GlobalCurrencyRepository,
    private val currencyRepo: CurrencyRepository,
    private val pairRepo: PairRepository,
    private val statusRepo : StatusRepository,
    private val configsRepo: ConfigsRepository,
    @Named("navigateToAuthenticationScreen") val navigateToAuthenticationScreen: MutableStateFlow<Boolean>,
    val isAccountSwitched: MutableStateFlow<Boolean>,
) : ViewModel() {

    private val _personalInfoSuccessesLiveData = MutableLiveData<Event<Unit>>()
    val personalInfoSuccessesLiveData: LiveData<Event<Unit>>
        get() = _personalInfoSuccessesLiveData

    private val _personalInfoLoadingLiveData = MutableLiveData<Event<Boolean>>()
    val personalInfoLoadingLiveData: LiveData<Event<Boolean>>
        get() = _personalInfoLoadingLiveData

    private val _personalInfoErrorsLiveData = MutableLiveData<Event<Unit>>()
    val personalInfoErrorsLiveData: LiveData<Event<Unit>>
        get() = _personalInfoErrorsLiveData

    /**
     * Empty when there is no main account, and in that case ErrorHandler skips restoring an
     * account.
     */
    var lastAccountName = mainAuthenticationManager.getMainAccount()?.name ?: ""
        private set

    private val activationSucceedData = MutableLiveData<Event<Unit>>()
    val activationSucceed: LiveData<Event<Unit>>
        get() = activationSucceedData

    /**
     * The token is sent only when the task succeeded with a non-null result. Sending runs on
     * GlobalScope, so clearing this ViewModel does not cancel it.
     */
    fun onFcmTokenTask(task: Task<String>) {
        if (task.isSuccessful) {
            task.result?.let {
                GlobalScope.launch {
                    try {
                        configsRepo.sendFcmToken(it)
                    } catch (e: Exception) {
                        // Failing to send the token is ignored
                    }
                }
            }
        }
    }

    fun resetFetchTimes() {
        preferenceManager.saveFavMarketsLastFetchTimeMillis(0)
        preferenceManager.saveNotificationLastFetchTimeMillis(0)
    }

    fun getAccounts() = mainAuthenticationManager.getAccounts()

    fun getAccount() = mainAuthenticationManager.getMainAccount()

    fun resetEquivalents() {
        preferenceManager.saveDollarEquivalent(BigDecimal(-1))
        preferenceManager.saveRialEquivalent(BigDecimal(-1))
    }

    fun switchAccount(name: String) {
        // ErrorHandler is keyed with CoroutineExceptionHandler.Key so the coroutine context finds
        // it as this launch's exception handler. Uncaught failures from the account change or the
        // fetch then reach it.
        viewModelScope.launch(Dispatchers.IO + ErrorHandler(CoroutineExceptionHandler.Key)) {
            // Loading is set to true before anything changes. It is cleared either inside emit on
            // success or by ErrorHandler on failure.
            _personalInfoLoadingLiveData.postValue(Event(true))

            // The main account changes before the fetch. If the fetch throws, ErrorHandler puts
            // lastAccountName back.
            mainAuthenticationManager.setMainAccount(name)

            profileRepo.fetchPersonalInfo().collect(object :
                FlowCollector<PersonalInfo> {

                override suspend fun emit(value: PersonalInfo) {
                    // The previous account's cached data is cleared only after the new personal
                    // info has arrived, so a fetch that fails before emitting leaves that data in
                    // place.
                    preferenceManager.saveGlobalCurrenciesLastFetchTimeMillis(0)

                    globalCurrencyRepository.clearGlobalCurrencies()

                    authenticationRepository.reset()

                    profileRepo.clearProfile()

                    profileRepo.savePersonalInfo(value)

                    _personalInfoLoadingLiveData.postValue(Event(false))

                    _personalInfoSuccessesLiveData.postValue(Event(Unit))

                    // The old token is deleted and a token is requested again. A successful result
                    // goes through onFcmTokenTask, and a failure is ignored.
                    FirebaseMessaging.getInstance().deleteToken()

                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        onFcmTokenTask(task)
                    }.addOnFailureListener {

                    }

                    // isAccountSwitched becomes true after both fetches finish. A failure in either
                    // is ignored, since the switch has already been reported as successful.
                    runBlocking {
                        // runBlocking holds the IO thread running emit until the refresh ends.
                        // Pairs are fetched only if the currency fetch did not throw.
                        try {
                            currencyRepo.fetchCurrencies()
                            pairRepo.fetchPairs()
                        } catch (e: Exception) {
                            // Failing to refresh currencies or pairs keeps the switched account
                        }
                        isAccountSwitched.value = true
                    }

                }
            })
        }
    }

    fun updateStatus() {
        viewModelScope.launch {
            // This runs on viewModelScope's main dispatcher, so the value is set directly instead
            // of posted. An exception from fetchStatus is not caught here.
            activationSucceedData.value = Event(statusRepo.fetchStatus())
        }
    }

    private inner class ErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        /**
         * Restoring happens before the error is posted. The refresh of personal info swallows its
         * own errors through catch, so a second failure posts nothing more.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (lastAccountName.isNotEmpty()) {
                mainAuthenticationManager.setMainAccount(lastAccountName)
                profileRepo.refreshPersonalInfo().catch { }.launchIn(viewModelScope)
            }

            _personalInfoErrorsLiveData.postValue(Event(Unit))

            _personalInfoLoadingLiveData.postValue(Event(false))
        }
    }

    /**
     * Sets the account that ErrorHandler falls back to when a later switch fails.
     */
    fun setLastAccountNameValue(value: String) {
        lastAccountName = value
    }

}
