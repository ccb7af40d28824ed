/*
 * Composable helpers that draw an image from a URL, String or Uri through Coil inside a box sized
 * in dp, with a blank placeholder when the url is null. Each one turns its input into Coil data
 * the same way. A String starting with "http" (and, in the first two variants, any Uri) passes
 * through unchanged. Anything else is appended to CURRENCY_ICONS_BASE_URL. The painter comes from
 * rememberImagePainter with crossfade on. The "WithCache" variants also enable disk and memory
 * caching, and only the variants that take onClicked react to taps.
 */
package com.melnodex.widgets.designsystem.compose.utils

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import coil.request.CachePolicy
import coil.size.OriginalSize
import com.melnodex.widgets.R

// Relative image paths are resolved against this base URL
const val CURRENCY_ICONS_BASE_URL = "https://assets.example/"

@Composable
fun SetImageByUrl(width: Int, height: Int, url: Any?, onClicked: () -> Unit = {}) {
    // A null url draws an empty ImageBitmap of width×height pixels at the same dp size, then
    // returns before any painter is remembered. This placeholder has no click handler.
    if (url == null) {
        Image(
            ImageBitmap(width, height),
            null,
            modifier = Modifier
                .size(width.dp, height.dp)
                .clip(MaterialTheme.shapes.medium),
            contentScale = ContentScale.Crop
        )
        return
    }
    // && binds tighter than ||, so the test reads (String starting with "http") or Uri. For
    // example, "btc.png" becomes CURRENCY_ICONS_BASE_URL + "btc.png", and a non-String value such
    // as 5 is concatenated as "5".
    val imagePainter = rememberImagePainter(
        data = if (url is String && url.startsWith("http") || url is Uri) url else CURRENCY_ICONS_BASE_URL + url,
        builder = {
            crossfade(true)
        }
    )
    // The size and clip come before noRippleClickable, so the tap target takes the same fixed,
    // clipped bounds as the drawn image.
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = Modifier
            .size(width.dp, height.dp)
            .clip(MaterialTheme.shapes.medium)
            .noRippleClickable { onClicked() },
        contentScale = ContentScale.Crop
    )
}

/**
 * This is a square form of the variant above, with size used for both width and height of the box
 * and the placeholder bitmap.
 */
@Composable
fun SetImageByUrl(size: Int, url: Any?, onClicked: () -> Unit = {}) {
    if (url == null) {
        Image(
            ImageBitmap(size, size),
            null,
            modifier = Modifier
                .size(size.dp)
                .clip(MaterialTheme.shapes.medium),
            contentScale = ContentScale.Crop
        )
        return
    }
    val imagePainter = rememberImagePainter(
        data = if (url is String && url.startsWith("http") || url is Uri) url else CURRENCY_ICONS_BASE_URL + url,
        builder = {
            crossfade(true)
        }
    )
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = Modifier
            .size(size.dp)
            .clip(MaterialTheme.shapes.medium)
            .noRippleClickable { onClicked() },
        contentScale = ContentScale.Crop
    )
}

/**
 * The caller's modifier is chained before size and clip, so a size the caller sets can interact
 * with the fixed size.
 */
@Composable
fun SetImageByUrl(
    modifier: Modifier = Modifier,
    size: Int, url: String?,
    onClicked: (url: String) -> Unit = {}
) {
    if (url == null) {
        Image(
            ImageBitmap(size, size),
            null,
            modifier = modifier
                .size(size.dp)
                .clip(MaterialTheme.shapes.medium),
            contentScale = ContentScale.Crop
        )
        return
    }
    // Only Strings are accepted here, so there is no Uri branch; every other string is prefixed
    // with the base URL.
    val imagePainter = rememberImagePainter(
        data = if (url.startsWith("http")) url else CURRENCY_ICONS_BASE_URL + url,
        builder = {
            crossfade(true)
        }
    )
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = modifier
            .size(size.dp)
            .clip(MaterialTheme.shapes.medium)
            .noRippleClickable { onClicked(url) },
        contentScale = ContentScale.Crop
    )
}

