/*
 * Serves one fragment as both its toolbar menu listener and its swipe-to-refresh listener. Each
 * callback looks up that fragment's details ViewModel again.
 */
package walletdetails

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.wallet.details.WalletItemDetailsViewModel

/** A coin's details: its toolbar's refresh item and the pull to refresh both refresh its deposits. */
class WalletClickListener(private val fragment: Fragment) : Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The fragment's ViewModel store keeps one instance per class, so each access returns the same
     * ViewModel.
     */
    private val viewModel get() = ViewModelProvider(fragment)[WalletItemDetailsViewModel::class.java]

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false for any other item leaves that item to other handlers.
        if (item.itemId != R.id.menu_refresh) return false
        viewModel.refreshDeposits()
        return true
    }

    override fun onRefresh() {
        viewModel.refreshDeposits()
    }
}
