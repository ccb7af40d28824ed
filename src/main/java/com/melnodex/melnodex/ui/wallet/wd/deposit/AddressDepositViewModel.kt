/*
 * Does the slow work behind the deposit dialog on background coroutines: it encodes the address as
 * a QR bitmap and saves that bitmap as a PNG for sharing. Results come back only through LiveData
 * posted from those threads: the bitmap through qrCode, and the file's content URI through
 * shareEvent, wrapped in a one-shot Event. Sharing reads the last posted bitmap, so it does
 * nothing until generation has finished.
 */
package com.melnodex.melnodex.ui.wallet.wd.deposit

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import common.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AddressDepositViewModel : ViewModel() {

    private val _qrCode = MutableLiveData<Bitmap>()
    val qrCode: LiveData<Bitmap> = _qrCode

    private val qrCodeError = MutableLiveData<Exception>()

    private val _shareEvent = MutableLiveData<Event<Uri>>()
    val shareEvent: LiveData<Event<Uri>> = _shareEvent

    fun generateAndSetQRC(address: String, width: Int, height: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val writer = QRCodeWriter()
                val bitMatrix = writer.encode(address, BarcodeFormat.QR_CODE, width, height)

                // This is a row-major pixel buffer: matrix cell (i, j) is column i of row j, so
                // with width 4 the cell (1, 2) lands at index 2*4+1 = 9.
                val pixels = IntArray(width * height)
                for (i in 0 until width) {
                    for (j in 0 until height) {
                        pixels[j * width + i] = if (bitMatrix[i, j]) BLACK_COLOR else WHITE_COLOR
                    }
                }

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                _qrCode.postValue(bitmap)
            } catch (e: Exception) {
                qrCodeError.postValue(e)
            }
        }
    }

    fun notifyShareRequested(context: Context, currencySymbol: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = qrCode.value ?: return@launch

            // There is one file per currency symbol, and the stream opens with append off, so
            // sharing again overwrites the previous PNG.
            val destFile = File(context.externalCacheDir, "QRCodes/deposit_address_${currencySymbol ?: "unknown"}.png")

            try {
                destFile.parentFile!!.mkdirs()
                destFile.createNewFile()

                val fos = FileOutputStream(destFile, false)
                fos.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: IOException) {
                qrCodeError.postValue(e)
                return@launch
            }

            // getUriForFile needs a provider registered under this authority whose paths cover the
            // external cache directory.
            _shareEvent.postValue(
                Event(
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileprovider",
                        destFile
                    )
                )
            )
        }
    }

    private companion object {
        const val BLACK_COLOR = -0x1000000
        const val WHITE_COLOR = -0x1
    }
}
