package com.melnodex.data.comments

enum class CommentItemType(private val value: String) {
    NEWS("news"),
    FAQ("faq"),
    GLOBAL_MARKET("global_market");

    fun getValue() = value

    companion object {
        /**
         * Matching is exact: "faq" gives FAQ, while "FAQ" or an undeclared string throws
         * IllegalArgumentException.
         */
        fun fromValue(value: String): CommentItemType {
            return values().find { it.getValue() == value } ?: throw IllegalArgumentException(
                "$value is not declared"
            )
        }
    }
}
