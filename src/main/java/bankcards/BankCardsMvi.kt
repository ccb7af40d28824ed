package bankcards

import com.melnodex.melnodex.models.BankCard

/** What the bank-cards tab shows: the cards, the one a sheet works on, and whether they load. */
data class BankCardsState(
    val isLoading: Boolean = false,
    val cards: List<BankCard> = emptyList(),
    val selectedCard: BankCard? = null,
    val error: Throwable? = null,
)

sealed class BankCardsEvent {
    object LoadBankCards : BankCardsEvent()
    data class SelectBankCard(val bankCard: BankCard) : BankCardsEvent()
    object DeleteBankCard : BankCardsEvent()
    data class ShowError(val throwable: Throwable) : BankCardsEvent()
    data class EditBankCard(val newValue: String) : BankCardsEvent()
}
