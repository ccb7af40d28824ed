/*
 * Renders an address as a QR bitmap and publishes it to the view model's QR LiveData, or publishes
 * the exception to its error LiveData.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.graphics.Bitmap
import android.graphics.Color
import deposit.AddressDepositViewModel
import com.google.zxing.BarcodeFormat
import barcode.QrMatrixWriter

internal suspend fun generateAndSetQRC(
	address: String,
	width: Int,
	height: Int,
	viewModel: AddressDepositViewModel,
) {
	try {
		val bitMatrix = QrMatrixWriter(7).encode(address, BarcodeFormat.QR_CODE, width, height)
		val pixels = IntArray(width * height)

		for (x in 0 until width) {
			for (y in 0 until height) {
				// setPixels reads rows with stride width, so for width 300 the pixel at x=2, y=1
				// goes to index 302.
				pixels[y * width + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
			}
		}

		viewModel._qrCode.value = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
			.apply { setPixels(pixels, 0, width, 0, 0, width, height) }
	} catch (exception: Exception) {
		viewModel._error.value = exception
	}
}
