package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** The user's balance in one currency. */
class WalletSummaryDto(
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("amount") val amount: BigDecimal,
)

/** One deposit; [createdAt] in ms. */
class DepositDto(
    @SerializedName("id") val id: Long,
    @SerializedName("tx_id") val txId: String,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("address") val address: String,
    @SerializedName("confirm") val confirm: Boolean,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("link") val link: String?,
    @SerializedName("network_id") val networkId: Int,
)

/** One withdrawal; [createdAt] in ms. */
class WithdrawDto(
    @SerializedName("id") val id: Long,
    @SerializedName("tx_id") val txId: String?,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("address") val address: String,
    @SerializedName("tag") val tag: String?,
    @SerializedName("can_be_canceled") val canBeCanceled: Boolean,
    @SerializedName("is_verifiable") val isVerifiable: Boolean,
    @SerializedName("is_created") val isCreated: Boolean,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("status_id") val statusId: Int,
    @SerializedName("link") val link: String?,
    @SerializedName("network_id") val networkId: Int,
)

/** One change of a balance; [createdAt] in ms. */
class TransactionDto(
    @SerializedName("id") val id: Long,
    @SerializedName("change") val change: BigDecimal,
    @SerializedName("balance") val balance: BigDecimal,
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("type_id") val typeId: Int,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("link") val link: String?,
    @SerializedName("description") val description: String?,
)

/** The user's deposit address on one network. */
class NetworkAddressDto(
    @SerializedName("address") val address: String,
    @SerializedName("network_id") val networkId: Int,
    @SerializedName("has_tag") val hasTag: Boolean,
    @SerializedName("currency_id") val currencyId: Long?,
    @SerializedName("tag") val tag: String?,
)

/** Whether a currency has an alert, and its text in both languages. */
class CurrencyAlertDto(
    @SerializedName("has_alert") val hasAlert: Boolean,
    @SerializedName("names") val names: NewsTextDto?,
)

/** The value of a crypto box at [time] (ms), its title, market and basket. */
class NavDetailDto(
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("value") val value: BigDecimal,
    @SerializedName("percent") val percent: BigDecimal?,
    @SerializedName("time") val time: Long,
    @SerializedName("title") val title: NewsTextDto?,
    @SerializedName("pair_id") val pairId: Long?,
    @SerializedName("assets") val assets: List<NavAssetDto>?,
)

/** A coin of a crypto box's basket: its name, its share of the box's value (percent) and its colour. */
class NavAssetDto(
    @SerializedName("name") val name: NewsTextDto,
    @SerializedName("percent") val percent: BigDecimal,
    @SerializedName("color") val color: String,
)

/** A submitted withdrawal: its id and whether it waits for a code. */
class WithdrawResultDto(
    @SerializedName("id") val id: Long,
    @SerializedName("need_verification") val needVerification: Boolean,
)

/** Whether the withdrawal code is verified, the number it was sent to and the seconds until it can be sent again. */
class VerificationStatusDto(
    @SerializedName("verified") val verified: Boolean?,
    @SerializedName("cell_number") val cellNumber: String?,
    @SerializedName("remaining_seconds") val remainingSeconds: Int,
)

/** A Jibit payment id of the user. */
class UserJibitDto(
    @SerializedName("user_iban") val userIban: String?,
    @SerializedName("registry_status") val registryStatus: String?,
    @SerializedName("fail_reason") val failReason: String?,
    @SerializedName("destination_iban") val destinationIban: String?,
    @SerializedName("destination_deposit_number") val destinationDepositNumber: String?,
    @SerializedName("pay_id") val payId: String?,
    @SerializedName("user_token") val userToken: String,
)

class DepositFilterRequest(
    @SerializedName("limit") val limit: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("currency_ids") val currencyIds: List<Long>,
    @SerializedName("confirmed") val confirmed: Boolean?,
)

class TransactionFilterRequest(
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("type_ids") val typeIds: List<Int>,
    @SerializedName("currency_ids") val currencyIds: List<Long>,
)

class VerifyRequest(@SerializedName("sms_code") val smsCode: Int, @SerializedName("ga_code") val gaCode: String?)

class WithdrawRequest(
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("wallet_address") val walletAddress: String,
    @SerializedName("network_id") val networkId: Int,
    @SerializedName("address_tag") val addressTag: String?,
    @SerializedName("app_id") val appId: String,
)

class SendCodeRequest(@SerializedName("app_id") val appId: String)

class CreateAddressRequest(@SerializedName("currency_id") val currencyId: Long)

class NetworkAddressesRequest(@SerializedName("network_id") val networkId: List<Int>)

class JibitRequest(
    @SerializedName("full_name") val fullName: String,
    @SerializedName("iban") val iban: String,
    @SerializedName("mobile_number") val mobileNumber: String,
    @SerializedName("card_number") val cardNumber: String,
)
