package com.melnodex.melnodex.ui.wallet.transactions

import androidx.fragment.app.Fragment

/** A page of the wallet history's pager. */
abstract class UiUtilsFragment : Fragment()
