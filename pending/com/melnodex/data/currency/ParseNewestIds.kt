package com.melnodex.data.currency

import kotlin.text.b_2

// Parses the part of each stored value before '.' as an id.
private fun List<Any?>?.parseNewestIds() =
    this?.map { currency ->
        b_2.v3(
            currency.toString(),
            '.',
        ).toInt().toLong()
    }
