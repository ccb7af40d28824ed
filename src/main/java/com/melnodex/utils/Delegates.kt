package com.melnodex.utils

import android.view.View
import android.view.ViewGroup
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that calls onChanged with each value written to it.
 */
class ObservableDelegate<T>(private var value: T, private val onChanged: (T) -> Unit) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        onChanged(value)
    }
}

class ValueHolder<T>(var value: T)

/**
 * A view's property that runs onChange (which redraws the view) when a different value is written,
 * and only then.
 */
class InvalidatingDelegate<T>(
    private val holder: ValueHolder<T>,
    private val equalityChecker: (T, T) -> Boolean,
    private val shouldInvalidate: Boolean,
    private val onChange: (View, T) -> Unit,
) : ReadWriteProperty<View, T> {
    override fun getValue(thisRef: View, property: KProperty<*>): T = holder.value

    override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
        if (equalityChecker(holder.value, value)) return
        holder.value = value
        if (shouldInvalidate) onChange(thisRef, value)
    }
}

fun <T> viewProperty(initialValue: T, onChange: (View, T) -> Unit = { _, _ -> }) =
    InvalidatingDelegate(ValueHolder(initialValue), { a, b -> a == b }, true) { view, newValue ->
        onChange(view, newValue)
        view.invalidate()
    }

/**
 * Keeps the values written to the wrapped property within min..max.
 */
class CoercedProperty<R>(
    private val min: Float,
    private val max: Float,
    private val delegate: ReadWriteProperty<R, Float>,
) : ReadWriteProperty<R, Float> {
    override fun getValue(thisRef: R, property: KProperty<*>): Float = delegate.getValue(thisRef, property)

    override fun setValue(thisRef: R, property: KProperty<*>, value: Float) =
        delegate.setValue(thisRef, property, value.coerceIn(min, max))
}

/**
 * Every view below this one (itself included) with the given id.
 */
fun View.findViewsById(id: Int): List<View> =
    (if (this.id == id) listOf(this) else emptyList()) +
        ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).findViewsById(id) } } ?: emptyList())
