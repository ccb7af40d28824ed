/*
 * One listener class serves several buttons by index. Only index 3 acts, navigating to the
 * new-ticket screen through UiUtils.navigateSafely with the tickets destination id.
 */
package com.melnodex.melnodex.ui.tickets

import android.view.View
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

/** The tickets screen's buttons: [index] 3 is the new-ticket button. */
class TicketsClickListener(private val fragment: TicketsFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (index == 3) UiUtils.navigateSafely(fragment.findNavController(), TicketsFragmentDirections.actionNewTicket(), R.id.navigation_tickets)
    }
}
