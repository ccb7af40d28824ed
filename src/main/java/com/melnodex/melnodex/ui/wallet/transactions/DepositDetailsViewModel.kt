/*
 * Loads one deposit from the repository as LiveData and provides copy and open actions for its
 * link. Each action reports its outcome through displayMessage as an Event holding a string
 * resource id and a Boolean flag, which the fragment observes and shows.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import common.DataSource
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import wallet.WalletRepository
import com.melnodex.melnodex.models.DepositItem

@HiltViewModel
class DepositDetailsViewModel @Inject constructor(private val walletRepo: WalletRepository) : ViewModel() {

    private val depositItemData = DataSource<DepositItem>()
    val depositItem = depositItemData.data
    private val errors = depositItemData.errors
    /**
     * The flag is false after a successful copy and true on both missing-link paths.
     */
    val displayMessage = MutableLiveData<Event<Pair<Int, Boolean>>>()

    fun copyDepositLink(item: DepositItem, context: Context) {
        // A null link copies nothing and sends the no_copy_link message instead.
        if (item.link != null){
            UiUtils.copyToClipboard(context, "deposit link", item.link!!)
            displayMessage.value = Event(R.string.message_copied_to_clipboard to false)
        }
        else{
            displayMessage.value = Event(R.string.no_copy_link to true)
        }
    }

    fun openDepositLink(item: DepositItem, context: Context) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
        // context. It is also added to the chooser intent, because the chooser is what actually
        // gets started.
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (item.link != null) {
            browserIntent.data = Uri.parse(item.link!!)
            // The chooser lets the user pick which app opens the link.
            ContextCompat.startActivity(context, Intent.createChooser(browserIntent, "Open With").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null)
        } else {
            displayMessage.value = Event(R.string.no_available_link to true)
        }
    }

    /**
     * The repository flow is converted with viewModelScope's context, so collection is tied to the
     * view model's lifetime. Each call gives setSource a new source for the given id.
     */
    fun loadDepositItem(id:Long) = depositItemData.setSource(walletRepo.depositFlow(id).asLiveData(viewModelScope.coroutineContext))
}
