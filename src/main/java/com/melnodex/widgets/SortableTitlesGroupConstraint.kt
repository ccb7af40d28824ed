/*
 * A ConstraintLayout that treats its SortableTitleTextView children as a single-choice sort
 * selector, keyed by each child's String tag. addView makes this group the click listener of each
 * title. A click goes through selectSort, which activates one child, sets its direction, stores
 * the (tag, ascending) pair and notifies selectedSortChangedListener, so two-way data binding can
 * read selectedSort back. Writes to selectedSort take the same path.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.databinding.InverseBindingListener
import com.melnodex.widgets.R.styleable as StyleableRes

@SuppressLint("Recycle")
class SortableTitlesGroupConstraint(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set, 0), View.OnClickListener {

    /**
     * Data-binding listener, invoked at the end of each selectSort.
     */
    var selectedSortChangedListener: InverseBindingListener? = null

    private var _selectedSort: Pair<String, Boolean>? = null

    init {
        context.obtainStyledAttributes(
            set,
            StyleableRes.SortableTitlesGroupConstraint
        ).run {
            try {
                // Read in the constructor, so children added afterwards take this value as their
                // clickability in addView.
                isEnabled = getBoolean(StyleableRes.SortableTitlesGroupConstraint_android_enabled, true)
            } finally {
                recycle()
            }
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // Other child types are added unchanged and get no click handling.
        if (child !is SortableTitleTextView) return super.addView(child, index, params)
        child.run {
            gravity = Gravity.CENTER_VERTICAL
            setOnClickListener(this@SortableTitlesGroupConstraint)
            isClickable = this@SortableTitlesGroupConstraint.isEnabled
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT

            super.addView(child, index, params)
        }
    }

    override fun onClick(v: View?) {
        if (!isEnabled || v !is SortableTitleTextView) return

        // A missing or non-String tag gives a null id, which selectSort turns into no selection.
        val id = v.tag as? String

        // A second click on the active title flips the direction
        val ascending = if (v.isActivated) !v.isAscending!! else true
        selectSort(id, ascending)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Applies to every child, including those that are not titles.
        children.forEach { it.isClickable = enabled }
    }

    var selectedSort: Pair<String, Boolean>?
        get() = _selectedSort
        set(value) {
            // Only a differing value triggers a selection, so writing back the value just read
            // makes no further onChange call. A null value selects with a null id, which clears
            // the selection.
            if (value != _selectedSort) selectSort(value?.first, value?.second ?: true)
        }

    fun selectSort(id: String?, ascending: Boolean) {
        try {
            val view = findViewWithTag<SortableTitleTextView>(id)
            // Activating only the matching view leaves at most one child activated.
            children.forEach { it.isActivated = it == view }

            // If no child has this tag, the view is null and no sort is selected; _selectedSort
            // becomes null and the listener is still told.
            view?.isAscending = ascending
            _selectedSort = if (id == null || view == null) null else Pair(id, ascending)

            selectedSortChangedListener?.onChange()
        } catch (_: Exception) {

        }
    }

    public override fun generateDefaultLayoutParams(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
