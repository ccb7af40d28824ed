package adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.melnodex.melnodex.models.Network

/**
 * The networks of the deposit report's network field, by name. (The withdraw screen's network list,
 * `withdrawal.NetworkAdapter`, is a list of selectable rows, not a text field's drop-down.)
 */
class NetworkAdapter(context: Context, @Suppress("unused") private val owner: LifecycleOwner) :
    NamedItemsAdapter<Network>(context, { it.name })
