package com.melnodex.melnodex.ui.dashboard.appcatalog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.melnodex.melnodex.ui.ComposeViewDaggerFragment

class AppCatalogFragment : ComposeViewDaggerFragment() {

    /**
     * The Scaffold content in themedCatalog ignores its PaddingValues, which this lint suppression
     * covers.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        composeRootView.apply {
            setContent(ComposableSingletonsAppCatalogFragment.catalogScreen)
        }
    }
}
