package mapper

import com.melnodex.melnodex.models.ApiAndKey
import com.melnodex.melnodex.models.BaseApi
import dto.ApiResponse

/** The key the exchange answered a creation or an edit with. */
fun ApiResponse.toApiAndKey() = ApiAndKey(
    BaseApi(withdraw, trade, cancelOrder, excelOutput, ipFree, addressFree, alert, ips, name ?: apiName, id, twoFa, agree),
    key,
)
