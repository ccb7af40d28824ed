package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.StepIndicator
import resources.DrawableRes
import resources.StringRes
import model.StepIndicatorItem

/**
 * Four identical steps, each using ic_search, ic_success and title_upload. To add a step, append
 * another StepIndicatorItem to this list.
 */
internal val ComposableSingletonsCatalog27: @Composable (LazyItemScope.() -> Unit) =
    {
        StepIndicator(
            listOf(
                StepIndicatorItem(DrawableRes.ic_search,
                    DrawableRes.ic_success,
                    StringRes.title_upload,
                ),
                StepIndicatorItem(DrawableRes.ic_search,
                    DrawableRes.ic_success,
                    StringRes.title_upload,
                ),
                StepIndicatorItem(DrawableRes.ic_search,
                    DrawableRes.ic_success,
                    StringRes.title_upload,
                ),
                StepIndicatorItem(DrawableRes.ic_search,
                    DrawableRes.ic_success,
                    StringRes.title_upload,
                ), ), 4)
    }
