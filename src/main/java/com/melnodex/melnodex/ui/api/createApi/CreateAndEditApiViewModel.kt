package com.melnodex.melnodex.ui.api.createApi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Api
import com.melnodex.melnodex.models.BaseApi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CreateAndEditApiViewModel : ViewModel() {

    var api: Api? = null
        private set

    var baseApi: BaseApi? = null
        private set

    /**
     * Both baseApi and api are still null here, so this starts with every permission off, ipFree
     * true, ips null, an empty name and no apiEntity.
     */
    private val viewModelState = MutableStateFlow(
        ApiUiState(
            withdraw = baseApi?.withdraw == 1L,
            cancelOrder = baseApi?.cancelOrder == 1L,
            excelOutput = baseApi?.excelOutput == 1L,
            trade = baseApi?.trade == 1L,
            ipFree = if (baseApi?.ipFree == 1L) true else api?.baseApi?.ipFree == null,
            ips = baseApi?.ips,
            name = baseApi?.name ?: "",
            apiEntity = api
        )
    )

    /**
     * Seeded with the current state so collectors get a value before the first emission.
     */
    val uiState = viewModelState.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        viewModelState.value
    )

    fun setApiName(name: String) {
        // Replaces the current state with a copy holding the new name
        viewModelState.update {
            it.copy(name = name)
        }
    }

    fun removeIp(ip: String) {
        // Removes every entry equal to ip. A null list stays null.
        viewModelState.value = viewModelState.value.copy(
            ips = viewModelState.value.ips?.filter { it != ip }
        )
    }

    fun toggleCheckedType(checkedType: CheckedType) {
        when (checkedType) {
            CheckedType.CANCEL -> {
                viewModelState.value = viewModelState.value.copy(
                    cancelOrder = !viewModelState.value.cancelOrder
                )
            }

            // Toggling withdrawal in either direction also clears ipFree.
            CheckedType.WITHDRAWAL -> {
                viewModelState.value = viewModelState.value.copy(
                    withdraw = !viewModelState.value.withdraw,
                    ipFree = false
                )
            }

            CheckedType.TRADE -> {
                viewModelState.value = viewModelState.value.copy(
                    trade = !viewModelState.value.trade
                )
            }

            CheckedType.READ -> {
                viewModelState.value = viewModelState.value.copy(
                    excelOutput = !viewModelState.value.excelOutput
                )
            }
        }
    }

    /**
     * Converts the UI state to the stored form: each flag becomes 1 or 0, and null ips becomes an
     * empty list. The id comes from the api being edited and is null for a new one. twoFa is 1 when
     * withdrawals need a code. The result is also kept in baseApi.
     */
    fun buildBaseApi(): BaseApi {
        baseApi = BaseApi(
            withdraw = if (viewModelState.value.withdraw) 1 else 0,
            trade = if (viewModelState.value.trade) 1 else 0,
            cancelOrder = if (viewModelState.value.cancelOrder) 1 else 0,
            excelOutput = if (viewModelState.value.excelOutput) 1 else 0,
            ipFree = if (viewModelState.value.ipFree) 1 else 0,
            addressFree = null,
            alert = null,
            ips = viewModelState.value.ips ?: arrayListOf(),
            name = viewModelState.value.name,
            id = api?.id,
            twoFa = if (!viewModelState.value.withoutCode) 1 else 0,
            agree = if (viewModelState.value.agree) 1 else 0
        )
        // Cannot be null because it was assigned just above.
        return baseApi!!
    }

    fun selectWithdrawType(withdrawType: WithdrawType) {
        when (withdrawType) {
            WithdrawType.WITH_CODE -> {
                viewModelState.value = viewModelState.value.copy(
                    withoutCode = false
                )
            }

            WithdrawType.WITHOUT_CODE -> {
                viewModelState.value = viewModelState.value.copy(
                    withoutCode = true
                )
            }
        }
    }

    fun selectIpType(ipType: IpType) {
        when (ipType) {
            IpType.Free -> {
                viewModelState.value = viewModelState.value.copy(
                    ipFree = true
                )
            }

            IpType.SpecialIp -> {
                viewModelState.value = viewModelState.value.copy(
                    ipFree = false
                )
            }
        }
    }

    /**
     * The meaning is inverted: enabling the IP check clears isLoading, and disabling it sets
     * isLoading.
     */
    fun setIpCheckEnabled(enabled: Boolean) {
        if (enabled) {
            viewModelState.value = viewModelState.value.copy(isLoading = false)
        } else {
            viewModelState.value = viewModelState.value.copy(isLoading = true)
        }

    }

    fun addIp(ip: String) {
        // An IP already in the list is ignored, so the list holds no duplicates.
        if (viewModelState.value.ips?.contains(ip) == true) {
            return
        }
        // Builds a new list so the list held by the previous state is not changed.
        val tempList = ArrayList<String>()
        viewModelState.value.ips?.let {
            tempList.addAll(it)
        }
        tempList.add(ip)
        viewModelState.value = viewModelState.value.copy(ips = tempList)
    }

    /**
     * Flags count as on only when they equal 1L. ipFree is also true when the stored value is
     * missing, for example when api is null. A twoFa of 0 means withdrawals need no code, which
     * mirrors buildBaseApi.
     */
    fun setApi(api: Api?) {
        this.api = api
        viewModelState.value = viewModelState.value.copy(
            withdraw = api?.baseApi?.withdraw == 1L,
            cancelOrder = api?.baseApi?.cancelOrder == 1L,
            excelOutput = api?.baseApi?.excelOutput == 1L,
            trade = api?.baseApi?.trade == 1L,
            ipFree = if (api?.baseApi?.ipFree == 1L) true else api?.baseApi?.ipFree == null,
            ips = api?.baseApi?.ips,
            name = api?.baseApi?.name ?: "",
            apiEntity = api,
            withoutCode = api?.baseApi?.twoFa == 0
        )
    }

    /** The warnings of a withdrawal without code were read (or no longer). */
    fun setReadConfirmed(confirmed: Boolean) {
        viewModelState.value = viewModelState.value.copy(agree = confirmed)
    }

    /**
     * The key goes to the authenticator's code ([ApiUiState.confirm]) unless the form is refused
     * ([ApiUiState.message]): no name, no right, a withdrawal right without special IPs, or special
     * IPs without any.
     */
    fun createOrEditApi() {
        val state = viewModelState.value
        val message = when {
            state.name.isEmpty() -> R.string.enterApiName
            !state.excelOutput && !state.withdraw && !state.trade && !state.cancelOrder -> R.string.selectionApiAccess
            state.withdraw && (state.ipFree || state.ips.isNullOrEmpty()) -> R.string.withdrawalMessage
            !state.ipFree && state.ips.isNullOrEmpty() -> R.string.accessViaSpecialIPsMessage
            else -> null
        }
        buildBaseApi()
        viewModelState.value = state.copy(message = message, confirm = message == null)
    }

    /** The refusal was shown or the code screen opened. */
    fun onResultHandled() {
        viewModelState.value = viewModelState.value.copy(message = null, confirm = false)
    }
}
