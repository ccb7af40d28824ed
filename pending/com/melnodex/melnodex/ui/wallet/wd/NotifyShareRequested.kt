/*
 * Saves the current QR bitmap as a PNG in the external cache and posts a FileProvider content URI
 * for it, wrapped in an Event, as the view model's share request.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import deposit.AddressDepositViewModel
import events.Event
import java.io.File
import java.io.FileOutputStream

internal suspend fun notifyShareRequested(
	viewModel: AddressDepositViewModel,
	context: Context,
	address: String?,
) {
	// Nothing is written or posted until a QR bitmap exists.
	val bitmap = viewModel.qrCode.value ?: return
	val file = File(
		context.externalCacheDir,
		"QRCodes/deposit_address_${address ?: "unknown"}.png"
	)

	file.parentFile!!.mkdirs()
	file.createNewFile()
	FileOutputStream(file, false).use {
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
	}

	viewModel._shareRequest.value =
		FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file).run(::Event)
}
