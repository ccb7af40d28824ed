/*
 * Wraps a snapshot of the view model's accounts in new Compose state, using an empty list when
 * that value is null.
 */
package com.melnodex.melnodex.ui.home

import android.accounts.Account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class AccountListProvider(private val fragment: HomeFragment) : () -> MutableState<List<Account>> {
    override fun invoke(): MutableState<List<Account>> {
        return mutableStateOf(fragment.viewModel.accounts().value ?: emptyList())
    }
}
