package bankcards

import javax.inject.Inject
import repository.BankCardsRepository

/** Looks up the bank and owner of a sheba number. */
class GetBankCardDataUseCase @Inject constructor(private val repository: BankCardsRepository) {

    operator fun invoke(shebaNumber: String) = repository.getCardData(shebaNumber)
}

/** Sends a sheba number for review as a new card of the user. */
class AddNewBankCardUseCase @Inject constructor(private val repository: BankCardsRepository) {

    operator fun invoke(shebaNumber: String) = repository.addNewBankCard(shebaNumber)
}
