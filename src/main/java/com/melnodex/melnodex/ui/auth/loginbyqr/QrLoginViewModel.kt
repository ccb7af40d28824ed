/*
 * Builds, shows and checks the QR codes used to log in on another device. Three sources feed the
 * payload: the saved access token, the refresh token streamed from AuthRepository and the cached
 * profile's username. They are joined into one delimited string; the screen encrypts it with AES,
 * Base64-encodes it and draws it as a bitmap sized to the image view. The scanning side decrypts a
 * payload, checks its timestamp, stores the account in AccountManager, then loads personal info
 * and status. The image size in qrcImageSize and the last encrypted bytes are shared, so the code
 * can be drawn whichever of encryption or layout comes first.
 */
package com.melnodex.melnodex.ui.auth.loginbyqr

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.util.Size

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.addSourcesWithAction

import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.AuthManager
import currency.CurrencyRepository
import repository.PairRepository
import currency.GlobalCurrencyRepository
import status.StatusRepository
import auth.AuthRepository
import profile.ProfileRepository

import common.DataSource
import common.Event

import com.melnodex.melnodex.models.PersonalInfo

import qrcode.QrCodeGenerator

import helpers.toAccountName

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class QrLoginViewModel @Inject constructor(
    private val appPrefManager: AppPreferenceManager,
    private val authManager: AuthManager,
    private val accountManager: AccountManager,
    private val authConstants: AuthConstants,
    private val authRepo: AuthRepository,
    private val profileRepo: ProfileRepository,
    private val statusRepo: StatusRepository,
    private val currencyRepo: CurrencyRepository,
    private val pairRepo: PairRepository,
    private val globalCurrencyRepo: GlobalCurrencyRepository,
) : ViewModel() {

    /**
     * Used as the Cipher transformation by both encrypt and decrypt, so a code only decrypts with
     * the same setting; each call builds its own Cipher instance.
     */
    private val cryptographyAlgorithm = "AES/ECB/PKCS5Padding"

    val authenticated = MutableLiveData(false)
    private val _authenticationNeeded = MutableLiveData<Event<Boolean>>()
    val authenticationNeeded: LiveData<Event<Boolean>> = _authenticationNeeded
    /**
     * Must stay declared above the init block: property initializers and init run in declaration
     * order, so moving it below would leave startPersonalInfo null when init registers it as a
     * source.
     */
    private val startPersonalInfoData = DataSource<PersonalInfo>().apply {
        addSource(profileRepo.fetchProfile(forceUpdate = false).asLiveData(viewModelScope.coroutineContext))
    }
    val startPersonalInfo = startPersonalInfoData.data
    private val _scanNeeded = MutableLiveData<Event<Unit>>()
    val scanNeeded: LiveData<Event<Unit>> = _scanNeeded

    /**
     * Recomputed by the mediator set up in init and also posted directly by resetTimer.
     */
    private val _token = MediatorLiveData<String>()
    val token: LiveData<String> = _token
    private val tokenData = MutableLiveData<String>()
    private val isGettingToken = MutableLiveData<Boolean>(true)
    private val refreshTokenData = MutableLiveData<String>()
    /**
     * Size(0, 0) means the view is not laid out yet; both drawing paths skip any width of 0.
     */
    val qrcImageSize = MutableLiveData(Size(0, 0))

    fun setQrcBitmapSize(size: Size) {
        qrcImageSize.value = size
        // A code encrypted before the image was laid out (its size unknown) is drawn now.
        if (_qrcBitmap.value == null && size.width > 0) _encryptData.value?.let {
            // The width is used for both sides to keep the code square. String(it) reads the
            // Base64 bytes, which are plain ASCII, so the QR holds the encoded text.
            _qrcBitmap.postValue(QrCodeGenerator.generate(size.width, size.width, String(it)))
        }
    }

    /**
     * Read by setQrcBitmapSize only when it is called, after construction, so declaring it below
     * that method is fine.
     */
    private val _qrcBitmap = MediatorLiveData<Bitmap>()
    val qrcBitmap: LiveData<Bitmap> = _qrcBitmap

    private val _errors = MediatorLiveData<Throwable>()
    val errors: LiveData<Throwable> = _errors

    init {
        viewModelScope.launch {
            // Collects for the life of viewModelScope and is cancelled when the view model is
            // cleared.
            authRepo.observeRefreshToken().collect { refreshTokenValue ->
                refreshTokenData.value = refreshTokenValue
            }
        }
        // QR payload: token|**|refreshToken|**|timestamp|**|userName (the scanning app names the account by it)
        _token.addSourcesWithAction(tokenData, refreshTokenData, startPersonalInfo) {
            // Nothing is emitted until a token is loaded. After that, a change in any of the three
            // sources rebuilds the payload with a new timestamp. An empty refresh token falls back
            // to the access token, and a username not loaded yet is printed as "null".
            if (!tokenData.value.isNullOrEmpty()) {
                val refToken = if (refreshTokenData.value == "") tokenData.value else refreshTokenData.value
                val time = System.currentTimeMillis()
                val userName = startPersonalInfo.value?.username
                _token.postValue("${tokenData.value}|**|$refToken|**|$time|**|$userName")
            }
        }
    }

    private val personalInfoData = DataSource<PersonalInfo>()
    val personalInfo = personalInfoData.data
    val personalInfoLoading = personalInfoData.loading
    val personalInfoError = personalInfoData.error

    private val activationSucceedData = MutableLiveData<Event<Unit>>()
    val activationSucceed: LiveData<Event<Unit>> = activationSucceedData

    private val _isTimeCorrect = MutableLiveData<Event<Boolean>>()
    val isTimeCorrect: LiveData<Event<Boolean>> = _isTimeCorrect

    private val _isTimeFinished = MutableLiveData<Event<Boolean>>()
    val isTimeFinished: LiveData<Event<Boolean>> = _isTimeFinished

    val needRefresh = MutableLiveData<Boolean>()

    private val _onRefreshClicked = MutableLiveData<Event<Unit>>()
    val onRefreshClicked: LiveData<Event<Unit>> = _onRefreshClicked

    private val _encryptData = MutableLiveData<ByteArray>()
    val encrypt: LiveData<ByteArray> = _encryptData

    private val _decryptData = MutableLiveData<String>()
    val decrypt: LiveData<String> = _decryptData

    // True when no account with this name exists yet
    fun isAccountNameAvailable(accountName: String): Boolean {
        // Scans every account visible to the app; use it before addAccount to avoid reusing a
        // name.
        return accountManager.accounts.find { it.name == accountName } == null
    }

    fun resetTimer() {
        val refToken = if (refreshTokenData.value == "") tokenData.value else refreshTokenData.value
        // Rebuilds the payload with a new timestamp so checkTime on the scanning side accepts it
        // again, then clears both expiry flags.
        _token.postValue("${tokenData.value}|**|$refToken|**|${System.currentTimeMillis()}")
        _isTimeFinished.value = Event(false)
        needRefresh.value = false
    }

    fun addAccount(name: String?, token: String): Account {
        // The token is stored both as the password and as the auth token, and the account becomes
        // the main account in preferences. The setters run even if addAccountExplicitly returns
        // false because the account already exists.
        val account = Account(toAccountName(name), authConstants.accountType)
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setPassword(account, token)
        accountManager.setAuthToken(account, authConstants.authTokenType, token)
        appPrefManager.setMainAccountName(account.name)
        return account
    }

    fun generateQrBitmap(token: String, context: Context) {
        // Without a laid-out size this does nothing; setQrcBitmapSize draws later only from the
        // encrypted bytes, not from this token.
        qrcImageSize.value?.let { if (it.width > 0) it else null }?.let {
            try {
                _qrcBitmap.postValue(QrCodeGenerator.generate(it.width, it.height, token))
            } catch (e: Exception) {
                // Setting value requires the main thread; any generator failure is reported
                // through errors instead of being thrown.
                _errors.value = e
            }
        }
    }

    @SuppressLint("GetInstance")
    fun decrypt(value: String) {
        val secretKey = buildSecretKey()
        val cipher = Cipher.getInstance(cryptographyAlgorithm)
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        val decoded = Base64.decode(value, Base64.NO_WRAP)
        _decryptData.value = String(
            cipher.doFinal(decoded),
            Charsets.UTF_16
        )
    }

    @SuppressLint("GetInstance")
    fun encrypt(token: String) {
        val cipher = Cipher.getInstance(cryptographyAlgorithm)
        val secretKey = buildSecretKey()
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        _encryptData.value = Base64.encode(
            cipher.doFinal(token.toByteArray(Charsets.UTF_16)),
            Base64.NO_WRAP
        )
    }

    fun buildSecretKey(): SecretKey {
        // Appends each int as one byte, giving a 16-byte array, which means AES-128.
        var key = byteArrayOf()
        // 16-byte AES key (placeholder values)
        intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
            .forEach { key += it.toByte() }
        return SecretKeySpec(key, cryptographyAlgorithm)
    }

    fun loadSavedToken() {
        // Setting tokenData triggers the payload rebuild in init; if no token is saved, nothing
        // changes.
        authManager.getSavedToken()?.let {
            tokenData.value = it
            isGettingToken.postValue(false)
        }
    }

    fun fetchPersonalData(token: String) {
        viewModelScope.launch {
            // On every emission of profileUpdates, a new getPersonalInfo flow is attached to
            // personalInfoData and the token is saved again.
            profileRepo.profileUpdates().collect {
                personalInfoData.addSource(profileRepo.getPersonalInfo(token).asLiveData(viewModelScope.coroutineContext))
                authRepo.saveToken(token)
            }
        }
    }

    fun isFingerprintEnabled(): Boolean = appPrefManager.isFingerAuthenticateEnable()

    /**
     * An empty PIN counts the same as having none.
     */
    fun hasPinCode(): Boolean = !appPrefManager.getPinCode().isNullOrEmpty()

    fun markAuthenticated() {
        authenticated.postValue(true)
    }

    fun onRefreshClick() {
        _onRefreshClicked.value = Event(Unit)
    }

    fun requestScan() {
        _scanNeeded.value = Event(Unit)
    }

    fun checkAuthenticationNeeded() {
        // Emits true if either fingerprint or PIN protection is set.
        _authenticationNeeded.value = Event(isFingerprintEnabled() || hasPinCode())
    }

    fun resetAll() {
        viewModelScope.launch {
            // Clears fetch times and cached data, then refetches currencies and then pairs, in
            // that order.
            resetFetchTimes()
            appPrefManager.saveGlobalCurrenciesLastFetchTimeMillis(0)
            globalCurrencyRepo.clear()
            authRepo.clearSession()
            profileRepo.clearCache()
            runBlocking {
                currencyRepo.fetchCurrencies()
                pairRepo.fetchPairs()
            }
        }
    }

    /** The scanned QR's [time] is still within the [QR_LIFETIME_MILLIS] the showing screen keeps it sharp. */
    fun checkTime(time: Long) {
        // Example: a code made 10000 ms ago gives 10000, which is in range, so true. 20000 ms
        // gives false, and a timestamp in the future gives a negative value, which is also false.
        _isTimeCorrect.value = Event(System.currentTimeMillis() - time in 0..QR_LIFETIME_MILLIS)
    }

    fun startTimer() {
        // Each call starts its own delay, so calling it twice sets the expiry flags twice; pending
        // delays end when viewModelScope is cancelled.
        viewModelScope.launch {
            delay(QR_LIFETIME_MILLIS)
            _isTimeFinished.value = Event(true)
            needRefresh.value = true
        }
    }

    fun updateStatus() {
        viewModelScope.launch {
            statusRepo.fetchStatus()
            // Posted only after fetchStatus returns; if it throws, no success event is sent.
            activationSucceedData.postValue(Event(Unit))
        }
    }

    private fun resetFetchTimes() {
        // Sets the favourite-markets and notification last-fetch times to 0 as part of resetAll.
        appPrefManager.saveFavMarketsLastFetchTimeMillis(0L)
        appPrefManager.saveNotificationLastFetchTimeMillis(0L)
    }

    companion object {
        /** How long a shown QR code lasts before it is blurred and must be refreshed. */
        const val QR_LIFETIME_MILLIS = 15000L
    }
}
