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

import authentication.AuthConstants
import authentication.AuthManager
import market.CurrencyRepository
import market.PairRepository
import globalcurrency.GlobalCurrencyRepository
import status.StatusRepository
import authdata.AuthRepository
import profile.ProfileRepository

import common.DataSource
import common.Event

import model.PersonalInfo

import qrcode.QrCodeEncoder

import helpers.toAccountName

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class QrLoginViewModel(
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

    private val cryptographyAlgorithm = "AES/ECB/PKCS5Padding"

    val authenticated = MutableLiveData(false)
    private val _authenticationNeeded = MutableLiveData<Event<Boolean>>()
    val authenticationNeeded: LiveData<Event<Boolean>> = _authenticationNeeded
    private val startPersonalInfoData = DataSource<PersonalInfo>().apply {
        addSource(profileRepo.fetchProfile(forceUpdate = false).asLiveData(viewModelScope.coroutineContext))
    }
    val startPersonalInfo = startPersonalInfoData.data
    private val _scanNeeded = MutableLiveData<Event<Unit>>()
    val scanNeeded: LiveData<Event<Unit>> = _scanNeeded

    private val _token = MediatorLiveData<String>()
    val token: LiveData<String> = _token
    private val tokenData = MutableLiveData<String>()
    private val isGettingToken = MutableLiveData<Boolean>(true)
    private val refreshTokenData = MutableLiveData<String>()
    val qrcImageSize = MutableLiveData(Size(0, 0))

    private val _qrcBitmap = MediatorLiveData<Bitmap>()
    val qrcBitmap: LiveData<Bitmap> = _qrcBitmap

    private val _errors = MediatorLiveData<Throwable>()
    val errors: LiveData<Throwable> = _errors

    init {
        viewModelScope.launch {
            authRepo.observeRefreshToken().collect { refreshTokenValue ->
                refreshTokenData.value = refreshTokenValue
            }
        }
        // QR payload: token|**|refreshToken|**|timestamp|**|currency
        _token.addSourcesWithAction(tokenData, refreshTokenData, startPersonalInfo) {
            if (!tokenData.value.isNullOrEmpty()) {
                val refToken = if (refreshTokenData.value == "") tokenData.value else refreshTokenData.value
                val time = System.currentTimeMillis()
                val currency = if (startPersonalInfo.value?.currency != null) startPersonalInfo.value?.currency else startPersonalInfo.value?.defaultCurrency
                _token.postValue("${tokenData.value}|**|$refToken|**|$time|**|$currency")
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
    fun hasAccount(accountName: String): Boolean {
        val result = accountManager.accounts.find { it.name == accountName } == null
        return result
    }

    fun resetTimer() {
        val refToken = if (refreshTokenData.value == "") tokenData.value else refreshTokenData.value
        _token.postValue("${tokenData.value}|**|$refToken|**|${System.currentTimeMillis()}")
        _isTimeFinished.value = Event(false)
        needRefresh.value = false
    }

    fun addAccount(name: String?, token: String): Account {
        val account = Account(toAccountName(name), authConstants.accountType)
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setPassword(account, token)
        accountManager.setAuthToken(account, authConstants.tokenType, token)
        appPrefManager.mainAccountName = account.name
        return account
    }

    fun generateQrBitmap(token: String, context: Context) {
        qrcImageSize.value?.let { if (it.width > 0) it else null }?.let {
            try {
                _qrcBitmap.postValue(QrCodeEncoder.encode(it.width, it.height, token))
            } catch (e: Exception) {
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
        var key = byteArrayOf()
        // 16-byte AES key (placeholder values)
        intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
            .forEach { key += it.toByte() }
        return SecretKeySpec(key, cryptographyAlgorithm)
    }

    fun loadSavedToken() {
        authManager.getSavedToken()?.let {
            tokenData.value = it
            isGettingToken.postValue(false)
        }
    }

    fun fetchPersonalData(token: String) {
        viewModelScope.launch {
            profileRepo.profileUpdates().collect {
                personalInfoData.addSource(profileRepo.getPersonalInfo(token).asLiveData(viewModelScope.coroutineContext))
                authRepo.saveToken(token)
            }
        }
    }

    fun isFingerprintEnabled(): Boolean = appPrefManager.isFingerAuthenticateEnable()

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
        _authenticationNeeded.value = Event(isFingerprintEnabled() || hasPinCode())
    }

    fun resetAll() {
        viewModelScope.launch {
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

    fun startTimer() {
        viewModelScope.launch {
            delay(15000)
            _isTimeFinished.value = Event(true)
            needRefresh.value = true
        }
    }

    fun updateStatus() {
        viewModelScope.launch {
            statusRepo.fetchStatus()
            activationSucceedData.postValue(Event(Unit))
        }
    }

    private fun resetFetchTimes() {
        appPrefManager.saveFavMarketsLastFetchTimeMillis(0L)
        appPrefManager.saveNotificationLastFetchTimeMillis(0L)
    }
}
