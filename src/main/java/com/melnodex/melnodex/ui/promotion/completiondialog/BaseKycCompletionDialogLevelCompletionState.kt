/*
 * Defines three named completion states, BASE, SPECIAL and FOREIGNER_COMPLETE, with no behaviour.
 */
package com.melnodex.melnodex.ui.promotion.completiondialog

enum class BaseKycCompletionDialogLevelCompletionState {
    BASE, SPECIAL, FOREIGNER_COMPLETE
}
