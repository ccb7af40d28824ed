/*
 * Bottom dialog for picking an order type from a radio group, starting from the position passed in
 * navigation arguments. Choosing an option writes its child position to the activity-shared
 * BuySellViewModel.orderTypeIndex and closes the dialog. The close control and the order type
 * label only dismiss it.
 */
package com.melnodex.melnodex.ui.buysell

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.BaseBindingDialogFragment
import com.melnodex.melnodex.utils.DialogWindowUtils
import databinding.DialogOrderTypeChangeBinding

class ChangeOrderTypeDialogFragment :
    BaseBindingDialogFragment<DialogOrderTypeChangeBinding>(R.layout.dialog_order_type_change) {

    private val viewModel by activityViewModels<BuySellViewModel>()

    private val args by navArgs<ChangeOrderTypeDialogFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // The super result is ignored. The dialog from requireAppDialog() is placed at the bottom
        // of the screen with a transparent ColorDrawable(0) background and returned.
        DialogWindowUtils.setupWindow(requireAppDialog(), requireActivity(), binding.root, ColorDrawable(0), Gravity.BOTTOM)
        return requireAppDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setOnClickListener { dismiss() }
        // args.index must be a valid child position of rgOrderType. Otherwise getChildAt returns
        // null and the .id access throws.
        binding.rgOrderType.check(
            binding.rgOrderType.getChildAt(args.index).id
        )
        (binding.rgOrderType.getChildAt(args.index) as RadioButton)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
        // The listener is attached after the initial check, so preselecting neither writes to the
        // view model nor dismisses. The checked id is turned back into a child position, so
        // checking the third button stores 2.
        binding.rgOrderType.setOnCheckedChangeListener { group, checkedId ->
            viewModel.orderTypeIndex.value = group.indexOfChild(group.findViewById(checkedId))
            dismiss()
        }
        binding.tvOrderType.setOnClickListener { dismiss() }
    }
}
