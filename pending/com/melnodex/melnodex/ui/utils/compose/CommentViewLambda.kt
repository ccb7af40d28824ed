/*
 * Stateless singleton usable wherever a (String) -> Unit is expected; invoking it has no effect.
 */
package com.melnodex.melnodex.ui.utils.compose

internal object CommentViewLambda : Function1<String, Unit> {
    override fun invoke(link: String) {
    }
}
