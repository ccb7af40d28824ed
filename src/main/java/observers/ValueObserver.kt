/*
 * Forwards each new amount, together with the network, to WithdrawFragment's static handler, which
 * does the work.
 */
package observers

import androidx.lifecycle.Observer
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.ui.wallet.wd.withdraw.WithdrawFragment
import java.math.BigDecimal

/** The amount typed, shown less the fee of [network]. */
class ValueObserver(private val fragment: WithdrawFragment, private val network: Network, @Suppress("unused") private val index: Int) : Observer<BigDecimal?> {
    /**
     * Null values reach the handler unchanged.
     */
    override fun onChanged(value: BigDecimal?) = WithdrawFragment.onAmountChanged(fragment, network, value)
}