/**
 * Here the Surface fixes width and height, and the Image inside has no size modifier of its own,
 * so it is laid out within the Surface's constraints.
 */
@Composable
fun SetImageRatioByUrl(
    width: Int, height: Int, url: String?,
    onClicked: (url: String) -> Unit = {}
) {
    if (url == null) {
        Surface(
            modifier = Modifier
                .width(width.dp)
                .height(height.dp)
        ) {
            Image(
                ImageBitmap(width, height),
                null,
                contentScale = ContentScale.Crop
            )
        }
        return
    }
    // The URL is resolved once, outside the Surface content, and the raw url is still what
    // onClicked receives.
    val changingUrl = if (url.startsWith("http")) url else CURRENCY_ICONS_BASE_URL + url
    Surface(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
    ) {
        val imagePainter = rememberImagePainter(
            data = changingUrl,
            builder = {
                crossfade(true)
            }
        )
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.noRippleClickable { onClicked(url) },
            contentScale = ContentScale.Crop
        )
    }
}


/**
 * Taps are ignored here. placeHolderBackgroundColor fills the Surface behind the image, both in
 * the null case and under a picture that has not loaded yet.
 */
@Composable
fun SetImageRatioByUrlWithCache(
    width: Int, height: Int, url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    placeHolderBackgroundColor: Color = colorResource(R.color.color_base_background),
) {
    if (url == null) {
        Surface(
            modifier = modifier
                .width(width.dp)
                .height(height.dp),
            color = placeHolderBackgroundColor
        ) {
            Image(
                ImageBitmap(width, height),
                null,
                contentScale = contentScale
            )
        }
        return
    }
    val changingUrl = if (url.startsWith("http")) url else CURRENCY_ICONS_BASE_URL + url
    Surface(
        modifier = modifier
            .width(width.dp)
            .height(height.dp),
        color = placeHolderBackgroundColor,
        elevation = 0.dp
    ) {
        // Disk and memory caching are turned on explicitly, so they do not depend on the loader's
        // defaults.
        val imagePainter = rememberImagePainter(
            data = changingUrl,
            builder = {
                crossfade(true)
                diskCachePolicy(CachePolicy.ENABLED)
                memoryCachePolicy(CachePolicy.ENABLED)
            }
        )
        Image(
            painter = imagePainter,
            contentDescription = null,
            contentScale = contentScale
        )
    }
}


@Composable
fun SetImageRatioByUrlWithCacheWithCustomHeight(
    width: Int, url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    // In the null case the height comes from the width through aspectRatio. For example, a width
    // of 190 gives a height of 190 / 2.1111112 ≈ 90 dp. The inner bitmap keeps its own 333×158 dp
    // size.
    if (url == null) {
        Surface(
            modifier = modifier
                .width(width.dp)
                .aspectRatio(2.1111112f),
            color = colorResource(R.color.color_base_background)
        ) {
            Image(
                ImageBitmap(333, 158),
                null,
                Modifier
                    .width(333.dp)
                    .height(158.dp)
            )
        }
        return
    }
    val changingUrl = if (url.startsWith("http")) url else CURRENCY_ICONS_BASE_URL + url
    // Only the width is fixed once a URL exists, so the height follows whatever the Image measures
    // to.
    Surface(
        modifier = modifier
            .width(width.dp),
        color = colorResource(R.color.color_base_background),
        elevation = 0.dp
    ) {
        // size(OriginalSize) asks Coil to decode at the image's own pixel size rather than at the
        // layout size. The painter's intrinsic size then sets the Image height.
        val imagePainter = rememberImagePainter(
            data = changingUrl,
            builder = {
                size(OriginalSize)
                crossfade(true)
                diskCachePolicy(CachePolicy.ENABLED)
                memoryCachePolicy(CachePolicy.ENABLED)
            }
        )
        Image(
            painter = imagePainter,
            contentDescription = null,
            contentScale = contentScale
        )
    }
}
