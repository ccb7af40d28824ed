/*
 * Suspends while calling K() on the fragment's modalBottomSheetState; ScreenSubmitAction launches
 * it in modalBottomSheetScope.
 */
package com.melnodex.melnodex.ui.api.createApi

suspend fun showModalBottomSheetState(fragment: CreateAndEditApiFragment) {
    fragment.modalBottomSheetState.K()
}
