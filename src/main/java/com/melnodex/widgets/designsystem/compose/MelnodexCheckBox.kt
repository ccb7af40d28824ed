/*
 * Draws a stateless labelled checkbox: the caller passes the current checked value and gets the
 * toggled value through onClick, so the box only changes when the caller recomposes with the new
 * value. A Row holds a bordered Card whose inner Box fills with the primary color and shows a
 * white check mark when checked, followed by the label. Both the row and the inner box are
 * clickable, and each calls onClick with the negation of isCheck.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.utils.SelectableControllerSizeEnum
import com.melnodex.widgets.R.dimen as DimenRes
import com.melnodex.widgets.R.color as ColorRes

/**
 * The box edge length in dp comes from widgetSize.getSize(), and a null textStyle falls back to
 * body1.
 */
@Composable
fun MelnodexCheckBox(
    label: String,
    isCheck: Boolean,
    textStyle: TextStyle? = null,
    widgetSize: SelectableControllerSizeEnum = SelectableControllerSizeEnum.BIG,
    onClick: (newValue: Boolean) -> Unit,
) {
    MelnodexTheme {
        Row(
            modifier = Modifier
                .padding(dimensionResource(DimenRes.margin_small))
                .clickable { onClick(!isCheck) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Card(
                shape = RoundedCornerShape(6),
                border = BorderStroke(
                    1.5.dp,
                    if (isCheck) {
                        MaterialTheme.colors.primary
                    } else {
                        colorResource(ColorRes.gray_400)
                    }
                ),
                elevation = 0.dp
            ) {
                Box(
                    modifier = Modifier
                        .size(widgetSize.getSize().dp)
                        .background(
                            if (isCheck) {
                                MaterialTheme.colors.primary
                            } else {
                                Color.Transparent
                            }
                        )
                        .clickable {
                            onClick(!isCheck)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    if (isCheck) {
                        Icon(Icons.Filled.Check, "", tint = Color.White)
                    }
                }
            }

            Text(
                text = label,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp),
                style = textStyle ?: MaterialTheme.typography.body1
            )
        }
    }
}
