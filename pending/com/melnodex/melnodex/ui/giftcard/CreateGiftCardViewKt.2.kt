package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.melnodex.melnodex.R
import utils.textSizeResource
import viewmodel.CreateGiftCardViewModel

// Selectable card for one gift card issue type; its borders use the primary color while the
// type is the selected one.
@Composable
fun GiftCardIssueItem(
    type: GiftCardIssueType,
    resIdTitle: Int,
    textContent: @Composable () -> Unit,
    userSelectedGC: CreateGiftCardViewModel,
) {
    // The selection border is drawn twice, by the border modifier with the small corner radius and
    // by the Card's own border. Both use the same condition, so they always agree on which item is
    // selected.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = dimensionResource(
                    id = R.dimen.margin_tiny,
                ),
                color = if (userSelectedGC.selectedIssueType.value == type) {
                    colorResource(R.color.color_primary)
                } else {
                    // A transparent border keeps the stroke width the same when unselected, so the
                    // card's size does not shift when the selection changes.
                    Color.Transparent
                },
                shape = RoundedCornerShape(
                    dimensionResource(
                        id = R.dimen.button_corner_radius_small,
                    )
                ),
            )
            .clickable {
                // This writes the shared view model state, so every issue item reading
                // selectedIssueType recomposes. Only the item whose type equals the new value gets
                // the primary color, which makes the items behave as a single-choice group.
                userSelectedGC.selectedIssueType.value = type
            },
        border = BorderStroke(
            width = dimensionResource(
                id = R.dimen.margin_tiny,
            ),
            color = if (userSelectedGC.selectedIssueType.value == type) {
                colorResource(R.color.color_primary)
            } else {
                Color.Transparent
            }
        ),
        elevation = dimensionResource(
            id = R.dimen.elevation_small,
        ),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(
                    id = resIdTitle,
                ),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        start = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        end = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                    ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                fontWeight = FontWeight.Bold,
            )

            // The caller's content gets no padding or bottom spacing here, so it has to supply its
            // own.
            textContent()
        }
    }
}

// Selectable card for one gift card security type, showing its title and description.
@Composable
fun GiftCardSecurityItem(
    type: GiftCardSecurityType,
    resIdTitle: Int,
    resIdContent: Int,
    currentSelect: MutableState<GiftCardSecurityType>,
) {
    // Selection is matched by id rather than by equality, so any type sharing the selected id is
    // highlighted too.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The caller owns this state. Items given the same MutableState form one
                // single-choice group.
                currentSelect.value = type
            },
        border = BorderStroke(
            width = dimensionResource(
                id = R.dimen.margin_tiny,
            ),
            color = if (currentSelect.value.id == type.id) {
                colorResource(R.color.color_primary)
            } else {
                Color.Transparent
            }
        ),
        elevation = dimensionResource(
            id = R.dimen.elevation_small,
        ),
    ) {
        // The column's bottom padding adds to the description's own bottom padding, giving a
        // double margin under the text.
        Column(
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(
                        id = R.dimen.margin_normal,
                    ),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(
                    id = resIdTitle,
                ),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        start = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        end = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                    ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                fontWeight = FontWeight.Bold,
            )

            Text(
                text = stringResource(
                    id = resIdContent,
                ),
                modifier = Modifier
                    .padding(
                        bottom = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        top = dimensionResource(
                            id = R.dimen.margin_tiny,
                        ),
                        start = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        end = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                    ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                textAlign = TextAlign.Center,
            )
        }
    }
}
