/*
 * Loads the list of city names and sends a postal address through the gold-level use case,
 * reporting both as view states. getCitiesList sets a Data state with finishPage false for each
 * list it receives. sendAddressInformation checks the required fields, then collects the send flow
 * and maps each GetResult to Loading, Error or Data with finishPage true.
 */
package com.melnodex.melnodex.ui.promotion.gold.address

import androidx.lifecycle.MutableLiveData
import com.melnodex.melnodex.framework.usecase.ReturnUseCase

import goldstate.AddressInfoState

import goldusecase.SendGoldLevelPackagePersonalAddressInfoUseCase

import result.GetResult

import viewstate.BaseViewState

class AddressInfoViewModel(
    private val sendGoldLevelPackagePersonalAddressInfoUseCase: SendGoldLevelPackagePersonalAddressInfoUseCase,
    private val citiesUseCase: ReturnUseCase<Unit, List<String>>
) {

    val postalCode = MutableLiveData<String>()
    val planAddress = MutableLiveData<String>()
    val cityName = MutableLiveData<String>()
    val additionalInfo = MutableLiveData<String>()

    /**
     * Each emitted list replaces the state, and the call suspends until the cities flow completes.
     */
    suspend fun getCitiesList() {
        citiesUseCase.execute(Unit).collect {
            setViewState(BaseViewState.Data(AddressInfoState(finishPage = false, cityList = it)))
        }
    }

    /**
     * These locals share names with the properties, so this. is needed to read the LiveData.
     */
    suspend fun sendAddressInformation() {
        val postalCode = this.postalCode.value ?: ""
        val planAddress = this.planAddress.value ?: ""
        val cityName = this.cityName.value ?: ""
        val additionalInfo = this.additionalInfo.value ?: ""
        // additionalInfo may stay empty; any other empty field sets Idle and sends nothing.
        if (postalCode.isEmpty() || planAddress.isEmpty() || cityName.isEmpty())
            setViewState(BaseViewState.Idle)
        else {
            val adressParams = SendGoldLevelPackagePersonalAddressInfoUseCase.Params(
                postalCode,
                planAddress,
                cityName,
                additionalInfo
            )
            // collect suspends the caller through Loading until the flow finishes.
            sendGoldLevelPackagePersonalAddressInfoUseCase.execute(
                adressParams
            ).collect { data ->
                data.apply {
                    when (this) {
                        is GetResult.Error -> {
                            // A null exception sets no state, so the last state, such as Loading,
                            // remains.
                            exception()?.let {
                                setViewState(
                                    BaseViewState.Error(it)
                                )
                            }
                        }
                        is GetResult.Loading -> setViewState(BaseViewState.Loading)
                        is GetResult.Success -> {
                            // cityList is left out here, so the default from AddressInfoState
                            // applies.
                            setViewState(
                                BaseViewState.Data(
                                    AddressInfoState(
                                        finishPage = true
                                    )
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
