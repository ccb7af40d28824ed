/*
 * Gson bodies for managing exchange API keys. ApiResponse is the key as read from the server. The
 * create, edit and delete requests are sent to it. Each @SerializedName string is the JSON field
 * name, so renaming a Kotlin property is harmless, but changing the string changes the wire
 * format. Permissions travel as numeric values, not booleans.
 */
package dto

import com.google.gson.annotations.SerializedName

/** An API key as the exchange lists it; [createdAt] in seconds; [secret] only in a creation's answer. */
class ApiResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("api_name") val apiName: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("created_at") val createdAt: Long?,
    @SerializedName("withdraw") val withdraw: Long?,
    @SerializedName("trade") val trade: Long?,
    @SerializedName("cancel_order") val cancelOrder: Long?,
    @SerializedName("excel_output") val excelOutput: Long?,
    @SerializedName("ip_free") val ipFree: Long?,
    @SerializedName("address_free") val addressFree: Long?,
    @SerializedName("alert") val alert: Long?,
    @SerializedName("ips") val ips: List<String>?,
    @SerializedName("two_fa") val twoFa: Int?,
    @SerializedName("agree") val agree: Int?,
    @SerializedName("key") val key: String?,
    @SerializedName("secret") val secret: String? = null,
)

/**
 * Holds the same permission fields as ApiResponse, without the id, the name, the creation time,
 * the key and the secret. The non-null code is always included.
 */
class CreateApiRequest(
    @SerializedName("api_name") val apiName: String?,
    @SerializedName("withdraw") val withdraw: Long?,
    @SerializedName("trade") val trade: Long?,
    @SerializedName("cancel_order") val cancelOrder: Long?,
    @SerializedName("excel_output") val excelOutput: Long?,
    @SerializedName("ip_free") val ipFree: Long?,
    @SerializedName("address_free") val addressFree: Long?,
    @SerializedName("alert") val alert: Long?,
    @SerializedName("ips") val ips: List<String>?,
    @SerializedName("two_fa") val twoFa: Int?,
    @SerializedName("agree") val agree: Int?,
    @SerializedName("code") val code: String,
)

/**
 * The key is identified by id. There is no api_name, address_free or alert field, so those
 * settings cannot be changed through an edit.
 */
class EditApiRequest(
    @SerializedName("id") val id: Long?,
    @SerializedName("withdraw") val withdraw: Long?,
    @SerializedName("trade") val trade: Long?,
    @SerializedName("cancel_order") val cancelOrder: Long?,
    @SerializedName("excel_output") val excelOutput: Long?,
    @SerializedName("ip_free") val ipFree: Long?,
    @SerializedName("ips") val ips: List<String>?,
    @SerializedName("two_fa") val twoFa: Int?,
    @SerializedName("agree") val agree: Int?,
    @SerializedName("code") val code: String,
)

/**
 * Only the key's id is sent, and it cannot be null.
 */
class DeleteApiRequest(@SerializedName("id") val id: Long)
