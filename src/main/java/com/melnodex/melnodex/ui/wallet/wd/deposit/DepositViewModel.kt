/*
 * Backs a deposit screen for one currency. It loads the currency, its networks, and the addresses
 * and deposit tips for a chosen network, and turns the selected address into a QR bitmap. The
 * screen sets networkAddressData and qrcImageSize, and a change to either one re-runs updateQrCode
 * through the mediator registered in init. The bitmap can then be written as a PNG to the external
 * cache and shared through a FileProvider URI. Deposit refreshes and address creation go through
 * SubmissionLiveData, whose busy flag, success event and error event are re-exposed here.
 */
package com.melnodex.melnodex.ui.wallet.wd.deposit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.core.content.FileProvider
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSourcesWithAction
import currency.CurrencyRepository
import common.DataSource
import common.Event
import com.melnodex.data.remote.utils.EmptyResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.map
import java.io.File
import java.io.FileOutputStream
import wallet.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qrcode.QrCodeGenerator
import com.melnodex.melnodex.models.NetworkDescription as DepositDescription
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.NetworkAddress
import networks.NetworksRepository

@HiltViewModel
class DepositViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
    private val currencyRepo: CurrencyRepository,
    private val networksRepo: NetworksRepository,
    private val prefs: AppPreferenceManager
) : ViewModel() {
    /**
     * Keeps the collector started by getAddress so the next call can cancel it. Without this, two
     * flows could race to write _depositAddressLiveData.
     */
    private var addressJob: Job? = null
    /**
     * Plays the same role for getDescription, so only the latest currency/network/type request
     * writes the tips.
     */
    private var descriptionJob: Job? = null

    private val depositsRefreshData = SubmissionLiveData<EmptyResponse>()
    val isRefreshingDeposits: LiveData<Boolean> = depositsRefreshData.isSubmitting
    val onDepositsRefreshed: LiveData<Event<EmptyResponse>> = depositsRefreshData.submittedEvent
    val onDepositsRefreshError: LiveData<Event<Throwable>> = depositsRefreshData.errorEvent

    val networkAddressData = MutableLiveData<NetworkAddress?>()
    private val currencyItemData = DataSource<Currency>()
    val currencyItem: LiveData<Currency> = currencyItemData.liveData

    /**
     * Starts at 0x0, so updateQrCode draws nothing until createQrcBitmap supplies a positive
     * width.
     */
    val qrcImageSize = MutableLiveData(Size(0, 0))
    private val _qrcBitmap = MediatorLiveData<Bitmap>()
    val qrcBitmap: LiveData<Bitmap> = _qrcBitmap
    private val _errors = MediatorLiveData<Throwable>()
    /**
     * Receives failures from QR generation and from registering the mediator sources.
     */
    val errors: LiveData<Throwable?> = _errors as LiveData<Throwable?>

    private val _copyNeededEvent = MutableLiveData<Event<String>>()
    val copyNeededEvent: LiveData<Event<String>> = _copyNeededEvent

    private val _tagCopyEvent = MutableLiveData<Event<String>>()
    val tagCopyEvent: LiveData<Event<String>> = _tagCopyEvent

    /**
     * This block must stay below the declarations of qrcImageSize and networkAddressData, because
     * properties initialize in order and both are registered here as sources. Any change in either
     * one regenerates the QR bitmap.
     */
    init {
        try {
            _qrcBitmap.addSourcesWithAction(
                qrcImageSize, networkAddressData,
                action = { updateQrCode() }
            )
        } catch (exception: Exception) {
            _errors.postValue(exception)
        }
    }

    private val _qrcShareUri = MutableLiveData<Event<Uri>>()
    val qrcShareUri: LiveData<Event<Uri>> = _qrcShareUri
    private val _qrcShareErrors = MutableLiveData<Event<Throwable>>()
    val qrcShareErrors: LiveData<Event<Throwable>> = _qrcShareErrors

    private val _networksData = DataSource<List<Network>>()
    val networks: LiveData<List<Network>> = _networksData.liveData

    private val _depositDescriptionLiveData = MutableLiveData<List<DepositDescription>>()
    /**
     * Joins each tip's text on its own line, so tips "A" and "B" become "A\nB".
     */
    val depositDescriptions: LiveData<CharSequence> = _depositDescriptionLiveData.map { tips -> tips.joinToString("\n") { it.text } }

    private val _depositAddressLiveData = MutableLiveData<List<NetworkAddress>>()
    val depositAddresses: LiveData<List<NetworkAddress>> = _depositAddressLiveData

    private val checkInternet = networksRepo.checkInternet()

    private val addressCreationData = SubmissionLiveData<EmptyResponse>()
    val isCreatingAddress: LiveData<Boolean> = addressCreationData.isSubmitting
    val onAddressCreated: LiveData<Event<EmptyResponse>> = addressCreationData.submittedEvent
    val onAddressCreationError: LiveData<Event<Throwable>> = addressCreationData.errorEvent

    /**
     * Draws only when the width is positive and an address is selected. Otherwise the previous
     * bitmap stays. It assigns value directly, which is allowed because the mediator calls it on
     * the main thread.
     */
    private fun updateQrCode() {
        qrcImageSize.value
            ?.takeIf { (width, _) -> width > 0 }
            ?.let { (width, height) ->
                networkAddressData.value?.address?.let { address ->
                    try {
                        _qrcBitmap.value = QrCodeGenerator.generate(width, height, address)
                    } catch (ex: Exception) {
                        _errors.postValue(ex)
                    }
                }
            }
    }

    /** The QR code is drawn [width] pixels square once the image view knows its width. */
    fun createQrcBitmap(width: Int) {
        // The image is square, so a width of 300 gives Size(300, 300). Setting it triggers
        // updateQrCode through the mediator.
        qrcImageSize.value = Size(width, width)
    }

    /**
     * Returns null and posts nothing when no address is selected.
     */
    fun copyAddress() = networkAddressData.value?.let {
        _copyNeededEvent.postValue(Event(it.address))
    }

    fun loadCurrency(id: Long) {
        // The repository flow is collected in viewModelScope's context, so collection ends when
        // the ViewModel is cleared.
        currencyItemData.setSource(currencyRepo.getCurrencyItemById(id).asLiveData(viewModelScope.coroutineContext))
    }

    fun getAddress(networkId: Int) {
        // Drops any earlier address request before starting a new one.
        addressJob?.cancel()

        addressJob = viewModelScope.launch {
            // Switches to the main thread so the direct value assignment below is allowed.
            withContext(Dispatchers.Main) {
                walletRepo.getNetworkAddress(networkId).collect {
                    // Emissions with null data are skipped, so the last delivered list stays
                    // visible.
                    it.data?.let { data ->
                        _depositAddressLiveData.value = data
                    }
                }
            }
        }
    }

    fun getDescription(currencyId: Int, networkId: Int, typeId: Int) {
        descriptionJob?.cancel()

        descriptionJob = viewModelScope.launch {
            withContext(Dispatchers.Main) {
                networksRepo.getDepositDescription(currencyId, networkId, typeId).collect {
                    it.data?.let { data ->
                        _depositDescriptionLiveData.value = data
                    }
                }
            }
        }
    }

    fun loadNetworks(id: Long) {
        // The id is narrowed with toInt, so values outside the Int range wrap around.
        _networksData.setSource(networksRepo.getAllNetworks(id.toInt()).asLiveData(viewModelScope.coroutineContext))
    }

    fun notifyShareRequested(context: Context) {
        viewModelScope.launch {
            try {
                // With no bitmap yet, sharing is skipped silently: neither a URI nor an error is
                // posted.
                if (qrcBitmap.value == null) {
                    return@launch
                }
                val bitmap = qrcBitmap.value!!
                val externalCacheDir = context.externalCacheDir
                // The file is named per currency symbol, so sharing the same currency again
                // overwrites the earlier PNG.
                val currencyName = networkAddressData.value?.currency?.symbol ?: "unknown"
                val file = File(
                    externalCacheDir,
                    "QRCodes/deposit_address_${currencyName}.png"
                )
                // Creates the QRCodes folder under the cache directory before the file is written.
                file.parentFile!!.mkdirs()
                file.createNewFile()

                // Opening with append set to false truncates any earlier image. PNG ignores the
                // quality value of 100.
                FileOutputStream(file, false).use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                // The authority must match a provider declared as the package name plus
                // ".fileprovider". Otherwise getUriForFile throws, and the exception lands in
                // qrcShareErrors.
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file
                )
                _qrcShareUri.postValue(Event(uri))
            } catch (ex: Exception) {
                _qrcShareErrors.postValue(Event(ex))
            }
        }
    }

    fun refreshDeposits(currencyId: Long) {
        // The submission's progress and outcome reach the screen through isRefreshingDeposits,
        // onDepositsRefreshed and onDepositsRefreshError.
        depositsRefreshData.submit(
            viewModelScope,
            walletRepo.requestRefreshDeposit(currencyId)
        )
    }

    /**
     * The lint suppression is needed because null is a valid value here: it clears the selection
     * and leaves the QR bitmap as it was.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun setNetworkAddress(address: NetworkAddress?) {
        networkAddressData.value = address
    }

    /**
     * The selected address's currency id takes precedence. With address currency 5 and loaded
     * currency 7, the request uses 5.
     */
    fun createAddress() {
        // Without an address yet, the addresses are made for the currency shown (-1 before it loads).
        val currencyId = networkAddressData.value?.currency?.id ?: currencyItem.value?.id ?: -1L
        addressCreationData.submit(
            viewModelScope,
            walletRepo.requestCreateAddress(currencyId)
        )
    }

    /**
     * Posts nothing when the selected address has no tag.
     */
    fun copyTag() = networkAddressData.value?.tag?.let {
        _tagCopyEvent.postValue(Event(it))
    }
}
