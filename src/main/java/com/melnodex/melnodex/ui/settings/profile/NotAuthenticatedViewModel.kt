/*
 * Collects the promotion status use case once, at construction, and maps each emitted result onto
 * an authentication flag and a loading flag. Success sets both flags, Loading only raises the
 * loading flag, and any other result only lowers it, leaving authentication at its last value.
 */
package com.melnodex.melnodex.ui.settings.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.data.GetResult
import javax.inject.Inject
import kotlinx.coroutines.launch
import promotion.PromotionStatusUseCase

class NotAuthenticatedViewModel @Inject constructor(val promotionStatusUseCase: PromotionStatusUseCase) :ViewModel()  {

    private val _isAuthorizedData = MutableLiveData<Boolean>()
    val isAuthenticated: LiveData<Boolean> = _isAuthorizedData

    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Private, so loading state is tracked but never exposed outside this class.
     */
    private val isLoading: LiveData<Boolean> = _isLoading

    init {
        viewModelScope.launch {
            // Collection runs in viewModelScope until the ViewModel is cleared.
            promotionStatusUseCase(Unit).collect { resource ->
                when (resource) {
                    is GetResult.Success -> {
                        // Null data or a null isUnauthorized gives true; isUnauthorized true gives
                        // false.
                        _isAuthorizedData.value = resource.data?.isUnauthorized()?.not() ?: true
                        _isLoading.value = false
                    }
                    is GetResult.Loading -> {
                        _isLoading.value = true
                    }
                    else -> {
                        _isLoading.value = false
                    }
                }
            }
        }
    }



}
