package usecase

import javax.inject.Inject
import repository.BankCardsRepository

/** Removes a card that is still waiting for review. */
class DeletePendingBankCardUseCase @Inject constructor(private val repository: BankCardsRepository) {

    fun execute(id: Long) = repository.deletePendingBankCard(id)
}

/** Removes a reviewed (approved or rejected) card. */
class DeleteNonPendingBankCardUseCase @Inject constructor(private val repository: BankCardsRepository) {

    fun execute(id: Long) = repository.deleteNonPendingBankCard(id)
}

/** Gives a card a new card number or a new sheba (account) number. */
class EditBankCardsUseCase @Inject constructor(private val repository: BankCardsRepository) {

    data class Params(val id: Long, val cardNumber: String?, val accountNumber: String?)

    fun execute(params: Params) =
        repository.editBankCard(params.id, params.cardNumber.orEmpty(), params.accountNumber.orEmpty())
}
