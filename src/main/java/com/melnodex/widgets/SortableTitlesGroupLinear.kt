/*
 * A horizontal LinearLayout sort selector that accepts two kinds of children,
 * SortableTitleTextView and ComponentSortView, each identified by its String tag. onClick routes a
 * click to selectTitleSort or selectComponentSort. Each of these activates one child, sets its
 * isAscending, stores the (tag, direction) pair and notifies selectedSortChangedListener. Titles
 * toggle between two directions, while component views can also go back to null. beforeView
 * remembers the last component tag, so a repeat click on that view advances its cycle.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.databinding.InverseBindingListener
import com.melnodex.widgets.R.styleable as StyleableRes

@SuppressLint("Recycle")
class SortableTitlesGroupLinear(context: Context, set: AttributeSet?) :
    LinearLayout(context, set, 0), View.OnClickListener {

    var selectedSortChangedListener: InverseBindingListener? = null
    /**
     * Only selectComponentSort writes this, and selectTitleSort leaves it unchanged.
     */
    var beforeView: String? = ""

    /**
     * The direction is nullable, so a stored pair can mean that the component with that tag is
     * unsorted.
     */
    private var _selectedSort: Pair<String, Boolean?>? = null

    init {
        orientation = HORIZONTAL
        setVerticalGravity(Gravity.CENTER_VERTICAL)

        context.obtainStyledAttributes(
            set,
            StyleableRes.SortableTitlesGroupLinear
        ).run {
            try {
                isEnabled =
                    getBoolean(StyleableRes.SortableTitlesGroupLinear_android_enabled, true)
            } finally {
                recycle()
            }
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {

        if (child !is SortableTitleTextView && child !is ComponentSortView) {
            super.addView(child, index, params)
            return
        }

        if (child is SortableTitleTextView) {
            child.apply {
                gravity = Gravity.CENTER_VERTICAL
                setOnClickListener(this@SortableTitlesGroupLinear)
                isClickable = this@SortableTitlesGroupLinear.isEnabled

            }
        }

        if (child is ComponentSortView) {
            child.apply {
                setOnClickListener(this@SortableTitlesGroupLinear)
                isClickable = this@SortableTitlesGroupLinear.isEnabled

            }
        }
        // Applied to both accepted child types, so each fills the row's height.
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        super.addView(child, index, params)

    }

    /**
     * Used for children added without params: content width, full row height.
     */
    public override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
    }


    fun selectTitleSort(tag: String?, ascending: Boolean?) {
        try {
            val view = findViewWithTag<SortableTitleTextView>(tag)
            children.forEach { it.isActivated = it == view }

            view.isAscending = ascending
            _selectedSort = if (tag == null) null else Pair(tag, ascending)

            selectedSortChangedListener?.onChange()
        } catch (_: Exception) {

        }
    }

    fun selectComponentSort(tag: String?, ascending: Boolean?) {

        try {
            val view = findViewWithTag<ComponentSortView>(tag)
            children.forEach { it.isActivated = it == view }

            view.isAscending = ascending
            _selectedSort = if (tag == null) null else Pair(tag, ascending)
            // Recording the tag lets onClick recognise the next click on this view as a repeat.
            beforeView = tag

            selectedSortChangedListener?.onChange()

        } catch (_: Exception) {
        }


    }

    override fun onClick(v: View?) {

        if (!isEnabled || v == null) return
        if (v !is SortableTitleTextView && v !is ComponentSortView) return

        var ascending: Boolean? = null

        if (v is SortableTitleTextView) {
            val id = v.tag as? String
            // This always flips, even on an inactive title. isAscending starts true, so a title's
            // first click selects descending.
            ascending = !v.isAscending!!
            selectTitleSort(id, ascending)
        } else if (v is ComponentSortView) {
            val id = v.tag as? String

            // Cycles ascending -> descending -> unsorted on the same view
            ascending = if (v.isAscending == null) {
                true
            } else {
                // Example: component A is selected ascending. Clicking B gives true even if B kept
                // an older direction. Clicking A again gives false, then null.
                if (beforeView != v.tag) {
                    true
                } else {
                    if (v.isAscending!!) false else null
                }
            }
            selectComponentSort(id, ascending)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children.forEach { it.isClickable = enabled }
    }


    var selectedSort: Pair<String, Boolean?>?
        get() = _selectedSort
        set(value) {

            // Dispatches by the kind of view that holds the tag. Titles turn a null direction into
            // true, and components keep null as unsorted. A value whose tag matches neither kind,
            // including null, changes nothing.
            if (value != _selectedSort) {
                if (findViewWithTag<View>(value?.first) is SortableTitleTextView)
                    selectTitleSort(value?.first, value?.second ?: true)
                else if (findViewWithTag<View>(value?.first) is ComponentSortView)
                    selectComponentSort(value?.first, value?.second)

            }

        }

}
