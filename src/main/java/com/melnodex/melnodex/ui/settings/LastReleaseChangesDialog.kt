/*
 * Shows the last release's changes in a dialog anchored to the bottom of the screen, with a close
 * button that dismisses it. onCreateDialog runs the base setup and passes the dialog, activity and
 * binding root to DialogWindowUtils with a transparent background and bottom gravity. It then
 * returns requireAppDialog().
 */
package com.melnodex.melnodex.ui.settings

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.DialogWindowUtils
import databinding.DialogDetailedLastVersionBinding
import com.melnodex.melnodex.ui.BaseBindingDialogFragment

class LastReleaseChangesDialog :
    BaseBindingDialogFragment<DialogDetailedLastVersionBinding>(R.layout.dialog_detailed_last_version) {
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        DialogWindowUtils.setupWindow(
            requireAppDialog(),
            requireActivity(),
            binding.root,
            ColorDrawable(Color.TRANSPARENT),
            Gravity.BOTTOM
        )
        
        // The close button is wired here because this class overrides no view callback.
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        
        return requireAppDialog()
    }
    
}
