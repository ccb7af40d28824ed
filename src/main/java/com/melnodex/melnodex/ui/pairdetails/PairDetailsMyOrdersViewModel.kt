/*
 * Holds the paged orders of one pair for the my-orders fragment in a holder tied to
 * viewModelScope. loadOrders submits the repository's paged orders for a pair id to that holder,
 * and its pages are exposed as myOrders for the fragment to feed into its adapter.
 */
package com.melnodex.melnodex.ui.pairdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.PagedLiveDataHolder
import com.melnodex.melnodex.models.OrderPagingItem as MyOrder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import orders.OrderRepository

@HiltViewModel
internal class PairDetailsMyOrdersViewModel @Inject constructor(
    private val orderRepo: OrderRepository
) : ViewModel() {
    private val myOrdersData = PagedLiveDataHolder<MyOrder>(
        viewModelScope,
        20
    )

    val myOrders = myOrdersData.pages

    private val errors: LiveData<Throwable> = myOrdersData.errors

    fun loadOrders(pairId: Long) {
        myOrdersData.submit(
            orderRepo.getMyOrdersPaged(
                viewModelScope,
                pairId
            )
        )
    }

}
