package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** One home icon: its path, its names and its icons for the light and the dark theme. */
class HomeIconDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("mobile_icon") val mobileIcon: String?,
    @SerializedName("night_icon") val nightIcon: String?,
    @SerializedName("night_mobile_icon") val nightMobileIcon: String?,
)

/** Payload of the auth-rules call. */
class AuthRulesResponse(
    @SerializedName("rules") val rules: String,
    @SerializedName("verify_code") val verifyCode: String,
)

/** Payload of the campaign call; [details] holds the terms and titles keyed by language. */
class CampaignResponse(
    @SerializedName("active") val active: Boolean?,
    @SerializedName("show_icon") val showIcon: Boolean?,
    @SerializedName("brief") val brief: CampaignBriefDto,
    @SerializedName("details") val details: CampaignDetailsDto,
)

class CampaignBriefDto(
    @SerializedName("text") val text: String,
    @SerializedName("icon") val icon: String,
)

class CampaignDetailsDto(
    @SerializedName("terms") val terms: Map<String, String>,
    @SerializedName("titles") val titles: Map<String, String>,
    @SerializedName("sub_title") val subTitle: String?,
    @SerializedName("description") val description: String?,
)
