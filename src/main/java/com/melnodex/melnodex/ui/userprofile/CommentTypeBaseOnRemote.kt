package com.melnodex.melnodex.ui.userprofile

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.melnodex.melnodex.R

/**
 * [CommentTypeBaseOnRemote] define destination base on remote type [type].
 * and [typeId] is the argument key for the target id.
 * */
enum class CommentTypeBaseOnRemote(
    val type: String,
    private val typeId: String?,
    @IdRes private val destination: Int
) {
    BANNER("banner", "newsId", R.id.navigation_news_info_fragment),
    FAQ("faq", "id", R.id.navigation_question_answer_detail),
    GLOBAL_CURRENCY("global_currency", "currencyId", R.id.navigation_global_market_detail);

    fun navigate(controller: NavController, typeObjId: Long?) {
        // With a null typeId no bundle is built and the destination opens without arguments;
        // otherwise typeObjId goes under that key, even when null.
        val args = typeId?.let { bundleOf(it to typeObjId) }
        controller.navigate(destination, args, null, null)
    }
}
