/*
 * Builds the body of a help bottom sheet in Compose. It draws a drag handle above one of two
 * bodies: a list of help options, or a call-center panel once the call option is tapped.
 * HelpBottomSheet owns the only state, a remembered flag that HelpBottomSheetContent flips through
 * the callback it is given. Each option row is drawn by BottomSheetListItem. Two options open web
 * addresses through the platform URI handler, and the call-center panel starts the system dialer.
 */
package com.melnodex.melnodex.ui.market.main.view

import android.content.Intent
import android.net.Uri

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.primaryTextColor as primaryText

import modifiers.arrowIcon

@Composable
fun HelpBottomSheet(
    onlineSupportUrl: String,
) {
    // Because it is held with remember, the flag survives recomposition but resets when
    // HelpBottomSheet leaves the composition. Nothing here sets it back to false, so once shown,
    // the call panel stays until then.
    var showCallCenterBottomSheet by remember {
        mutableStateOf(false)
    }

    MelnodexTheme {
        Column(
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(id = R.dimen.margin_small)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // Drag handle of the sheet
            Box(
                modifier = Modifier
                    .size(
                        width = 60.dp,
                        height = 4.dp
                    )
                    .background(
                        color = colorResource(id = R.color.divider),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin5dp))
                    ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Only one of the two bodies is composed at a time. Switching replaces the options
            // list in the same sheet instead of opening a second sheet, whatever the
            // CallCenterBottomSheet name suggests.
            if (showCallCenterBottomSheet) {
                CallCenterBottomSheet()
            } else {
                HelpBottomSheetContent(
                    onlineSupportUrl = onlineSupportUrl,
                    onShowCallBottomSheetClick = {
                        showCallCenterBottomSheet = true
                    }
                )
            }
        }
    }
}

@Composable
fun HelpBottomSheetContent(
    onlineSupportUrl: String,
    onShowCallBottomSheetClick: () -> Unit
) {
    // Read once here and captured by the online support and FAQ item lambdas below.
    val uriHandler = LocalUriHandler.current
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(id = R.string.title_help_and_support),
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.primaryText,
                fontWeight = FontWeight.Bold
            ),
        )

        // Opens the address passed in by the caller, so whoever composes HelpBottomSheet decides
        // the link target.
        BottomSheetListItem(
            icon = R.drawable.ic_new_support_agent,
            title = stringResource(id = R.string.title_online_support),
            onItemClick = {
                uriHandler.openUri(onlineSupportUrl)
            }
        )

        Divider()

        // Does not dial directly. It calls back to HelpBottomSheet, which sets its flag so the
        // call-center panel replaces this list on the next recomposition.
        BottomSheetListItem(
            icon = R.drawable.ic_new_call,
            title = stringResource(id = R.string.title_call),
            onItemClick = {
                onShowCallBottomSheetClick()
            }
        )

        Divider()

        // Unlike the online support item, this address is fixed in the code rather than taken from
        // a parameter.
        BottomSheetListItem(
            icon = R.drawable.ic_new_training,
            title = stringResource(id = R.string.title_melnodex_faq),
            onItemClick = {
                uriHandler.openUri("https://exchange.example/help/")
            }
        )
    }
}

/**
 * Draws one tappable row, with the icon and title on the left and a trailing arrow pushed to the
 * end. The title is handed to onItemClick, though the callers in this file ignore that argument.
 */
@Composable
fun BottomSheetListItem(
    @DrawableRes icon: Int,
    title: String,
    onItemClick: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = {
                    onItemClick(title)
                }
            )
            .height(55.dp)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Takes 80% of the width left inside the 20 dp side padding, and the arrow Row below fills
        // the rest. For example, a 320 dp content width gives 256 dp here and 64 dp for the arrow
        // area.
        Row(
            modifier = Modifier.fillMaxWidth(0.8f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = title,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.default_icon_size)),
            )
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = title,
                style = MaterialTheme.typography.body2.copy(
                    color = colorResource(id = R.color.text_secondary)
                ),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_new_arrow),
                contentDescription = null,
                modifier = Modifier.arrowIcon(),
            )
        }
    }
}

/**
 * Panel shown in place of the options list: a centered bold heading, a description, phone
 * information text and a full-width button that opens the dialer.
 */
@Composable
fun CallCenterBottomSheet() {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_normal)
            ),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(id = R.string.title_call_center_info),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.primaryText,
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Center
        )
        // A Spacer with padding but no size occupies only its padding. Each of these therefore
        // adds margin_small above and below, giving twice margin_small of vertical gap.
        Spacer(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(id = R.dimen.margin_small)
                )
        )
        Text(
            text = stringResource(id = R.string.description_call_center_info),
            style = MaterialTheme.typography.body2.copy(
                color = MaterialTheme.colors.primaryText,
            ),
        )
        Spacer(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(id = R.dimen.margin_small)
                )
        )
        Text(
            text = stringResource(id = R.string.call_center_phone_info),
            color = colorResource(id = R.color.text_secondary),
            style = MaterialTheme.typography.body2,
        )
        Spacer(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(id = R.dimen.margin_small)
                )
        )
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission. The
        // user still has to place the call.
        Button(
            onClick = {
                context.startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:02155501234")
                    )
                )
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.button_corner_radius_normal)),
            content = {
                Text(text = "تماس")
            }
        )
    }
}
