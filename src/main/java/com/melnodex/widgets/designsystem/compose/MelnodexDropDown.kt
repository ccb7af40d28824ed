/*
 * Renders a selectable list as a text field that opens a dropdown menu beneath it. A remembered
 * expanded flag is the only state kept here. Clicking the field toggles it, and dismissing the
 * menu or picking an item clears it. The trailing arrow reads the flag to set its rotation. The
 * selection is not stored: the caller gets each choice through onItemSelected and must pass it
 * back as selectedText for the field to show it.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl
import com.melnodex.widgets.designsystem.utils.WidgetSizeEnum
import com.melnodex.widgets.R.dimen as DimenRes
import com.melnodex.widgets.R.drawable as DrawableRes

/**
 *
 * @param list a @List:[DropDownItem] items
 * @param selectedText is selected String for this items
 * @param onItemSelected is a callback with selected item
 * @param widgetSize @WidgetSizeEnum
 *
 *
 */
@Composable
fun MelnodexDropDown(
    list: List<DropDownItem>,
    selectedText: String,
    onItemSelected: (String) -> Unit,
    widgetSize: WidgetSizeEnum = WidgetSizeEnum.NORMAL,
    descriptionText: String? = null
) {
    // Kept across recompositions but starts false, so the menu is closed whenever this composable
    // first enters the composition.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize(1f)) {
        // A click flips expanded, so clicking again closes an open menu; the arrow icon is rotated
        // 180 degrees while open and 0 while closed.
        MelnodexTextField(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded },
            value = selectedText,
            onValueChanged = {
                onItemSelected.invoke(it)
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(id = DrawableRes.ic_drop_down),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(dimensionResource(id = DimenRes.margin_normal))
                        .rotate(
                            if (expanded) 180f
                            else 0f
                        )
                )
            },
            widgetSize = widgetSize,
            descriptionText = descriptionText,
            enable = false
        )
        // A dismiss request, such as a tap outside the menu, closes it without calling
        // onItemSelected.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            // Items appear in list order, and an empty list gives a menu with no entries.
            // onItemSelected receives only the title, so the caller cannot tell apart two items
            // that share a title.
            list.forEach { listEntry ->
                DropdownMenuItem(onClick = {
                    onItemSelected.invoke(listEntry.title)
                    expanded = false
                }) {
                    Row(
                        Modifier,
                        Arrangement.Start,
                        Alignment.CenterVertically
                    ) {

                        // The resource icon and the URL image are independent: an entry with both
                        // set shows the icon, then the 24-size image, then the title.
                        listEntry.iconRes?.let {
                            Image(
                                painter = painterResource(id = it),
                                contentDescription = null
                            )
                        }
                        listEntry.imageUrl?.let {
                            SetImageByUrl(
                                size = 24,
                                url = listEntry.imageUrl
                            )
                        }


                        // Takes the rest of the row width, with 8 dp padding on every side.
                        Text(
                            text = listEntry.title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp)
                        )
                    }

                }
            }
        }
    }
}
