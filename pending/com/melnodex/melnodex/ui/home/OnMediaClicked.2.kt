/*
 * Sets the modal type to "call" between two bottom sheet state calls.
 */
package com.melnodex.melnodex.ui.home

internal suspend fun onMediaClicked(homeFragment: HomeFragment) {
   homeFragment.modalBottomSheetState.H()
   homeFragment.modalType.value = "call"
   homeFragment.modalBottomSheetState.K()
}
