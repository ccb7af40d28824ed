/*
 * Base filter page that lazily reads a constraint from its arguments under ARG_CONSTRAINT,
 * yielding null when absent; subclasses build a constraint from input and clear it.
 */
package com.melnodex.melnodex.ui.filterings

import androidx.fragment.app.Fragment
import common.FilterPage

abstract class FilterFragment<T : FilterConstraint> : Fragment(), FilterPage {
    @Suppress("UNCHECKED_CAST")
    val constraintArg : T? by lazy {
        arguments?.getSerializable(ARG_CONSTRAINT) as? T?
    }

    abstract fun fillConstraint() : T
    abstract fun clear()

    companion object {
        const val ARG_CONSTRAINT = "constraint"
    }
}
