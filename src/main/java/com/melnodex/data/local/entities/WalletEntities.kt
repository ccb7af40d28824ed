package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/** The user's balance in one currency; amounts as decimal text. */
@Entity(tableName = "wallet_item")
data class WalletItemEntity(
    @PrimaryKey
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "total")
    val total: BigDecimal? = null,
    @ColumnInfo(name = "available")
    val available: BigDecimal? = null,
    @ColumnInfo(name = "inOrder")
    val inOrder: BigDecimal? = null,
)

/** The available part of a wallet row (a partial `wallet_item`, as the short summaries give it). */
data class WalletItemShort(
    val currencyId: Long,
    val available: BigDecimal?,
)

/** The total of one currency's wallet row (a partial `wallet_item`). */
data class WalletSummary(
    val currencyId: Long,
    val total: BigDecimal?,
)

/** The latest available amount of one currency. */
@Entity(tableName = "wallet_available")
data class WalletItemUpdate(
    @PrimaryKey
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "available")
    val available: BigDecimal?,
)

/** The latest amount of one currency held in open orders. */
@Entity(tableName = "wallet_in_order")
data class WalletItemUpsert(
    @PrimaryKey
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "inOrder")
    val inOrder: BigDecimal?,
)

/** One withdrawal; [createdAt] in ms. */
@Entity(tableName = "withdraw_item")
data class WithdrawItem(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "txId")
    val txId: String?,
    @ColumnInfo(name = "amount")
    val amount: BigDecimal,
    @ColumnInfo(name = "address")
    val address: String,
    @ColumnInfo(name = "tag")
    val tag: String?,
    @ColumnInfo(name = "canBeCanceled")
    val canBeCanceled: Boolean,
    @ColumnInfo(name = "isVerifiable")
    val isVerifiable: Boolean,
    @ColumnInfo(name = "isCreated")
    val isCreated: Boolean,
    @ColumnInfo(name = "createdAt")
    val createdAt: Long,
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "statusId")
    val statusId: Int,
    @ColumnInfo(name = "link")
    val link: String?,
    @ColumnInfo(name = "networkId")
    val networkId: Int,
)

/** One deposit; [createdAt] in ms. */
@Entity(tableName = "deposit_item")
data class DepositItem(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "txId")
    val txId: String,
    @ColumnInfo(name = "amount")
    val amount: BigDecimal,
    @ColumnInfo(name = "address")
    val address: String,
    @ColumnInfo(name = "confirm")
    val confirm: Boolean,
    @ColumnInfo(name = "createdAt")
    val createdAt: Long,
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "link")
    val link: String?,
    @ColumnInfo(name = "networkId")
    val networkId: Int,
)

/** One change of a balance; [createdAt] in ms. */
@Entity(tableName = "transaction_item")
data class TransactionItem(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "change")
    val change: BigDecimal,
    @ColumnInfo(name = "balance")
    val balance: BigDecimal,
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "typeId")
    val typeId: Int,
    @ColumnInfo(name = "createdAt")
    val createdAt: Long,
    @ColumnInfo(name = "link")
    val link: String?,
    @ColumnInfo(name = "description")
    val description: String?,
)

/** A gift card the user sent or received; [entityTypeId] tells which; times in ms. */
@Entity(tableName = "gift_card")
data class GiftCard(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "currency_id")
    val currencyId: Long,
    @ColumnInfo(name = "amount")
    val amount: String,
    @ColumnInfo(name = "message")
    val message: String?,
    @ColumnInfo(name = "template")
    val template: String,
    @ColumnInfo(name = "rials")
    val rials: String,
    @ColumnInfo(name = "issue_type")
    val issueType: String,
    @ColumnInfo(name = "card_number")
    val cardNumber: String,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
    @ColumnInfo(name = "user")
    val user: String,
    @ColumnInfo(name = "receiver")
    val receiver: String?,
    @ColumnInfo(name = "security_strategy")
    val securityStrategy: String?,
    @ColumnInfo(name = "pin")
    val pin: String?,
    @ColumnInfo(name = "password")
    val password: String?,
    @ColumnInfo(name = "receiver_phone")
    val receiverPhone: String?,
    @ColumnInfo(name = "entity_type_id")
    val entityTypeId: Int,
)

