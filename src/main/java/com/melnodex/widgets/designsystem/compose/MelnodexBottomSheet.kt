/*
 * Builds a Material modal bottom sheet around mainContent, which is the screen shown behind the
 * sheet. The sheet itself is a fixed column with a drag handle, a row holding a close icon, a bold
 * centered title, and then the caller's sheetInsideContent. Whether the sheet is shown is driven
 * only by the caller-owned modalBottomSheetState. Tapping the close icon just invokes
 * onCloseClicked, so hiding the sheet is left to the caller through that state.
 */
package com.melnodex.widgets.designsystem.compose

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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R

/**
 * The default parameters are evaluated during composition, which is why they can read resources
 * and theme colors. The default sheetShape rounds only the two top corners by
 * dialog_corner_radius. The modifier parameter applies to the whole ModalBottomSheetLayout, not to
 * the sheet column.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MelnodexBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    onCloseClicked: () -> Unit,
    sheetInsideContent: @Composable () -> Unit,
    mainContent: @Composable () -> Unit,
    modalBottomSheetState: ModalBottomSheetState,
    sheetShape: Shape = RoundedCornerShape(
        topStart = dimensionResource(R.dimen.dialog_corner_radius),
        topEnd = dimensionResource(R.dimen.dialog_corner_radius),
    ),
    sheetBackgroundColor: Color = MaterialTheme.colors.background,
    scrimColor: Color = colorResource(R.color.dialog_scrim_color)
) = ModalBottomSheetLayout(
    sheetContent = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.margin_normal))
        ) {
            // Drag handle
            Box(
                modifier = Modifier
                    .width(60.dp)
                    .height(4.dp)
                    .background(
                        color = colorResource(R.color.gray_300),
                        shape = RoundedCornerShape(50)
                    )
                    .align(Alignment.CenterHorizontally)
            )
            // This gap below the drag handle is a fixed 16dp, whereas the other gaps in the column
            // use the margin_small dimension.
            Spacer(modifier = Modifier.height(16.dp))
            // The close icon is the only child of this row, so SpaceBetween places it at the row's
            // start edge, inset by margin_small.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(horizontal = dimensionResource(R.dimen.margin_small)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The clickable modifier covers the icon's full bounds and does nothing but call
                // onCloseClicked; the sheet state is not changed here.
                Image(
                    painter = painterResource(R.drawable.ic_close_cross),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { onCloseClicked() }
                )
            }
            // The spacer uses size, so margin_small sets both its width and height; inside the
            // Column, only the height adds vertical space.
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.margin_small))
            )

            // Because the text fills the full width, TextAlign.Center centers the title across the
            // sheet rather than within its own text width.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(1.0f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
            )

            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.margin_small))
            )

            // Caller content is placed below the title, and the sheet's height follows the total
            // height of this column.
            sheetInsideContent()

            // This spacer leaves a margin_small gap below the caller content, before the column's
            // outer margin_normal padding.
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.margin_small))
            )
        }
    },
    modifier = modifier,
    sheetState = modalBottomSheetState,
    sheetShape = sheetShape,
    sheetBackgroundColor = sheetBackgroundColor,
    scrimColor = scrimColor,
    content = mainContent
)
