package com.melnodex.melnodex.ui.promotion.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.compose.mirrorInRtl

/** The page frame's top bar: a back arrow that runs [onNavigationClicked], and the page's [title]. */
@Composable
fun TopBar(title: String, onNavigationClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp)
            .background(colorResource(R.color.toolbar_color)),
    ) {
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .mirrorInRtl()
                .clickable { onNavigationClicked() },
        )
        Text(text = title, modifier = Modifier.align(Alignment.Center), style = MaterialTheme.typography.h6)
    }
}
