/*
 * Renders two warning boxes: one with an icon and the attention title above a bullet list of
 * messages, and one that puts a single message beside the icon. Both use a Column with a rounded
 * 5dp background and 10dp padding. Each box draws its content from the arguments in order. A null
 * message is skipped, so passing only nulls leaves the header in the first box and just the icon
 * in the second.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R

/**
 * The vararg accepts zero or more strings. With none, only the header row and the 10dp spacer
 * below it are drawn.
 */
@Composable
fun ShowInfoMessage(vararg message: String?) {
    // Warning Box
    Column(
        modifier = Modifier
            .background(
                colorResource(id = R.color.transparent),
                RoundedCornerShape(5.dp)
            )
            .padding(10.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // A null contentDescription makes accessibility services skip the icon, so the title
            // text carries the meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_new_info_yellow),
                contentDescription = null,
                modifier = Modifier.size(15.dp)
            )
            Spacer(
                modifier = Modifier
                    .width(5.dp)
            )
            Text(
                text = stringResource(id = R.string.attention),
                color = colorResource(R.color.text_color),
                fontSize = 14.sp,
            )
        }
        Spacer(
            modifier = Modifier
                .height(10.dp)
        )
        // Goes through the messages by index in argument order. For example, ("a", null, "b")
        // gives two bullets, "a" then "b", because a null entry skips both its text and its
        // spacer.
        repeat(message.size) {
            message[it]?.let { item ->
                Text(
                    text = " ● $item",
                    color = colorResource(R.color.text_color),
                    fontSize = 12.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp)
                )
                // The 2dp gap follows every bullet, including the last, so the box ends with a
                // trailing 2dp before its bottom padding.
                Spacer(
                    modifier = Modifier
                        .height(2.dp)
                )
            }
        }
    }
}

/**
 * Takes a single optional message and shows no title, unlike ShowInfoMessage.
 */
@Composable
fun ShowSingleInfoMessage(message: String?) {
    // Warning Box
    Column(
        modifier = Modifier
            .background(
                colorResource(id = R.color.waring_yellow),
                RoundedCornerShape(5.dp)
            )
            .padding(10.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_new_info_yellow),
                contentDescription = null,
                modifier = Modifier.size(15.dp)
            )
            Spacer(
                modifier = Modifier
                    .width(5.dp)
            )
            // The text sits in the same Row as the icon, so a long message wraps beside it. The
            // Row measures the Image and Spacer first, and fillMaxWidth takes only the width left
            // after them.
            message?.let {
                Text(
                    text = it,
                    color = colorResource(R.color.text_color),
                    fontSize = 12.sp,
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(start = 5.dp)
                )
                Spacer(
                    modifier = Modifier
                        .height(2.dp)
                )
            }
        }
    }
}
