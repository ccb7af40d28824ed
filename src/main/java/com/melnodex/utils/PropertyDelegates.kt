/*
 * Builds property delegates: observable pairs an initial value with a change callback, and
 * viewInvalidator hands InvalidatingDelegate a callback that runs preInvalidate, then
 * View.invalidate, then postInvalidate, in that order, with the new value.
 */
package com.melnodex.utils

import android.view.View

import com.melnodex.utils.InvalidatingDelegate
import com.melnodex.utils.ObservableDelegate
import com.melnodex.utils.ValueHolder

fun <T> observable(initialValue: T, onChanged: (T) -> Unit): ObservableDelegate<T> = ObservableDelegate(initialValue, onChanged)

fun viewInvalidator(
    initialValue: Any?,
    equalityChecker: (Any?, Any?) -> Boolean = { a, b -> a == b },
    shouldInvalidate: Boolean = true,
    preInvalidate: (View, Any?) -> Unit = { _, _ -> },
    postInvalidate: (View, Any?) -> Unit = { _, _ -> },
) = InvalidatingDelegate(ValueHolder(initialValue), equalityChecker, shouldInvalidate) { view, newValue ->
    preInvalidate(view, newValue)
    view.invalidate()
    postInvalidate(view, newValue)
}
