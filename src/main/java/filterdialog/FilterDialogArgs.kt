package filterdialog

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melnodex.melnodex.ui.filter.FilterType
import com.melnodex.melnodex.ui.filter.FilterTypeLoginHistory

/**
 * The filter sheet's arguments (safe args, written by hand), as its deep link carries them:
 * [currencies] (`currencies`), [transactionTypes] (`statuses`) and [pairs] (`currencyPairOnlyList`)
 * as JSON or the text "null", [buyFilter] (`isBuyFilter`: 1 buy, 0 sell, -1 none) and the login
 * history's period (`filterTypeLoginHistory`).
 */
class FilterDialogArgs(
    val filterType: FilterType,
    val currencies: String?,
    val transactionTypes: String?,
    val buyFilter: Int,
    val pairs: String?,
    val loginHistory: FilterTypeLoginHistory,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FilterDialogArgs(
            bundle.getSerializable("filterType") as FilterType,
            bundle.getString("currencies"),
            bundle.getString("statuses"),
            bundle.getInt("isBuyFilter", -1),
            bundle.getString("currencyPairOnlyList"),
            bundle.getSerializable("filterTypeLoginHistory") as? FilterTypeLoginHistory ?: FilterTypeLoginHistory.NONE,
        )
    }
}
