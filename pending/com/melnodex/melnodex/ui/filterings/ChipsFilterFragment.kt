/*
 * Base for chip-based filter pages: onCreateView inflates and stores the binding, onViewCreated
 * applies the subclass's single-selection setting, and clear unchecks every chip in the group.
 */
package com.melnodex.melnodex.ui.filterings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.chip.Chip
import databinding.FragmentFilterChipsBinding

abstract class ChipsFilterFragment<T : FilterConstraint> : FilterFragment<T>() {
    lateinit var binding: FragmentFilterChipsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFilterChipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.chips.isSingleSelection = isSingleSelection
    }

    override fun clear() {
        // Without this guard, reading the lateinit binding before onCreateView has run would
        // throw.
        if(hasBinding()) {
            binding.chips
                .children
                .filter { it is Chip }
                .forEach { (it as Chip).isChecked = false }
        }
    }

    /**
     * Read in onViewCreated, so subclasses must have it ready by the time the view exists.
     */
    abstract val isSingleSelection: Boolean

    fun hasBinding() = ::binding.isInitialized
}
