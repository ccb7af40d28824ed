/*
 * Backs a deposit screen. It loads deposit info for a currency, fetches deposit addresses and
 * network descriptions, draws the selected address as a QR bitmap, and writes that bitmap to a
 * cache file for sharing. The bitmap depends on two inputs, the measured view size and the chosen
 * address, so nothing is drawn until both are set. Address and description fetches each keep their
 * latest job and cancel the previous one on refresh. QR generation failures go to the error
 * stream, while share failures go to their own one-shot event stream.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size

import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSources
import com.melnodex.utils.mergeFrom

import livedata.Event
import livedata.ResourceLiveData
import wallet.WalletRepository
import entities.AddressInfo
import entities.DepositDescription
import entities.DepositInfo
import networks.NetworksRepository
import qrcode.QrCodeGenerator

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DepositViewModel(
    private val walletRepository: WalletRepository,
    private val networksRepository: NetworksRepository,
    appPreferenceManager: AppPreferenceManager
) : ViewModel() {

    /**
     * Lets refreshAddress cancel an in-flight collection before starting another, so two flows
     * can't race to write _addresses.
     */
    private var getAddressesJob: Job? = null
    private var getDescriptionJob: Job? = null

    private val depositInfoSource = ResourceLiveData<DepositInfo>()
    val depositInfo: LiveData<DepositInfo> = depositInfoSource.data

    private val submission = SubmissionLiveData<Unit>()
    val isSubmitting = submission.isLoading
    val submitResult = submission.success
    val submitError = submission.error

    val addressInfo = MutableLiveData<AddressInfo>()
    var showLoading = true
    /**
     * Starts at 0x0 so no QR is generated until the view reports a real size.
     */
    val qrCodeSize = MutableLiveData(Size(0, 0))

    private val _qrBitmap = MediatorLiveData<Bitmap>()
    val qrBitmap: LiveData<Bitmap> = _qrBitmap

    private val _error = MediatorLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    private val _address = MutableLiveData<Event<String>>()
    val address: LiveData<Event<String>> = _address

    private val _description = MutableLiveData<Event<String>>()
    val description: LiveData<Event<String>> = _description

    val shareUri = MutableLiveData<Event<Uri>>()
    val shareError = MutableLiveData<Event<Throwable>>()

    private val _descriptions = MutableLiveData<List<DepositDescription>>()
    val descriptions: LiveData<List<DepositDescription>> = _descriptions

    private val _addresses = MutableLiveData<List<AddressInfo>>()
    val addresses: LiveData<List<AddressInfo>> = _addresses

    init {
        try {
            // Regenerate the QR code whenever the view size or the selected address changes.
            _qrBitmap.addSources(qrCodeSize, addressInfo) {
                qrCodeSize.value?.let { size ->
                    if (size.width <= 0) return@let
                    addressInfo.value?.address?.let { address ->
                        try {
                            _qrBitmap.value = QrCodeGenerator.generate(
                                size.width,
                                size.height,
                                address
                            )
                        } catch (exception: Exception) {
                            // The previous bitmap, if any, stays in place when generation fails.
                            _error.postValue(exception)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            _error.postValue(exception)
        }

        _error.mergeFrom(depositInfoSource.error)
    }

    val submitFlow = networksRepository.refreshNetworks()

    /**
     * Collection is tied to viewModelScope's context, so it stops when the view model is cleared.
     */
    fun loadDepositInfo(currencyId: Long) {
        depositInfoSource.load(
            walletRepository.getDepositInfo(currencyId).asLiveData(
                viewModelScope.coroutineContext
            )
        )
    }

    fun refreshAddress(qrCodeSize: Int) {
        getAddressesJob?.cancel()
        // Cancel-then-replace keeps at most one address fetch running.
        getAddressesJob = getAddress(qrCodeSize)
    }

    /**
     * The arguments are passed in the same order to getDescription as withdrawMethod,
     * depositNetwork and depositAddress.
     */
    fun refreshDescription(method: Int, network: Int, address: Int) {
        getDescriptionJob?.cancel()
        getDescriptionJob = getDescription(method, network, address)
    }

    private fun getAddress(qrCodeSize: Int) = viewModelScope.launch {
        withContext(Dispatchers.Main) {
            // Collected on the main dispatcher so value can be set directly. Results with null
            // data are ignored, leaving the last list shown.
            walletRepository.getDepositAddresses(qrCodeSize).collect { result ->
                result.data?.let { _addresses.value = it }
            }
        }
    }

    private fun getDescription(
        withdrawMethod: Int,
        depositNetwork: Int,
        depositAddress: Int
    ) = viewModelScope.launch {
        withContext(Dispatchers.Main) {
            // Same pattern as getAddress: only non-null data replaces the current descriptions.
            networksRepository.getDepositDescriptions(withdrawMethod, depositNetwork, depositAddress).collect { result ->
                result.data?.let { _descriptions.value = it }
            }
        }
    }

    fun notifyShareRequested(context: Context) {
        // Runs on the IO dispatcher because PNG compression and file writes block.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // With no bitmap there is nothing to share, so it returns without posting any
                // event.
                if (qrBitmap.value == null) return@launch
                val bitmap = qrBitmap.value!!
                // If deposit info isn't loaded, the symbol falls back to "unknown". For example,
                // the symbol BTC gives deposit_address_BTC.png.
                val symbol = depositInfo.value?.currency?.symbol ?: "unknown"
                val file = File(context.externalCacheDir, "QRCodes/deposit_address_$symbol.png")
                file.parentFile!!.mkdirs()
                file.createNewFile()
                // Opened with append set to false, so a later share for the same symbol overwrites
                // the earlier image.
                FileOutputStream(file, false).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
                // Turns the file into a content URI that other apps can open through the
                // FileProvider.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                shareUri.postValue(Event(uri))
            } catch (exception: Exception) {
                // Any failure in creating, writing or resolving the file is reported once through
                // shareError.
                shareError.postValue(Event(exception))
            }
        }
    }

    /**
     * A separate submission state whose loading, success and error streams are independent of the
     * first one.
     */
    private val secondSubmission = SubmissionLiveData<Unit>()
    val secondIsSubmitting = secondSubmission.isLoading
    val secondSubmitResult = secondSubmission.success
    val secondSubmitError = secondSubmission.error
}
