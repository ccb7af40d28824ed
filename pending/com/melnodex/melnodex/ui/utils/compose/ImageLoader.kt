/*
 * Renders images as fixed-size Compose elements, using Coil painters that crossfade in once
 * loaded. Each function first checks for a null url and, if it is null, draws a blank bitmap or an
 * empty card in the same footprint, so the layout keeps its shape before data arrives. Strings
 * that do not start with "http" get a fixed image host prepended before loading. The variants
 * differ in click handling, whether a Card wraps the image, whether caching is set explicitly, and
 * how the height is decided.
 */
package com.melnodex.melnodex.ui.utils.compose

import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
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

import com.melnodex.melnodex.R

/**
 * Shows an image in a width by height dp box clipped to the theme's medium shape. The url may be a
 * String, a Uri or any other value, and taps on a loaded image invoke onClicked.
 */
@Composable
fun SetImageByUrl(
    width: Int,
    height: Int,
    url: Any?,
    onClicked: () -> Unit = {}
) {
    // The null branch attaches no click handler, so onClicked is never called while no url is set.
    if (url == null) {
        // Empty bitmap of the requested size as placeholder
        Image(
            bitmap = ImageBitmap(width, height),
            contentDescription = null,
            modifier = Modifier
                .requiredSize(
                    width = width.dp,
                    height = height.dp
                )
                .clip(MaterialTheme.shapes.medium),
            contentScale = ContentScale.Fit
        )
    } else {
        // Relative paths are resolved against the image host
        val painter = rememberImagePainter(
            data = if (url is String && url.startsWith("http") || url is Uri) url
            else "https://cdn.example/" + url,
            builder = {
                crossfade(true)
            }
        )

        // requiredSize ignores the parent's constraints, so the box stays width by height dp even
        // if the parent offers more or less space.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .requiredSize(
                    width = width.dp,
                    height = height.dp
                )
                .clip(MaterialTheme.shapes.medium)
                .noRippleClickable {
                    // The callback here takes no arguments; the String overload further down
                    // passes the url instead.
                    onClicked()
                },
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Square version of the overload above, with the same loading and click rules and size used for
 * both sides.
 */
@Composable
fun SetImageByUrl(
    size: Int,
    url: Any?,
    onClicked: () -> Unit = {}
) {
    if (url == null) {
        Image(
            bitmap = ImageBitmap(size, size),
            contentDescription = null,
            modifier = Modifier
                .requiredSize(size.dp)
                .clip(MaterialTheme.shapes.medium),
            contentScale = ContentScale.Fit
        )
    } else {
        // && binds tighter than ||, so a Uri is used as is, while a non-http String or any other
        // type is turned into text and appended to the host. For example, "img/a.png" becomes the
        // host followed by img/a.png.
        val painter = rememberImagePainter(
            data = if (url is String && url.startsWith("http") || url is Uri) url
            else "https://cdn.example/" + url,
            builder = {
                crossfade(true)
            }
        )

        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .requiredSize(size.dp)
                .clip(MaterialTheme.shapes.medium)
                .noRippleClickable {
                    onClicked()
                },
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Square version that takes a caller modifier and a String url. The caller's modifiers come first
 * in the chain, and requiredSize and clip are added after them.
 */
@Composable
fun SetImageByUrl(
    modifier: Modifier = Modifier,
    size: Int,
    url: String?,
    onClicked: (String) -> Unit = { }
) {
    if (url == null) {
        Image(
            bitmap = ImageBitmap(size, size),
            contentDescription = null,
            modifier = modifier
                .requiredSize(size.dp)
                .clip(MaterialTheme.shapes.medium),
            contentScale = ContentScale.Fit
        )
    } else {
        val changingUrl = if (url.startsWith("http")) url
        else "https://cdn.example/" + url

        val painter = rememberImagePainter(
            data = changingUrl,
            builder = {
                crossfade(true)
            }
        )

        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .requiredSize(size.dp)
                .clip(MaterialTheme.shapes.medium)
                .noRippleClickable {
                    // The callback receives the url as it was passed in, not changingUrl, so
                    // callers get back the relative path they supplied.
                    onClicked(url)
                },
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Puts the image inside a Card fixed at width by height dp. The Image has no size modifier of its
 * own, so it measures itself within the card's constraints using Fit.
 */
@Composable
fun SetImageRatioByUrl(
    width: Int,
    height: Int,
    url: String?,
    onClicked: (String) -> Unit = { }
) {
    if (url == null) {
        Card(
            modifier = Modifier
                .width(width.dp)
                .height(height.dp)
        ) {
            Image(
                bitmap = ImageBitmap(width, height),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
    } else {
        val changingUrl = if (url.startsWith("http")) url
        else "https://cdn.example/" + url

        Card(
            modifier = Modifier
                .width(width.dp)
                .height(height.dp)
        ) {
            val painter = rememberImagePainter(
                data = changingUrl,
                builder = {
                    crossfade(true)
                }
            )

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable {
                        // As in the String overload above, onClicked gets the original url rather
                        // than the prefixed one.
                        onClicked(url)
                    },
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Like SetImageRatioByUrl but without click handling, with a caller modifier, a configurable
 * contentScale, and memory and disk caching explicitly enabled. placeHolderBackgroundColor fills
 * the card behind an unloaded or letterboxed image.
 */
@Composable
fun SetImageRatioByUrlWithCache(
    width: Int,
    height: Int,
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeHolderBackgroundColor: Color = colorResource(id = R.color.color_base_background)
) {
    if (url == null) {
        // This placeholder card keeps the default Card elevation, while the loaded card below sets
        // elevation to 0.dp.
        Card(
            modifier = modifier
                .width(width.dp)
                .height(height.dp),
            backgroundColor = placeHolderBackgroundColor
        ) {
            Image(
                bitmap = ImageBitmap(width, height),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
    } else {
        val changingUrl = if (url.startsWith("http")) url
        else "https://cdn.example/" + url

        Card(
            modifier = modifier
                .width(width.dp)
                .height(height.dp),
            backgroundColor = placeHolderBackgroundColor,
            elevation = 0.dp
        ) {
            val painter = rememberImagePainter(
                data = changingUrl,
                builder = {
                    crossfade(true)
                    memoryCachePolicy(CachePolicy.ENABLED)
                    diskCachePolicy(CachePolicy.ENABLED)
                }
            )

            // contentScale is applied only to the loaded image; the placeholder bitmap always uses
            // Fit.
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = contentScale
            )
        }
    }
}

/**
 * Fixes only the width; how the height is decided depends on whether a url is present.
 */
@Composable
fun SetImageRatioByUrlWithCacheWithCustomHeight(
    width: Int,
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    if (url == null) {
        // With no url, aspectRatio sets the height to the width divided by 2.1111111, so a width
        // of 380 gives a height of 180; the Spacer just fills that area.
        Card(
            modifier = modifier
                .width(width.dp)
                .aspectRatio(2.1111111f),
            backgroundColor = colorResource(id = R.color.color_base_background)
        ) {
            Spacer(modifier = Modifier.fillMaxSize())
        }
    } else {
        val changingUrl = if (url.startsWith("http")) url
        else "https://cdn.example/" + url

        // The loaded card has no height or aspect ratio, so its height comes from how the Image
        // measures within the given width.
        Card(
            modifier = modifier
                .width(width.dp),
            backgroundColor = colorResource(id = R.color.color_base_background),
            elevation = 0.dp
        ) {
            // size(OriginalSize) makes Coil load the image at its own pixel dimensions rather than
            // at a size taken from the layout, so the painter's intrinsic size follows the source
            // image.
            val painter = rememberImagePainter(
                data = changingUrl,
                builder = {
                    crossfade(true)
                    size(OriginalSize)
                    memoryCachePolicy(CachePolicy.ENABLED)
                    diskCachePolicy(CachePolicy.ENABLED)
                }
            )

            Image(
                painter = painter,
                contentDescription = null,
                contentScale = contentScale
            )
        }
    }
}
