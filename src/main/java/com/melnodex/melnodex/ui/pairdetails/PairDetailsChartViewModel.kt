/*
 * Exposes chart page content as read-only LiveData backed by a private mutable field, so only this
 * class can post values.
 */
package com.melnodex.melnodex.ui.pairdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import repository.PairRepository

class PairDetailsChartViewModel(
    private val pairsRepo: PairRepository
) : ViewModel() {
    private val _chartPageUrl = MutableLiveData<String>()
    val chartPageUrl: LiveData<String> = _chartPageUrl

    companion object {
        private const val DARK_REQUESTED = 2
    }
}
