/*
 * Draws a rounded search box: a row holding a search icon, a single-line text field, and a clear
 * icon that appears only while there is text. The field keeps its own saved copy of the text,
 * starting from query. Every edit is passed to the search callback first, then stored in that
 * copy. The clear icon empties the copy and calls search with an empty string, so the caller sees
 * clearing the same way as typing.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R

/**
 * The background default is read from a color resource while composing, so callers that pass
 * nothing follow the app theme. The same color fills both the surface and the row.
 */
@Composable
fun MyTextFiled(
    search: (String) -> Unit,
    query: String?,
    background: Color = colorResource(id = R.color.color_base_background)
) {
    // rememberSaveable uses query only the first time it runs and keeps the text across
    // recreation. If a later call passes a different query, the field still shows its stored text.
    // The state can be null when query is null.
    var state by rememberSaveable { mutableStateOf(query) }
    Surface(
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.padding_5dp)),
        color = background,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .height(36.dp)
                .background(
                    color = background
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because size comes before padding, the 5 dp start padding is taken from inside the
            // 20 dp square, not added to it.
            Icon(
                modifier = Modifier
                    .size(20.dp)
                    .padding(start = dimensionResource(id = R.dimen.padding_5dp)),
                painter = painterResource(id = R.drawable.ic_new_search),
                tint = colorResource(id = R.color.text_secondary),
                contentDescription = null
            )
            // A null state is shown as an empty string. The weight of 1 lets the field take the
            // room the two icons leave. ImeAction.Search only changes the keyboard key, because no
            // keyboard action is given here.
            BasicTextField(
                modifier = Modifier
                    .weight(1f, true)
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = dimensionResource(id = R.dimen.padding_5dp)),
                value = state ?: "",
                onValueChange = {
                    search(it)
                    state = it
                },
                textStyle = TextStyle(
                    color = colorResource(id = R.color.text_secondary),
                    fontSize = 13.sp,
                    fontStyle = MaterialTheme.typography.body1.fontStyle
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search
                ),
                singleLine = true,
                maxLines = 1,
                decorationBox = { inner ->
                    // hint shown while the field is empty
                    if (state.isNullOrEmpty())
                        Text(
                            text = stringResource(id = R.string.search),
                            color = colorResource(id = R.color.text_secondary),
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.body1
                        )
                    inner()
                })
            // isNullOrEmpty hides the clear icon for both null and empty text, matching the hint
            // in the decoration box.
            if (!state.isNullOrEmpty()) {
                Icon(painter = painterResource(id = R.drawable.round_close_24),
                    modifier = Modifier
                        .clickable {
                            // After clearing, state becomes empty rather than null, so the hint
                            // shows again and the icon disappears on the next recomposition.
                            state = ""
                            search("")
                        }
                        .size(20.dp)
                        .padding(end = dimensionResource(id = R.dimen.padding_5dp)),
                    contentDescription = null
                )
            }
        }
    }
}
