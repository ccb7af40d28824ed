/*
 * Exposes authentication rules and screen state. The repository's kycStatus flow becomes LiveData
 * bound to viewModelScope, is fed into a DataSource, and that source's data is republished as
 * state. The rules flag starts false, and each submit click pushes a new Event out through
 * navigationEvent.
 */
package com.melnodex.melnodex.ui.settings.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.AuthRules
import common.DataSource
import common.Event
import javax.inject.Inject
import utils.UtilRepository

class AuthenticationRulesViewModel @Inject constructor(
    private val utilRepo: UtilRepository
) : ViewModel() {
    /**
     * Plain constant link to a PDF, exposed for the view to open.
     */
    val launderingPdfLink = "https://exchange.example/exchange/laundering98.pdf"

    private val kycRulesData =
        utilRepo.kycStatus()
            .asLiveData(viewModelScope.coroutineContext)
            .let {
                // Data from kycStatus is exposed only through this DataSource's data, which
                // state republishes.
                DataSource<AuthRules>().apply {
                    addSource(it)
                }
            }

    val state: LiveData<AuthRules> = kycRulesData.data

    /**
     * Starts false and nothing in this class changes it, so any update must come from outside.
     */
    val rules = MutableLiveData(false)


    private val _onSubmitButtonClicked = MutableLiveData<Event<Unit>>()
    val navigationEvent: LiveData<Event<Unit>> = _onSubmitButtonClicked
    fun onSubmitButtonClick() {
        // A fresh Event per click, so repeated clicks each produce a new value.
        _onSubmitButtonClicked.value = Event(Unit)

    }
}
