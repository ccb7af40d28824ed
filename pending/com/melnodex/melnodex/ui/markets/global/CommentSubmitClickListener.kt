/*
 * Checks and submits the market comment form, passing the market id from the fragment's navigation
 * arguments to the view model.
 */
package com.melnodex.melnodex.ui.markets.global

import android.view.View

import com.melnodex.melnodex.R

import f.app.main.databinding.FragmentGlobalMarketDetailBinding

class CommentSubmitClickListener(
    private val binding: FragmentGlobalMarketDetailBinding,
    private val fragment: GlobalMarketDetailFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val nickname = binding.nameEdittext.text.toString()
        val comment = binding.commentEdittext.text.toString()
        // Example: " a" trims to "a", length 1, so it is rejected; "ok" passes. The untrimmed
        // comment text is what gets submitted.
        if (comment.trim().length < 2) {
            binding.commentError = fragment.getString(R.string.write_your_comment)
            return
        }

        fragment.viewModel.submitComment(
            fragment.navArgs.marketId,
            if (nickname.trim().isEmpty()) {
                null
            } else {
                nickname
            }, comment)
    }

}
