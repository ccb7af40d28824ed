/*
 * Shows a deposit address, memo and QR code in an alert dialog with share and copy buttons.
 * DialogFragment calls onCreateDialog before onCreateView, so the binding inflated there is also
 * returned as the fragment view. onActivityCreated then connects the view model's QR bitmap and
 * share URI to observers, fills the binding from the navigation arguments and queues
 * DepositRunnable on the QR view.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import deposit.AddressDepositFragmentArgs
import deposit.AddressDepositViewModel
import deposit.ShareClickListener
import builder.AlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.utils.observe
import dialog.DialogShowListener
import bindings.AddressDepositBinding
import actions.CopyClickListener
import observers.QrCodeObserver
import tasks.DepositRunnable

class AddressDepositFragment : DialogFragment() {
	private lateinit var viewModel: AddressDepositViewModel
	/**
	 * Assigned in onCreateDialog and read by onCreateView, onActivityCreated and onViewCreated, so
	 * those calls must come after it.
	 */
	private lateinit var binding: AddressDepositBinding

	@Suppress("RemoveExplicitTypeArguments")
	private val navArgs by navArgs<AddressDepositFragmentArgs>()

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val layoutInflater =
			requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		binding = AddressDepositBinding.inflate(layoutInflater, null, false)
		return AlertDialogBuilder(requireContext())
			.setTitle(R.string.title_deposit)
			.setPositiveButton(R.string.share, ShareClickListener)
			.setNegativeButton(android.R.string.copy, CopyClickListener)
			.setView(binding.root)
			.create()
			.also { alertDialog -> alertDialog.setOnShowListener(DialogShowListener(alertDialog, this)) }
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// Scoped to this fragment, so the same instance and its QR bitmap are returned across
		// configuration changes.
		viewModel = ViewModelProvider(this).get(AddressDepositViewModel::class.java)

		viewModel.qrCode.observe(viewLifecycleOwner, QrCodeObserver(this))
		observe(viewModel.shareUri(), viewLifecycleOwner, ::shareAddress)

		binding.address = navArgs.depositAddress.name
		binding.memo = navArgs.depositMemo
		// post defers the runnable until the view's message queue reaches it, after the current
		// layout pass.
		binding.qrCodeView.post(DepositRunnable(this))
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	) = binding.root

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
		binding.lifecycleOwner = viewLifecycleOwner
	}

	private fun shareAddress(uri: Uri) {
		val context = requireContext()
		// The text uses "-" when the address name is null, and the memo is appended right after
		// the formatted title.
		val intent = Intent(Intent.ACTION_SEND)
			.putExtra(
				Intent.EXTRA_TEXT,
				context.getString(R.string.title_your_deposit_address, navArgs.depositAddress.name ?: "-") + navArgs.depositMemo
			)
			.putExtra(Intent.EXTRA_STREAM, uri)
			.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.title_deposit_address_qrc))
		// Matches the PNG that notifyShareRequested writes.
		// Also set as data so the read grant below covers this URI.
		intent.setDataAndType(uri, "image/png")
		// Lets the receiving app read the shared QR code file
		intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
		// The chooser lets the user pick a target each time instead of a remembered default.
		startActivity(
			Intent.createChooser(
				intent,
				context.getString(R.string.title_share_deposit_address)
			)
		)
	}
}
