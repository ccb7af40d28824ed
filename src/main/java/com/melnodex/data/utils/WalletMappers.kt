/*
 * Converts wallet data between the server, the store and the app's models. Server responses for
 * deposits, withdrawals and transactions become stored entities, and stored rows joined with their
 * currency become models, with amounts valued in rial where a price is known. Every function only
 * reads its arguments, so no call depends on another.
 */
package com.melnodex.data.utils

import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.DepositItemDetail
import com.melnodex.data.local.entities.JibitEntity
import com.melnodex.data.local.entities.SearchHistoryEntity
import com.melnodex.data.local.entities.WalletItemDetail
import com.melnodex.data.local.entities.WalletItemName
import com.melnodex.data.local.entities.WalletTransactionItem
import com.melnodex.data.local.entities.WithdrawItem
import com.melnodex.data.local.entities.WithdrawItemDetail
import com.melnodex.data.remote.dtos.DepositDto
import com.melnodex.data.remote.dtos.NavDetailDto
import com.melnodex.data.remote.dtos.TransactionDto
import com.melnodex.data.remote.dtos.VerificationStatusDto
import com.melnodex.data.remote.dtos.WithdrawDto
import com.melnodex.data.remote.dtos.WithdrawResultDto
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.DepositItem
import com.melnodex.melnodex.models.NavAsset
import com.melnodex.melnodex.models.NavDetail
import com.melnodex.melnodex.models.SearchHistoryItem
import com.melnodex.melnodex.models.TransactionItem
import com.melnodex.melnodex.models.UserJibit
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.melnodex.models.WalletItemShort
import com.melnodex.melnodex.models.WalletSummaryFull
import com.melnodex.melnodex.models.WithdrawResult
import com.melnodex.melnodex.models.WithdrawalDetails
import com.melnodex.data.local.entities.DepositItem as DepositEntity
import com.melnodex.data.local.entities.TransactionItem as TransactionEntity

/** The wallet's responses and stored rows as the app's models. */
object WalletMappers {

    /**
     * Delegates to the entity's own conversion, so wallet code can reach it through this object.
     */
    fun toCurrency(entity: CurrencyEntity, languageId: String) = entity.toCurrency(languageId)

    /** A currency the user holds nothing of. */
    fun toEmptyWalletItemShort(currency: Currency) = WalletItemShort(currency.id, currency, null, null, null)

    /** The rial value is the total at the currency's price (the exchange quotes it in rial). */
    fun toWalletItemShort(row: WalletItemName, languageId: String) = row.currency?.toCurrency(languageId).let { currency ->
        WalletItemShort(row.item.currencyId, currency, row.item.available, row.item.total,
            currency?.internationalPrice?.let { price -> row.item.total?.multiply(price) })
    }

    /**
     * The rial value is the total times the row's rial price: a total of 2 at a price of 1500
     * gives 3000, and either value missing gives null.
     */
    fun toWalletSummaryFull(row: WalletItemDetail, languageId: String) = WalletSummaryFull(
        row.item.currencyId, row.currency?.toCurrency(languageId), row.item.total, row.itemInOrder, row.rialPrice,
        row.rialPrice?.let { price -> row.item.total?.multiply(price) }, row.globalId,
    )

    /**
     * Fields are passed by position and must follow the stored deposit's parameters.
     */
    fun toDepositEntity(dto: DepositDto) = DepositEntity(
        dto.id, dto.txId, dto.amount, dto.address, dto.confirm, dto.createdAt, dto.currencyId, dto.link, dto.networkId,
    )

    /**
     * The symbol comes from the joined currency and is null when no currency row is joined.
     */
    fun toDepositItem(row: DepositItemDetail, languageId: String) = with(row.deposit) {
        DepositItem(id, txId, amount, address, confirm, createdAt, currencyId, row.currency?.symbol, link, networkId)
    }

    /**
     * isCreated is stored here but not passed on by toWithdrawalDetails.
     */
    fun toWithdrawEntity(dto: WithdrawDto) = WithdrawItem(
        dto.id, dto.txId, dto.amount, dto.address, dto.tag, dto.canBeCanceled, dto.isVerifiable, dto.isCreated,
        dto.createdAt, dto.currencyId, dto.statusId, dto.link, dto.networkId,
    )

    /**
     * The status title comes from the joined row; the symbol and the rial-related pair are null
     * without a currency row.
     */
    fun toWithdrawalDetails(row: WithdrawItemDetail, languageId: String) = with(row.withdraw) {
        WithdrawalDetails(
            id, txId, amount, address, tag, canBeCanceled, isVerifiable, createdAt, currencyId, row.currency?.symbol,
            statusId, row.statusTitle, link, networkId, row.currency?.rialRelatedPair,
        )
    }

    /**
     * Fields are passed by position and must follow the stored transaction's parameters.
     */
    fun toTransactionEntity(dto: TransactionDto) = TransactionEntity(
        dto.id, dto.change, dto.balance, dto.currencyId, dto.typeId, dto.createdAt, dto.link, dto.description,
    )

    /**
     * The type title comes from the joined row rather than from the language.
     */
    fun toTransactionItem(row: WalletTransactionItem, languageId: String) = with(row.transaction) {
        TransactionItem(id, change, balance, currencyId, typeId, row.typeTitle, createdAt, link, description)
    }

    /**
     * Only the id and whether the withdrawal needs verification are kept.
     */
    fun toWithdrawResult(dto: WithdrawResultDto) = WithdrawResult(dto.id, dto.needVerification)

    /**
     * Keeps the remaining seconds as the server gives them.
     */
    fun toVerificationStatus(dto: VerificationStatusDto) = VerificationStatus(dto.verified, dto.cellNumber, dto.remainingSeconds)

    /**
     * Copies the stored identity row field by field.
     */
    fun toUserJibit(row: JibitEntity) = UserJibit(
        row.payId, row.userIban, row.registryStatus, row.failReason, row.destinationIban, row.destinationDepositNumber,
    )

    /** The symbol is kept as the English name and the name as the Persian one. */
    fun toSearchHistoryItem(row: SearchHistoryEntity, languageId: String) =
        SearchHistoryItem(row.id, row.nameEn, row.nameFa, row.iconUrl)

    /**
     * Here "fa" selects Persian and any other id English, the reverse of the "en" test in the
     * order and zone mappers. A missing title stays null and missing assets give an empty list.
     */
    fun toNavDetail(dto: NavDetailDto, languageId: String) = NavDetail(
        dto.currencyId, dto.value, dto.percent, dto.time, dto.title?.let { if (languageId == "fa") it.fa else it.en }, dto.pairId,
        dto.assets.orEmpty().map { NavAsset(if (languageId == "fa") it.name.fa else it.name.en, it.percent, it.color) },
    )
}
