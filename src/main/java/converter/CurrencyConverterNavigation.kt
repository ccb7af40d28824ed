package converter

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The converter's arguments (safe args, written by hand): the world currency it converts. */
data class CurrencyConverterFragmentArgs(val currencyId: Long) : NavArgs {
    fun toBundle() = bundleOf("currencyId" to currencyId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CurrencyConverterFragmentArgs(bundle.getLong("currencyId", -1L))
    }
}

/** Where the converter leads (navigation_converter). */
object CurrencyConverterFragmentDirections {
    /** The currency picker, for the side [isConvertingFrom] names, with the two currencies chosen now. */
    class ActionSelectCurrency(val baseId: Long, val quoteId: Long, val isConvertingFrom: Boolean) : NavDirections {
        override val actionId = R.id.action_converter_to_change_convert
        override val arguments = bundleOf("baseId" to baseId, "quoteId" to quoteId, "isConvertingFrom" to isConvertingFrom)
    }
}

/** The currency picker's arguments: the two currencies chosen now and the side it picks for. */
data class ChangeConvertItemsArgs(val baseId: Long, val quoteId: Long, val isConvertingFrom: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ChangeConvertItemsArgs(
            bundle.getLong("baseId", -1L), bundle.getLong("quoteId", -1L), bundle.getBoolean("isConvertingFrom", true)
        )
    }
}
