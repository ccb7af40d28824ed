package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** One group of home/user-limits: its labels, and the option name for each label key. */
class UserLimitGroupDto(
    @SerializedName("labels") val labels: List<UserLimitLabelDto>,
    @SerializedName("options") val options: Map<String, String>,
)

class UserLimitLabelDto(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String,
)
