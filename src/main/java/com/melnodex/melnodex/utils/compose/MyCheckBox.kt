/*
 * Draws a tappable row made of a checkbox icon and a text label. Tapping anywhere on the row flips
 * a checked state held inside the composable and passes the new value to action. The checked
 * argument only seeds that state, so the row tracks its own value afterwards.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R

@Composable
fun MyCheckBox(action: (Boolean) -> Unit, text: String, checked: Boolean = true) {
    // rememberSaveable keeps the value across recompositions and configuration changes. Because it
    // has no key, a later change to checked does not reset it.
    var checkState by rememberSaveable { mutableStateOf(checked) }

    Row(modifier = Modifier.clickable {
        // The state flips before action runs, so the callback gets the new value: starting from
        // true, one tap sends false.
        checkState = !checkState
        action(checkState)
    }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The icon is chosen from checkState on each recomposition, so it follows every tap.
        Image(modifier = Modifier.padding(end = dimensionResource(id = R.dimen.padding_5dp)).size(12.dp), painter = if (checkState) painterResource(id = R.drawable.ic_checked) else painterResource(id = R.drawable.ic_un_checked), contentDescription = null)
        Text(text = text, color = colorResource(id = R.color.text_secondary), fontSize = 10.sp)
    }
}
