/*
 * Lists the permissions granted by one user level as a row of advantage texts. Each of the four
 * permission flags is checked on its own, and the crypto deposit, crypto withdraw and rial deposit
 * texts are each followed by a 12dp spacer. A null perk produces no output at all.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import kotlin.jvm.functions.Function2
import model.UserLevelPerk

internal class LimitFlexboxListContent(
    private val userLevelPerk: UserLevelPerk?,
    private val fragment: ProfileFragment
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // Skipping happens only when rhs masked with 0xb is 2 and the composer allows it; a null
        // userLevelPerk also emits nothing.
        if ((rhs and 0xb) == 2 && lhs.skipping) {
            lhs.skipToGroupEnd()
        } else if (userLevelPerk != null) {
            // Each optional item sits in its own replaceable group, so showing or hiding one does
            // not shift the slots of those after it.
            lhs.startReplaceableGroup(-964459895)
            if (userLevelPerk.permissions.cryptoDeposit) {
                ProfileFragment.AdvantageText(fragment, stringResource(R.string.title_steps_of_promotion_crypto_deposit, lhs, 0), lhs, 64)
                Spacer(Modifier.width(12.dp), lhs, 6)
            }
            // Spacers belong to their text: with only cryptoDeposit true, one text and one
            // trailing 12dp spacer are drawn.
            lhs.endReplaceableGroup()
            lhs.startReplaceableGroup(-964459522)
            if (userLevelPerk.permissions.cryptoWithdraw) {
                ProfileFragment.AdvantageText(fragment, stringResource(R.string.title_steps_of_promotion_crypto_withdraw, lhs, 0), lhs, 64)
                Spacer(Modifier.width(12.dp), lhs, 6)
            }
            lhs.endReplaceableGroup()
            lhs.startReplaceableGroup(-964459147)
            if (userLevelPerk.permissions.rialDeposit) {
                ProfileFragment.AdvantageText(fragment, stringResource(R.string.title_steps_of_promotion_rial_deposit, lhs, 0), lhs, 64)
                Spacer(Modifier.width(12.dp), lhs, 6)
            }
            lhs.endReplaceableGroup()
            // The rial withdraw text comes last, with no spacer and no group; with cryptoDeposit
            // and rialWithdraw true, output is text, 12dp gap, text.
            if (userLevelPerk.permissions.rialWithdraw) {
                ProfileFragment.AdvantageText(fragment, stringResource(R.string.title_steps_of_promotion_rial_withdraw, lhs, 0), lhs, 64)
            }
        }
    }

}
