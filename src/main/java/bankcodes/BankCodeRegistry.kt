/*
 * Holds a fixed table of banks, each with its info, card prefix and sheba code. Two lookup maps
 * are built from the table when the object is first used. getBankMap returns the card-prefix map.
 */
package bankcodes

import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.BankInfo

/** The Iranian banks the app knows, by the first six digits of their cards and by their sheba bank code. */
object BankCodeRegistry {

    /**
     * Each prefix and each sheba code must be unique across the table, because associate keeps
     * only the last entry for a repeated key.
     */
    private class Bank(val info: BankInfo, val cardPrefix: String, val shebaCode: String)

    private val banks = listOf(
        Bank(BankInfo(1, R.string.bank_melli, R.drawable.ic_bank), "603799", "017"),
        Bank(BankInfo(2, R.string.bank_sepah, R.drawable.ic_bank), "589210", "015"),
        Bank(BankInfo(3, R.string.bank_mellat, R.drawable.ic_bank), "610433", "012"),
        Bank(BankInfo(4, R.string.bank_tejarat, R.drawable.ic_bank), "627353", "018"),
        Bank(BankInfo(5, R.string.bank_saman, R.drawable.ic_bank), "621986", "056"),
        Bank(BankInfo(6, R.string.bank_parsian, R.drawable.ic_bank), "622106", "054"),
        Bank(BankInfo(7, R.string.bank_pasargad, R.drawable.ic_bank), "502229", "057"),
        Bank(BankInfo(8, R.string.bank_keshavarzi, R.drawable.ic_bank), "603770", "016"),
    )

    val banksByCardPrefix: Map<String, BankInfo> = banks.associate { it.cardPrefix to it.info }

    val banksByShebaCode: Map<String, BankInfo> = banks.associate { it.shebaCode to it.info }

    fun getBankMap(): Map<String, BankInfo> = banksByCardPrefix
}
