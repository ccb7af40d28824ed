/*
 * Reads the question id under "id", and a bundle without that key gives an id of -1.
 */
package com.melnodex.melnodex.ui.faq.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_question_answer_detail: the question's [id]. */
data class QuestionAnswerDetailFragmentArgs(val id: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = QuestionAnswerDetailFragmentArgs(bundle.getLong("id", -1L))
    }
}
