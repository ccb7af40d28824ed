package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.melnodex.widgets.designsystem.compose.MelnodexTextField

/** A search field that keeps its own text, starting with [initial], and reports each change. */
@Composable
fun MyTextField(onValueChange: (String) -> Unit, initial: String) {
    var text by rememberSaveable { mutableStateOf(initial) }
    MelnodexTextField(
        modifier = Modifier.fillMaxWidth(),
        value = text,
        onValueChanged = {
            text = it
            onValueChange(it)
        },
    )
}
