package favaddresses

import adapters.NamedItemsAdapter
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.melnodex.melnodex.models.Currency

/** The coins of a currency field's drop-down (the deposit report's), by name. */
class CurrencyAdapter(context: Context, @Suppress("unused") private val owner: LifecycleOwner) :
    NamedItemsAdapter<Currency>(context, { it.name ?: it.symbol })
