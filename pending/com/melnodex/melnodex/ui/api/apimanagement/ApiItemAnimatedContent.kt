package com.melnodex.melnodex.ui.api.apimanagement

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.melnodex.melnodex.models.Api

// Content shown inside the animated part of an API row
fun ApiManagementFragment.ApiItemAnimatedContent(api: Api): @Composable AnimatedVisibilityScope.() -> Unit = {
    DetailApiView(api)
}
