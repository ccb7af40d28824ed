package easydeal

import com.melnodex.melnodex.ui.easyDeal.DialogType
import java.math.BigDecimal

/** What the easy deal screen's parts do when the user acts (EasyDealFragment hands them on to its ViewModel). */
class EasyDealActions(
    val changeStateBuy: (Boolean) -> Unit,
    val showDialog: (DialogType) -> Unit,
    val calculateCurrencyToRial: (BigDecimal) -> Unit,
    val calculateRialToCurrency: (BigDecimal) -> Unit,
    val setAllAmount: () -> Unit,
    val navigateToOrders: () -> Unit,
    val navigateUp: () -> Unit,
)
