package bankcard

import javax.inject.Inject
import repository.BankCardsRepository

/** The user's bank cards, stored and refreshed from the server. */
class GetBankCardsUseCase @Inject constructor(private val repository: BankCardsRepository) {

    operator fun invoke() = repository.getCards()
}