/** The template of a stored gift card (a partial `gift_card`: v34 keeps templates in no table of their own). */
data class GiftCardTemplate(
    val id: String,
    val template: String,
)

/** The few currency columns the deposit and withdraw queries read, under their `c_` aliases. */
data class ItemCurrency(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "symbol")
    val symbol: String,
    @ColumnInfo(name = "show_precision")
    val showPrecision: Int,
    @ColumnInfo(name = "icon_url")
    val iconUrl: String?,
    @ColumnInfo(name = "rial_related_pair")
    val rialRelatedPair: Long?,
)

/** A deposit with its currency (null while the currency is not stored). */
data class DepositItemDetail(
    @Embedded
    val deposit: DepositItem,
    @Embedded(prefix = "c_")
    val currency: ItemCurrency?,
)

/** A withdrawal with its status title in the language asked for and its currency. */
data class WithdrawItemDetail(
    @Embedded
    val withdraw: WithdrawItem,
    val statusTitle: String?,
    @Embedded(prefix = "c_")
    val currency: ItemCurrency?,
)

/** A transaction with its type's title in the language asked for. */
data class WalletTransactionItem(
    @Embedded
    val transaction: TransactionItem,
    val typeTitle: String?,
)

/** A wallet row with its currency and the currency's name in the language asked for. */
data class WalletItemName(
    @Embedded
    val item: WalletItemEntity,
    @Embedded
    val currency: CurrencyEntity?,
    val name: String?,
)

/** A wallet row with its currency, name, global-currency id, rial price and amount in orders. */
data class WalletItemDetail(
    @Embedded
    val item: WalletItemEntity,
    @Embedded
    val currency: CurrencyEntity?,
    val name: String?,
    @ColumnInfo(name = "global_id")
    val globalId: Long?,
    @ColumnInfo(name = "rial_price")
    val rialPrice: BigDecimal?,
    @ColumnInfo(name = "item_in_order")
    val itemInOrder: BigDecimal?,
)

/** The withdrawal fee of one currency. */
@Entity(tableName = "withdrawal_fee")
data class WithdrawalFeeEntity(
    @PrimaryKey
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "fee")
    val fee: BigDecimal,
)

/** A coin the user searched for; [time] in ms. */
@Entity(tableName = "currency_search_history")
data class SearchHistoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "nameEn")
    val nameEn: String,
    @ColumnInfo(name = "nameFa")
    val nameFa: String,
    @ColumnInfo(name = "iconUrl")
    val iconUrl: String,
    @ColumnInfo(name = "time")
    val time: Long,
)

/** A Jibit payment id of the user. */
@Entity(tableName = "jibit")
data class JibitEntity(
    @ColumnInfo(name = "user_iban")
    val userIban: String?,
    @ColumnInfo(name = "registry_status")
    val registryStatus: String?,
    @ColumnInfo(name = "fail_reason")
    val failReason: String?,
    @ColumnInfo(name = "destination_iban")
    val destinationIban: String?,
    @ColumnInfo(name = "destination_deposit_number")
    val destinationDepositNumber: String?,
    @ColumnInfo(name = "pay_id")
    val payId: String?,
    @PrimaryKey
    @ColumnInfo(name = "user_token")
    val userToken: String,
)

/** The user's deposit address on one network. */
@Entity(tableName = "address")
data class AddressEntity(
    @ColumnInfo(name = "address")
    val address: String,
    @ColumnInfo(name = "network_id")
    @PrimaryKey
    val networkId: Int,
    @ColumnInfo(name = "has_tag")
    val hasTag: Boolean,
    @ColumnInfo(name = "currency_id")
    val currencyId: Long,
    @ColumnInfo(name = "tag")
    val tag: String?,
)

/** A deposit address with its currency (null while the currency is not stored). */
data class AddressWithCurrency(
    @Embedded
    val address: AddressEntity,
    @Embedded(prefix = "c_")
    val currency: CurrencyEntity?,
)
