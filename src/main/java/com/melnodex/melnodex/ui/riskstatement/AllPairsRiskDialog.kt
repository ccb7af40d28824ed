/*
 * Shows a bottom-anchored, full-width dialog with a risk statement's title and its two-choice
 * questions, and lets the user confirm only once every question has its correct option picked.
 * onCreateDialog inflates the binding and builds the window, onCreateView hands that same root
 * back to the fragment, and onViewCreated then fills in the description and draws the questions
 * with Compose. Each pick records whether the chosen text equals the question's trueAnswer and
 * re-checks the confirm button. Confirming marks the pair as seen through the view model,
 * dismisses, and then notifies the optional listener.
 */
package com.melnodex.melnodex.ui.riskstatement

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import databinding.DialogPairsRiskBinding
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class AllPairsRiskDialog constructor(
    private val listenerCallBack: ConfirmationListener? = null
) : Hilt_AllPairsRiskDialog() {
    private val args by navArgs<AllPairsRiskDialogArgs>()
    private var binding: DialogPairsRiskBinding? = null
    private val viewModel by viewModels<RiskStatementViewModel>()
    /**
     * Holds one entry per question, in question order: true when the current pick for that
     * question matches its trueAnswer. When questions is null the list stays empty.
     */
    private val answersCorrectness = mutableListOf<Boolean>()

    /**
     * Steps run in this order: mark args.pairId as seen, close the dialog, then call the listener
     * if one was passed to the constructor.
     */
    private fun onConfirmClicked() {
        viewModel.updateRiskDialogSeenStatus(args.pairId)
        dismiss()

        listenerCallBack?.onConfirm()
    }

    /**
     * Disables the button first and turns it back on only when no entry is false. For example,
     * [true, false, true] leaves it disabled. An empty list, as when there are no questions,
     * leaves it enabled.
     */
    private fun updateConfirmButtonState() {
        binding?.let {
            it.btnConfirmation.isEnabled = false
            if (!answersCorrectness.contains(false))
                it.btnConfirmation.isEnabled = true
        }
    }

    /**
     * binding is set in onCreateDialog, which DialogFragment runs before the view exists, so the
     * views here are the ones inside the built dialog. If binding is null, nothing is filled in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.also {
            it.setDescription(args.riskStatement.title)

            args.riskStatement.questions
                ?.let {
                    // Adds a false slot at each question's index, so the button starts disabled
                    // whenever there is at least one question and the click handlers can write
                    // answersCorrectness[index].
                    for (i in it.indices)
                        answersCorrectness.add(i, false)
                }

            it.btnConfirmation.setOnClickListener { onConfirmClicked() }
            it.composeView.setContent {
                MelnodexTheme {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        args.riskStatement.questions?.forEachIndexed { index, answer ->
                            val radioOptions = listOf(answer.answer1, answer.answer2)
                            // These values are remembered separately for each question, so each
                            // question keeps its own pick across recompositions. An empty
                            // selectedText means nothing is chosen yet.
                            var selectedText by remember { mutableStateOf(value = "") }
                            var selectedAnswerIndex by remember { mutableStateOf(-1) }

                            answer.question?.let { Text(text = it) }
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_tiny)))
                            Column(verticalArrangement = Arrangement.Top) {
                                radioOptions.forEachIndexed { radioItemIndex, text ->
                                    Column(verticalArrangement = Arrangement.Top) {
                                        // An option counts as selected when its text equals the
                                        // stored selectedText.
                                        val selected = text == selectedText

                                        // The Row and the RadioButton run the same handler, so
                                        // tapping either the label or the button picks the option.
                                        // A null option text is always scored as wrong, and it is
                                        // stored as an empty selection.
                                        Row(
                                            Modifier
                                                .fillMaxWidth()
                                                .selectable(
                                                    selected = selected,
                                                    onClick = {
                                                        selectedAnswerIndex = radioItemIndex
                                                        answersCorrectness[index] =
                                                            text != null && text == answer.trueAnswer
                                                        updateConfirmButtonState()
                                                        selectedText = text ?: ""
                                                    }
                                                )
                                                .padding(horizontal = dimensionResource(id = R.dimen.margin_small)),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            RadioButton(
                                                selected = selected,
                                                onClick = {
                                                    selectedAnswerIndex = radioItemIndex
                                                    answersCorrectness[index] =
                                                        text != null && text == answer.trueAnswer
                                                    updateConfirmButtonState()
                                                    selectedText = text ?: ""
                                                },
                                                modifier = Modifier.padding(
                                                    horizontal = dimensionResource(id = R.dimen.margin_small)
                                                )
                                            )

                                            // Green when the chosen option is the correct one, red when it is wrong
                                            val textColor = when {
                                                // Colour is decided by the option's position
                                                // compared with answerIndex, separately from the
                                                // text check that drives the button. With
                                                // answerIndex 1, picking the second option shows
                                                // positive and picking the first shows negative. A
                                                // null answerIndex becomes -1, which no position
                                                // matches, so any pick then shows negative.
                                                selected && selectedAnswerIndex == (answer.answerIndex ?: -1) ->
                                                    colorResource(id = R.color.positive)
                                                selected ->
                                                    colorResource(id = R.color.negative)
                                                else ->
                                                    colorResource(id = R.color.text_secondary)
                                            }

                                            Text(
                                                text = text ?: "",
                                                style = MaterialTheme.typography.body1.copy(color = textColor)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The Dialog from the super call is discarded. The returned dialog is built around the
     * inflated binding instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        binding = DataBindingUtil.inflate(
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.dialog_pairs_risk,
            null,
            false
        )

        // The 0 passes no override theme. setCancelable(false) stops back presses and outside
        // touches from closing the dialog.
        val builder = MaterialAlertDialogBuilder(requireContext(), 0).apply {
            setView(binding?.root)
            setCancelable(false)
        }
        val dialog = builder.create().apply {
            // The transparent background lets the layout's own shape show. Bottom gravity and the
            // width set below make the dialog span the full screen width at the bottom.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.attributes?.windowAnimations = R.style.DialogAnimation
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return dialog
    }

    /**
     * Returns the root already placed in the dialog by onCreateDialog, so the binding and the
     * shown views stay the same objects.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding?.root

    /**
     * Implemented by whoever builds the dialog with a listener. onConfirm is called only after the
     * seen status is updated and dismiss() has been called.
     */
    interface ConfirmationListener {
        fun onConfirm()
    }

    /**
     * When the dialog is cancelled, pops this destination from the navigation back stack.
     */
    override fun onCancel(dialog: DialogInterface) {
        findNavController().navigateUp()
    }
}
