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
import androidx.navigation.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.databinding.DialogOrderTypeChangeBinding
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.utils.setupWindow
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChangeOrderTypeDialogFragment :
    DataBindingFragment<DialogOrderTypeChangeBinding>(R.layout.dialog_order_type_change) {

    private val viewModel by activityViewModels<BuySellViewModel>()

    private val args by navArgs<ChangeOrderTypeDialogFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        baseDialog.setupWindow(requireActivity(), binding.root, ColorDrawable(0), Gravity.BOTTOM)
        return baseDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner

        binding.close.setOnClickListener { dismiss() }
        // args.index must be a valid child index of rgOrderType, or getChildAt yields null and
        // this fails.
        binding.rgOrderType.check(
            binding.rgOrderType.getChildAt(args.index).id
        )
        (binding.rgOrderType.getChildAt(args.index) as RadioButton)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
        // The listener is attached after the initial check so preselecting doesn't report a
        // selection and dismiss immediately.
        binding.rgOrderType.setOnCheckedChangeListener { group, checkedId ->
            viewModel.onOrderTypeSelected(group.indexOfChild(group.findViewById(checkedId)))
            dismiss()
        }
        binding.tvOrderType.setOnClickListener { dismiss() }
        return binding.root
    }
}
