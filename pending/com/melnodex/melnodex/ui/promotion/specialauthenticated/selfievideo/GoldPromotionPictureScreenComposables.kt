/*
 * Holds ready-made composable lambdas for the gold promotion picture screen: a record icon, two
 * centred permission messages and a preview that renders GoldPromotionPictureContent with fixed
 * arguments. Each lambda is stored as a val in a singleton object, so it is built once on first
 * access. Callers read these vals and invoke them where a composable slot is expected.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.util.NationalCardType

internal object GoldPromotionPictureScreenComposables {
    /**
     * Color.Unspecified draws the drawable in its own colours with no tint, and the null
     * description marks the 20dp icon as decorative for accessibility services.
     */
    val GoldPictureIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_record),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )
    }

    val PermissionNotAvailableText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.label_permission_not_available),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * Same full-width, centred body1 layout as PermissionNotAvailableText; the only difference is
     * the string resource.
     */
    val PermissionNotGrantedText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.label_permission_not_grant),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * The fifteen arguments bind by position: no-op lambdas, an empty string and list,
     * NationalCardType.NEW, null and fixed booleans. Reordering GoldPromotionPictureContent's
     * parameters would shift these values silently, or fail to compile where the types differ.
     */
    val GoldPromotionPictureContentPreview: @Composable () -> Unit = {
        GoldPromotionPictureContent(
            {},
            "",
            {},
            {},
            LocalView.current,
            true,
            {},
            false,
            {},
            emptyList(),
            NationalCardType.NEW,
            {},
            null,
            {},
            false
        )
    }
}
