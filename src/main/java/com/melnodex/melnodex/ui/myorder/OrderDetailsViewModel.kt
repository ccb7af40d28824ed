/*
 * Holds the state of the order details screen: the loaded order, the cancellation submission and
 * one-shot UI events. loadOrderItem points myOrderItem at the repository's order flow.
 * requestCancellation checks the cancel-order protection settings and either emits an
 * authentication event for the fragment or cancels at once. performCancellation submits the
 * repository's cancel request for the loaded order and then reloads that order.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.SpecialOrders
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import common.DataSource
import common.Event
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import java.math.BigInteger
import orders.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OrderDetailsViewModel @Inject constructor(
    private val orderRepo: OrderRepository,
    private val appPrefManager: AppPreferenceManager,
    private val protectedActionKeys: ProtectedActionKeys
) : ViewModel() {
    /**
     * Its source is switched by loadOrderItem, and load failures are exposed through errors.
     */
    private val myOrderItemData = DataSource<SpecialOrders>()
    val myOrderItem: LiveData<SpecialOrders> = myOrderItemData.liveData
    val errors = myOrderItemData.error

    /**
     * Tracks the cancel request and exposes its progress, success and error to the fragment.
     */
    private val cancellationData = SubmissionLiveData<BigInteger>()
    val isCancelling = cancellationData.isSubmitting
    val onCancelled = cancellationData.submittedEvent
    val onCancellationError = cancellationData.errorEvent

    private val _icSymbolPairItemClicked = MutableLiveData<Event<Long>>()
    val icSymbolPairItemClicked = _icSymbolPairItemClicked as LiveData<Event<Long>>

    private val _onCancellationConfirmationNeeded = MutableLiveData<Event<Unit>>()
    val onCancelConfirmationNeededEvent = _onCancellationConfirmationNeeded as LiveData<Event<Unit>>

    private val _onCancellationAuthenticationNeeded = MutableLiveData<Event<Unit>>()
    val onCancellationAuthenticationNeeded =
        _onCancellationAuthenticationNeeded as LiveData<Event<Unit>>

    fun performCancellation() {
        // Requires myOrderItem to already hold an order, because that order's id, as a string, is
        // the cancel request's argument.
        cancellationData.submit(viewModelScope, orderRepo.cancelOrder(myOrderItem.value!!.id.toString()))
        // Reloads with the current order's id and typeIdV2 so the screen can show the order's
        // state after cancelling.
        myOrderItem.value?.let {
            loadOrderItem(it.id, it.typeIdV2)
        }
    }

    fun requestCancellation() {
        // Either protection emits the event, and the fragment then picks the PIN screen or the
        // biometric prompt. For example, biometrics off and PIN on opens the auth screen, while
        // both off cancels at once.
        if (isFingerAuthRequired() || appPrefManager.shouldAuthenticateForPin(protectedActionKeys.cancelOrderKey)) {
            _onCancellationAuthenticationNeeded.value = Event(Unit)
        } else {
            performCancellation()
        }
    }

    fun loadOrderItem(orderId: BigInteger, typeId: Long) {
        myOrderItemData.setSource(
            orderRepo.getOrderFlow(orderId, typeId).asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Receives the pair id, which the fragment uses for navigation and for the transition name.
     */
    fun emitIcSymbolPairClicked(id: Long) {
        _icSymbolPairItemClicked.value = Event(id)
    }

    fun emitCancellationConfirmationNeeded() {
        _onCancellationConfirmationNeeded.value = Event(Unit)
    }

    /**
     * Both checks read the same cancel-order key, so they apply only to this action.
     */
    fun isFingerAuthRequired(): Boolean {
        return appPrefManager.shouldAuthenticateForFinger(protectedActionKeys.cancelOrderKey)
    }

    fun isPinAuthRequired(): Boolean {
        return appPrefManager.shouldAuthenticateForPin(protectedActionKeys.cancelOrderKey)
    }
}
