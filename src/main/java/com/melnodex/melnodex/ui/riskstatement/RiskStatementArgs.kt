package com.melnodex.melnodex.ui.riskstatement

import android.os.Bundle
import android.widget.RadioGroup
import androidx.navigation.NavArgs
import com.melnodex.melnodex.ui.pairdetails.RiskNotification

/** The quiz dialog's arguments: the pair's risk statement with its questions, and the pair. */
data class AllPairsRiskDialogArgs(val riskStatement: RiskNotification, val pairId: Long) : NavArgs {
    fun toBundle() = Bundle().apply {
        putParcelable("riskStatement", riskStatement)
        putLong("pairId", pairId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AllPairsRiskDialogArgs(
            @Suppress("DEPRECATION") bundle.getParcelable("riskStatement")!!, bundle.getLong("pairId")
        )
    }
}

/** The deflationary statement's arguments: the pair, and the statement when the exchange words it (else the dialog's own). */
data class DeflationaryRiskStatementArgs(val pairId: Long, val statement: String? = null) : NavArgs {
    fun toBundle() = Bundle().apply {
        putLong("pairId", pairId)
        putString("statement", statement)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DeflationaryRiskStatementArgs(bundle.getLong("pairId"), bundle.getString("statement"))
    }
}

/** The innovation statement's argument: the pair. */
data class InnovationRiskStatementArgs(val pairId: Long) : NavArgs {
    fun toBundle() = Bundle().apply { putLong("pairId", pairId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = InnovationRiskStatementArgs(bundle.getLong("pairId"))
    }
}

/** An answer picked in question [index] of the deflationary statement: the confirm button follows the answers. */
class DeflationaryAnswerListener(private val dialog: DeflationaryRiskStatementDialog, val index: Int) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) = dialog.updateConfirmButton()
}

/** An answer picked in question [index] of the innovation statement: the confirm button follows the answers. */
class InnovationAnswerListener(private val dialog: InnovationRiskStatementDialog, val index: Int) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) = dialog.updateConfirmButton()
}
