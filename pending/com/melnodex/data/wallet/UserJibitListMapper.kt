/*
 * Copies each JibitUser's fields into a UserJibit, keeping list order; an empty list gives an
 * empty list.
 */
package com.melnodex.data.wallet

import model.JibitUser
import domain.UserJibit

internal class UserJibitListMapper {
  suspend operator fun invoke(list: List<JibitUser>): List<UserJibit> =
    list.map { UserJibit(it.id, it.name, it.iban, it.bankName, it.accountNumber, it.payId, it.state) }
}
