/*
 * Re-runs the fragment's UserInfoRow with every captured argument on the composer it receives, and
 * ignores its own Int argument.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextDirection
import kotlin.jvm.internal.Lambda

internal class UserInfoRowRecompose(
    private val fragment: ProfileFragment,
    private val title: String,
    private val description: String,
    private val textDirection: TextDirection,
    private val needToGetCopied: Boolean,
    private val onCopyClicked: (String) -> Unit,
    private val changed: Int,
    private val default: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p: Composer, i: Int) {
        fragment.UserInfoRow(
            title,
            description,
            textDirection,
            needToGetCopied,
            onCopyClicked,
            p,
            changed or 1,
            default
        )
    }
}
