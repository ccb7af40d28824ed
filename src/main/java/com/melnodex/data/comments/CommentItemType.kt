/*
 * Maps comment item kinds to and from their string values.
 */
package com.melnodex.data.comments

enum class CommentItemType(val value: String) {
    NEWS("news"),
    FAQ("faq"),
    GLOBAL_MARKET("global_market");

    companion object {
        fun fromValue(value: String): CommentItemType {
            // The match is exact and case-sensitive: "faq" gives FAQ, but "FAQ" throws
            // IllegalArgumentException.
            return values().find { it.value == value } ?: throw IllegalArgumentException(
                "$value is not declared"
            )
        }
    }
}
