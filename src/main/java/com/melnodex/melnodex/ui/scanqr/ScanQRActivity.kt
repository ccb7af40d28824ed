/*
 * Hosts a camera QR scanner driven by a CaptureManager, and can also decode a QR code from a
 * gallery image. The camera path lives entirely in the CaptureManager set up in onCreate, and each
 * lifecycle callback is forwarded to it. The gallery path starts with takeFromGallery and comes
 * back through onActivityResult, where the image is decoded locally. A successful decode is packed
 * into the same kind of result intent the scanner produces. The intent's showGallery extra
 * controls whether the gallery and cancel controls are shown.
 */
package com.melnodex.melnodex.ui.scanqr

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.melnodex.melnodex.ui.BaseActivity
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.melnodex.melnodex.R
import timber.log.Timber
import com.google.zxing.BinaryBitmap
import com.google.zxing.Result
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeResult

class ScanQRActivity : BaseActivity() {
    /**
     * Request code that lets onActivityResult tell the gallery pick apart from other results.
     */
    private val pickImage = 100
    /**
     * Created in onCreate; the null-safe calls elsewhere make lifecycle callbacks do nothing until
     * it exists.
     */
    private var capture: CaptureManager? = null
    private var barcodeScannerView: DecoratedBarcodeView? = null

    /**
     * Only a successful gallery pick is handled; cancelled picks and other request codes fall
     * through and the scanner keeps running.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == pickImage) {
            val imageUri: Uri? = data?.getData()
            var resultQR: Result? = null
            var selectedImage: Bitmap? = null
            try {
                // If loading the bitmap fails, selectedImage stays null, the block below is
                // skipped, and the activity stays open rather than finishing.
                selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri)
            } catch (e: Exception) {
                Timber.d(e, "Problem in converting bitmap.")
            }
            if (null != selectedImage) {
                // Decode a QR code from the pixels of the picked image
                val intArray = IntArray(selectedImage.width * selectedImage.height)
                // A stride equal to the width packs the rows back to back with no padding, which
                // matches the layout RGBLuminanceSource is built with.
                selectedImage.getPixels(
                    intArray,
                    0,
                    selectedImage.width,
                    0,
                    0,
                    selectedImage.width,
                    selectedImage.height
                )
                val source = RGBLuminanceSource(selectedImage.width, selectedImage.height, intArray)
                val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                try {
                    // Each of the three decode exceptions is only printed, leaving resultQR null,
                    // so an image without a readable QR code ends the activity without setting a
                    // result.
                    resultQR = QRCodeReader().decode(binaryBitmap, null)
                } catch (e: NotFoundException) {
                    e.printStackTrace()
                } catch (e: ChecksumException) {
                    e.printStackTrace()
                } catch (e: FormatException) {
                    e.printStackTrace()
                }
                if (resultQR != null) {
                    // A BarcodeResult built from the decoded Result goes through
                    // CaptureManager.resultIntent, so the caller gets the same intent shape a
                    // camera scan returns.
                    val intent = CaptureManager.resultIntent(BarcodeResult(resultQR, null), null)
                    capture?.initializeFromIntent(intent, null)
                    setResult(RESULT_OK, intent)
                }
                // Runs whether or not decoding worked; with no setResult call, Android reports
                // RESULT_CANCELED to the caller.
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)
        val takePictureFromGallery = findViewById<LinearLayout>(R.id.scan_from_gallery)
        val exitTakePicture = findViewById<LinearLayout>(R.id.cancel)
        var hasPick = true

        if (getIntent() != null) {
            // A missing extra defaults to true, so the gallery option shows unless the caller
            // passes false.
            hasPick = getIntent().getBooleanExtra("showGallery", true)
        }

        // Both controls share one flag, so hiding the gallery option also hides cancel.
        takePictureFromGallery.setVisibility(if (hasPick) View.VISIBLE else View.GONE)
        exitTakePicture.setVisibility(if (hasPick) View.VISIBLE else View.GONE)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        delegate.setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        barcodeScannerView = findViewById(R.id.barcode_scanner)
        barcodeScannerView?.setStatusText(getString(R.string.qr_help_text))
        // The view must be found before the CaptureManager is built, and initializeFromIntent must
        // run before decode starts scanning.
        capture = CaptureManager(this, barcodeScannerView)
        capture?.initializeFromIntent(getIntent(), savedInstanceState)
        capture?.decode()
    }

    public override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    public override fun onResume() {
        super.onResume()
        capture?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture?.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle,
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        capture?.onSaveInstanceState(outState)
    }

    fun takeFromGallery(view: View) {
        val gallery = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(gallery, pickImage)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts exactly like the back button.
        onBackPressed()
        return true
    }

    fun cancelScanning(view: View) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets each key first; only keys it does not consume reach the default
        // handling. The !! throws if a key event arrives before onCreate sets the view.
        return barcodeScannerView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }
}
