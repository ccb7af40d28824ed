package com.melnodex.data.remote.di

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a long toast telling the user that their requests are rate limited.
 */
class TooManyRequestsToast(private val context: Context) {

    /**
     * Toast.makeText needs a thread with a Looper, and nothing here switches dispatcher, so
     * callers must already be on the main thread.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        Toast.makeText(
            context,
            "تعداد درخواست\u200cهای شما غیرعادی زیاد است.\nاحتمالا به دلیل استفاده از ابزارهای تغییر آی\u200cپی نامعتبر این مشکل برای شما به\u200cوجود آمده\u200cاست. لطفا آن\u200cرا غیرفعال و دوباره امتحان کنید.",
            Toast.LENGTH_LONG
        )
            .show()
    }
}
