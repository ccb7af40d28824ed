package event

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import common.Event

/** Sends [fragment] on to [destinationId] when an event of the data it watches is not handled yet, marking it handled; 0 goes nowhere. */
class FragmentEventObserver(@IdRes private val destinationId: Int, private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (destinationId != 0 && value is Event<*> && value.contentIfNotHandled != null) fragment.findNavController().navigate(destinationId)
    }
}
