/*
 * Shows a status card for new-password rules: one title followed by four rows, each marked with a
 * green tick or a red cross. The caller works out whether each rule is met and passes the four
 * flags in. CheckPasswordRequirement lays out the card and hands each flag, with its message, to
 * PasswordCheckingRow, which picks the icon.
 */
package com.melnodex.melnodex.ui.changepassword.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R

/**
 * Has no state of its own, so the card changes only when the caller recomposes it with new flags.
 * The rows always come in a fixed order: length, small letter, capital letter, digit.
 */
@Composable
fun CheckPasswordRequirement(
    isEightCharConfirmed: Boolean,
    isSmallAlphabetConfirmed: Boolean,
    isCapitalAlphabetConfirmed: Boolean,
    isOneDigitConfirmed: Boolean,
    modifier: Modifier = Modifier
) {
    // The margin_small dimension sets the corner radius, the elevation and the inner padding
    // alike.
    Surface(
        modifier = modifier.background(
            color = MaterialTheme.colors.surface,
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_small))
        ),
        elevation = dimensionResource(id = R.dimen.margin_small),
    ) {
        Column(
            modifier = Modifier.padding(all = dimensionResource(id = R.dimen.margin_small)),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(id = R.string.title_new_password_status),
                style = MaterialTheme.typography.subtitle1,
            )
            // Adds a gap of one margin_normal above the first row. Each gap between rows below is
            // margin_small.
            Spacer(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_normal)))
            PasswordCheckingRow(
                isConfirmed = isEightCharConfirmed,
                text = stringResource(R.string.msg_password_contain_eight_char)
            )
            Spacer(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_small)))
            PasswordCheckingRow(
                isConfirmed = isSmallAlphabetConfirmed,
                text = stringResource(R.string.msg_password_contain_one_small_alphabet)
            )
            Spacer(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_small)))
            PasswordCheckingRow(
                isConfirmed = isCapitalAlphabetConfirmed,
                text = stringResource(R.string.msg_password_contain_one_big_alphabet)
            )
            Spacer(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_small)))
            PasswordCheckingRow(
                isConfirmed = isOneDigitConfirmed,
                text = stringResource(R.string.msg_password_contain_one_digits)
            )
        }
    }
}

/**
 * Marks a row as met only when isConfirmed is true. Otherwise it shows the red cross.
 */
@Composable
fun PasswordCheckingRow(
    isConfirmed: Boolean,
    text: String,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is null, so the text next to the icon is what gives the row its
        // meaning.
        Image(
            painter = painterResource(id = if (isConfirmed) R.drawable.ic_confirmation_green_tick else R.drawable.ic_rejection_red_cross),
            contentDescription = null,
        )
        // Horizontal padding on an empty Spacer applies to both sides, so the gap is twice
        // margin_tiny.
        Spacer(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_tiny)))
        Text(
            text = text,
            style = MaterialTheme.typography.body2
        )
    }
}
