package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.StepIndicator
import com.melnodex.widgets.designsystem.compose.StepItem

/**
 * Four identical steps, each using ic_search, ic_success and title_upload. To add a step, append
 * another StepItem to this list.
 */
internal val CatalogStepIndicatorItem: @Composable (LazyItemScope.() -> Unit) =
    {
        StepIndicator(
            listOf(
                StepItem(R.drawable.ic_search,
                    R.drawable.ic_success,
                    R.string.title_upload,
                ),
                StepItem(R.drawable.ic_search,
                    R.drawable.ic_success,
                    R.string.title_upload,
                ),
                StepItem(R.drawable.ic_search,
                    R.drawable.ic_success,
                    R.string.title_upload,
                ),
                StepItem(R.drawable.ic_search,
                    R.drawable.ic_success,
                    R.string.title_upload,
                ), ), 4)
    }
