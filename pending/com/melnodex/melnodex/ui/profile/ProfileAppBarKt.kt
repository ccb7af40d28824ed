/*
 * Draws the profile screen's 50 dp toolbar row: a back arrow, a bold title, an optional small
 * spinner and a notification icon. It keeps no state of its own; taps go straight to the caller's
 * lambdas, and the spinner shows only while the caller passes showProgress as true.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import extensions.toolbarIcon

@Composable
fun ProfileAppBar(
    showProgress: Boolean = false,
    goToNotification: () -> Unit,
    onClickBack: () -> Unit
) {
    Row(verticalAlignment = CenterVertically,
        modifier = Modifier
            .background(color = colorResource(id = R.color.toolbar_color))
            .height(50.dp)) {

        // Padding is applied before clickable, so the 15 dp margins on either side sit outside the
        // tap area and only the icon itself calls onClickBack.
        Icon(imageVector = Icons.Filled.ArrowBack,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .toolbarIcon()
                .clickable { onClickBack() })

        // weight(1F) gives the title all width left after the other children, which pushes the
        // spinner and notification icon to the right edge.
        Text(text = stringResource(id = R.string.profile),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            modifier = Modifier.weight(1F))

        // When hidden, the spinner takes no space and the weighted title grows by its 20 dp
        // instead.
        if (showProgress) {
            CircularProgressIndicator(modifier = Modifier
                .size(20.dp),
                color = colorResource(id = R.color.color_primary),
                strokeWidth = 2.dp)
        }

        // Padding again precedes clickable here, so the 15 dp margins on each side do not trigger
        // goToNotification.
        Icon(painter = painterResource(id = R.drawable.ic_empty_notitfication),
            contentDescription = null,
            modifier = Modifier
                .toolbarIcon()
                .padding(start = 15.dp, end = 15.dp)
                .clickable { goToNotification() })
    }
}
