/*
 * Shows one currency's deposit address in a dialog, with its QR code, a copy button and a share
 * button. onCreateDialog builds the dialog and its data binding. That must happen before
 * onCreateView and onActivityCreated, because both read the binding. onActivityCreated gets the
 * view model, observes its QR bitmap and its one-shot share events, and asks for the QR only after
 * the image view has been laid out. Sharing goes through the view model, which saves the bitmap as
 * a file and sends back a content URI; shareAddress puts that URI into a chooser intent.
 */
package com.melnodex.melnodex.ui.wallet.wd.deposit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import databinding.FragmentAddressDepositBinding
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent

class AddressDepositFragment : DialogFragment() {

    private lateinit var viewModel: AddressDepositViewModel

    private val args by navArgs<AddressDepositFragmentArgs>()
    private lateinit var binding: FragmentAddressDepositBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to the fragment itself, so the generated bitmap and any pending
        // share event are kept when the view is recreated.
        viewModel = ViewModelProvider(this)[AddressDepositViewModel::class.java]

        viewModel.qrCode.observe(viewLifecycleOwner) {
            setQrBitmap(it)
        }

        viewModel.shareEvent.observeEvent(viewLifecycleOwner, ::shareAddress)

        binding.setCurrencyName(args.currency.name)
        binding.setAddress(args.address)

        // Posting delays the call until after layout; before that the view's width and height both
        // read 0, and the QR would be requested at zero size.
        binding.imgQrc.post {
            generateQrCode()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_address_deposit, null, false)

        // Button clicks are handled in the show listener so the dialog stays open
        val build = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.title_deposit)
            .setPositiveButton(R.string.share) { _, _ -> }
            .setNegativeButton(android.R.string.copy) { _, _ -> }
            .setView(binding.root)
            .create()

        // getButton only returns the buttons once the dialog is shown, so the click listeners are
        // swapped in here.
        build.setOnShowListener {
            build.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { requestShare() }
            build.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { copyAddress() }
        }
        return build
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns the view already inflated in onCreateDialog instead of inflating a second copy.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner
    }

    private fun setQrBitmap(bitmap: Bitmap?) {
        binding.imgQrc.setImageBitmap(bitmap)
    }

    private fun generateQrCode() {
        val address = args.address

        val width = binding.imgQrc.width
        val height = binding.imgQrc.height

        viewModel.generateAndSetQRC(address, width, height)
    }

    private fun copyAddress() {
        UiUtils.copyToClipboard(requireContext(), "Address", args.address)
        UiUtils.showSnackbar(requireContext(), R.string.message_copied_to_clipboard, binding.root, false)
    }

    private fun requestShare() {
        val context = requireContext()
        val currencySymbol = args.currency.symbol
        viewModel.notifyShareRequested(context, currencySymbol)
    }

    private fun shareAddress(fileUri: Uri) {
        val context = requireContext()

        // The text joins the formatted title (with "-" when the currency has no name) and the raw
        // address; the read-grant flag lets the chosen app open the content URI.
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(
                Intent.EXTRA_TEXT,
                context.getString(
                    R.string.title_your_deposit_address,
                    args.currency.name ?: "-"
                ) + args.address
            )
            .putExtra(Intent.EXTRA_STREAM, fileUri)
            .putExtra(Intent.EXTRA_TITLE, context.getString(R.string.title_deposit_address_qrc))
            .setDataAndType(fileUri, "image/png")
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, context.getString(R.string.title_share_deposit_address)))
    }
}
