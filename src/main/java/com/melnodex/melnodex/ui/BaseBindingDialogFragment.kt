package com.melnodex.melnodex.ui

import androidx.lifecycle.LifecycleOwner
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment that shows its layout [layoutId] in an AlertDialog: [binding] is inflated on
 * first use (subclasses set their dialog's window up with it in onCreateDialog) and
 * [requireAppDialog] is the dialog, made once per fragment instance.
 */
abstract class BaseBindingDialogFragment<T : ViewDataBinding>(@LayoutRes private val layoutId: Int) : DialogFragment() {

    private var _binding: T? = null
    private var appDialog: AlertDialog? = null

    val binding: T
        get() = _binding ?: DataBindingUtil.inflate<T>(LayoutInflater.from(requireContext()), layoutId, null, false)!!
            .also { _binding = it }

    fun requireAppDialog(): AlertDialog =
        appDialog ?: AlertDialog.Builder(requireContext()).create().also { appDialog = it }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = requireAppDialog()

    /** The binding's root is the dialog's own view, so the fragment adds no view of its own. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.lifecycleOwner = this
        return null
    }

    /** The fragment has no view of its own (the dialog shows the binding), so its view's observers follow the fragment. */
    override fun getViewLifecycleOwner(): LifecycleOwner = this

    /** Runs the subclass's view setup once the dialog is made, with the binding's root as the view. */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onViewCreated(binding.root, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        appDialog = null
    }
}
