/*
 * Turns one pair's daily price change into a local notification. doWork checks the network, then
 * blocks on the IO dispatcher while reading the repository's price flow for the pair id in the
 * input data. The first successful emission that carries data builds the notification and sets
 * resultReturn, which becomes the worker's result.
 */
package com.melnodex.melnodex.ui.pricealert

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.melnodex.melnodex.R
import network.NetworkUtils
import notification.NotificationHelper
import repository.PairRepository
import resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import kotlin.math.abs

class PriceAlertPollWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val pairRepo: PairRepository
) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        var resultReturn = false
        // Without a network the worker fails at once, without reading the repository.
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) return Result.failure()
        runBlocking(Dispatchers.IO) {
            // A missing or non-Long "pairId" entry falls back to pair id 0.
            val pairId = inputData.keyValueMap["pairId"]

            // firstOrNull stops at the first emission whose predicate returns true; if the flow
            // ends before that, resultReturn stays false.
            pairRepo
                .observePairPrice(pairId as? Long ?: 0L)
                .firstOrNull {
                    if (it is Resource.Success && it.data != null) {
                        // Changes above 0.01 count as an increase and below -0.01 as a decrease,
                        // so 0.5 is an increase and -0.005 is unchanged.
                        val type = it.data.change.let { value ->
                            if (value > 0.01) applicationContext.getString(R.string.persian_increase)
                            else if (value < -0.01) applicationContext.getString(R.string.persian_decrease)
                            else applicationContext.getString(R.string.persian_unchanged)
                        }
                        // A title containing the tether string is shown with the dollar string
                        // instead; a null title adds nothing.
                        val postfix =
                            if (it.data.title?.contains(applicationContext.getString(R.string.persian_title_tether)) == true)
                                applicationContext.getString(R.string.persian_title_dollar)
                            else (it.data.title ?: "")

                        // Both texts show the absolute change, so its direction comes only from
                        // type.
                        NotificationHelper.show(
                            context = applicationContext,
                            title = "در یک روز گذشته ${it.data.name} با ${abs(it.data.change)} $type به قیمت " +
                                    " ${it.data.price} $postfix رسید.",
                            body = applicationContext.getString(
                                R.string.message_title_pair_local_alert_last_change,
                                type,
                                abs(it.data.change).toString(),
                                it.data.name
                            )
                        )
                        // The first qualifying emission shows a notification and ends
                        // collection.
                        resultReturn = true
                    }
                    // Loading, error or empty emissions leave this false, so collection goes on.
                    resultReturn
                }

            return@runBlocking
        }
        // Read after polling ends; set by the collector once a notification was shown.
        return when (resultReturn) {
            true -> Result.success()
            false -> Result.failure()
        }
    }
}
