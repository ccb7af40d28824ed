package mapper

import com.melnodex.melnodex.models.Api
import com.melnodex.melnodex.models.ApiAndKey
import com.melnodex.melnodex.models.BaseApi
import datetime.asSecondsToZonedDateTime
import dto.ApiResponse

/** The key the exchange answered a creation or an edit with; its secret comes only at creation. */
fun ApiResponse.toApiAndKey() = ApiAndKey(
    Api(
        id, name ?: apiName, createdAt?.asSecondsToZonedDateTime(), createdAt?.asSecondsToZonedDateTime(),
        BaseApi(withdraw, trade, cancelOrder, excelOutput, ipFree, addressFree, alert, ips, name ?: apiName, id, twoFa, agree),
        key,
    ),
    secret,
)
