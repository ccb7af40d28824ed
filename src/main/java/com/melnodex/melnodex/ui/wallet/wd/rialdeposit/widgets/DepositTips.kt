/*
 * Renders a list of deposit tips as bulleted rows, one row per entry. Each row pairs a small drawn
 * dot with the entry's text in the secondary text colour. The rows are emitted directly into the
 * caller's layout, and the caller's container decides how they stack.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.NetworkDescription as DepositTip

@Composable
fun DepositTips(tips: List<DepositTip>) {
    // Tips appear in list order, and an empty list draws nothing. Each row spans the full width
    // with 12dp below it. Top alignment keeps the dot beside the first line when the text wraps.
    tips.forEach { tip ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The Box's 6dp offset and the canvas's 4dp top padding move the dot down to the first
            // text line. Inside the 12dp square, that padding leaves a 12 by 8dp drawing area.
            // drawCircle's default radius is half the shorter side, so the dot is 8dp across.
            Box(
                modifier = Modifier.padding(top = 6.dp)
            ) {
                // Bullet dot in front of the tip text
                Canvas(
                    modifier = Modifier
                        .size(12.dp)
                        .padding(top = 4.dp),
                    onDraw = {
                        drawCircle(
                            color = Color(0xFFFCD535),
                        )
                    },
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            // Only the tip's text is read from the aliased NetworkDescription.
            Text(
                text = tip.text,
                style = MaterialTheme.typography.body1.copy(
                    color = colorResource(R.color.text_secondary),
                )
            )
        }
    }
}
