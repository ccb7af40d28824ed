package com.melnodex.data.utils

import com.melnodex.data.local.entities.NewsTitle
import com.melnodex.data.local.entities.PairNewsEntity
import com.melnodex.data.local.entities.SliderNewsEntity
import com.melnodex.data.remote.dtos.LatestNewsDto
import com.melnodex.data.remote.dtos.PairNewsDto

/** The latest news item as stored, in the slider when [isSlider]. */
fun LatestNewsDto.toLatestNewsEntity(isSlider: Boolean) = SliderNewsEntity(
    id = id,
    image = image,
    url = url,
    androidLink = androidLink,
    createdAt = createdAt,
    isSlider = isSlider,
    title = NewsTitle(title.fa, title.en),
)

/** The news item as stored for the world-market currency [currencyId]. */
fun PairNewsDto.toPairNewsEntity(currencyId: Long) = PairNewsEntity(
    id = id,
    currencyId = currencyId,
    image = image,
    url = url,
    description = description,
    updatedAt = updatedAt,
    title = NewsTitle(title.fa, title.en),
)
