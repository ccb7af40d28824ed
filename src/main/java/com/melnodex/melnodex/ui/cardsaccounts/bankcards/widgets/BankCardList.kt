/*
 * Shows a scrollable column of bank cards with a floating add button drawn over its bottom-left
 * corner. The composable holds no state of its own. Each row's delete and edit actions call back
 * to the caller with that row's card, and the button calls onAddNewBankCard.
 */
package com.melnodex.melnodex.ui.cardsaccounts.bankcards.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.BankCard

@Composable
fun BankCardsList(
    bankCards: List<BankCard>,
    onDeleteBankCard: (BankCard) -> Unit,
    onAddNewBankCard: () -> Unit,
    onEditBankCard: (BankCard) -> Unit,
) {
    // Box stacks its children, so the button, declared after the list, is drawn on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The index is used only to add extra space above the first card and below the last
            // one. An empty list emits no rows and no spacers.
            itemsIndexed(bankCards) { index, card ->
                if (index == 0)
                    Spacer(modifier = Modifier.height(16.dp))

                // Each lambda captures this row's card, so BankCardItem's callbacks need no
                // argument.
                BankCardItem(
                    bankCard = card,
                    onDeleteBankCard = {
                        onDeleteBankCard.invoke(card)
                    },
                    onEditBankCard = {
                        onEditBankCard.invoke(card)
                    }
                )

                // With a single card, index 0 is both first and last, so that row gets both
                // spacers.
                if (index == bankCards.size - 1)
                    Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // Alignment applies after the 16dp padding, keeping the button inset from the bottom-left
        // corner.
        FloatingActionButton(
            onClick = onAddNewBankCard,
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomStart),
            backgroundColor = colorResource(id = R.color.primary),
            contentColor = Color.White,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = "Add"
                )
            }
        )
    }
}
