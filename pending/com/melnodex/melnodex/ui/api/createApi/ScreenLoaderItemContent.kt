/*
 * Composes the single item of the create or edit API form in a fixed vertical order: name field,
 * limit section, an optional withdraw-type section with its info message, IP limit section,
 * warnings, and then the create-or-edit button. Spacers of 20 dp separate the sections, and a 40
 * dp spacer sits before the button. Methods on the fragment draw each section. They all receive
 * the state and actions captured at construction. Bits taken from the captured dirty flags are
 * forwarded to each section's changed argument. Whether the state's api id is null decides between
 * create and edit.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.compose.showInfoMessage
import com.melnodex.melnodex.utils.compose.showSingleInfoMessage
import zm.ApiActions
import zm.ApiUiState

internal class ScreenLoaderItemContent(
    private val fragment: CreateAndEditApiFragment,
    private val actionAndEdit: ApiActions,
    private val stateAndEdit: ApiUiState,
    private val dirty: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // If the flags masked with 0x51 equal 16 and the composer reports skipping, the composer
        // jumps to the end of this group and nothing below is recomposed; otherwise every section
        // is emitted.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            fragment.apiNameView(
                actions = actionAndEdit,
                state = stateAndEdit,
                composer = composer,
                changed = fragment.run {
                    // Shifts dirty right by three, keeps the bits under 0xE and adds 0x240; for
                    // example, dirty 0x50 becomes 0xA, giving 0x24A.
                    return@run 0x240 or (dirty shr 3 and 0xE)
                },
            )
            Spacer(
                modifier = Modifier.height(20.dp),
                composer = composer,
                changed = 0x6,
            )
            fragment.apiLimitedView(
                state = stateAndEdit,
                actions = actionAndEdit,
                composer = composer,
                changed = fragment.run {
                    // Keeps the dirty bits under 112 (0x70) and adds 0x208; for example, dirty
                    // 0x50 gives 0x258.
                    return@run 0x208 or (dirty and 112)
                },
            )
            // Withdraw type section is only composed when the state enables it
            composer.startReplaceableGroup(-1439461640)
            if (stateAndEdit.showWithdrawType) {
                Spacer(
                    modifier = Modifier.height(20.dp),
                    composer = composer,
                    changed = 0x6,
                )
                fragment.withdrawType(
                    state = stateAndEdit,
                    actions = actionAndEdit,
                    composer = composer,
                    changed = fragment.run {
                        return@run 0x208 or (dirty and 112)
                    },
                )
                Spacer(
                    modifier = Modifier.height(20.dp),
                    composer = composer,
                    changed = 0x6,
                )
                showSingleInfoMessage(
                    message = stringResource(R.string.messageForWithdrawalIps, composer, 0x0),
                    composer = composer,
                    changed = 0x0,
                )
            }
            // Closes the replaceable group opened before the condition on both branches, so the
            // group structure is the same whether or not the withdraw section was shown.
            composer.endReplaceableGroup()
            Spacer(
                modifier = Modifier.height(20.dp),
                composer = composer,
                changed = 0x6,
            )
            fragment.ipLimitedView(
                state = stateAndEdit,
                actions = actionAndEdit,
                composer = composer,
                changed = fragment.run {
                    // Kotlin evaluates this left to right as (dirty and 112) or 0x208, which is
                    // the same value passed to the limit and withdraw sections.
                    return@run dirty and 112 or 0x208
                },
            )
            Spacer(
                modifier = Modifier.height(20.dp),
                composer = composer,
                changed = 0x6,
            )
            // The array always has two slots, and the second one holds the IP warning only when
            // api id is null.
            showInfoMessage(
                warningTexts = arrayOf(
                    stringResource(R.string.warning_text_for_api, composer, 0x0),
                    run {
                        // This stringResource call happens on one branch only, so it sits in its
                        // own replaceable group; the start and end calls must stay paired around
                        // the if.
                        composer.startReplaceableGroup(-1439460851)
                        val ipWarning = if (stateAndEdit.api?.id == null)
                            stringResource(R.string.warning_text_for_ip, composer, 0x0)
                        else null
                        composer.endReplaceableGroup()
                        ipWarning
                    },
                ),
                composer = composer,
                changed = 0x8,
            )
            Spacer(
                modifier = Modifier.height(40.dp),
                composer = composer,
                changed = 0x6,
            )
            fragment.createOrEditApiButton(
                actions = actionAndEdit,
                isCreateApi = stateAndEdit.api?.id == null,
                composer = composer,
                changed = fragment.run {
                    // Uses the same shifted dirty bits as the name field but adds 0x200 instead of
                    // 0x240; for example, dirty 0x50 gives 0x20A.
                    return@run 0x200 or (dirty shr 3 and 0xE)
                },
            )
        }
    }
}
