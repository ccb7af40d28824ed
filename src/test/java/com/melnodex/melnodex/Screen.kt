package com.melnodex.melnodex

import android.graphics.Rect
import android.view.View
import android.widget.AdapterView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.android.material.textfield.TextInputLayout

/** What a screen shows a person: the texts of its visible views, Compose content included. */
object Screen {
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // A Compose root's texts, then those of the views its AndroidViews hold.
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode) +
            (view as ViewGroup).let { g -> (0 until g.childCount).flatMap { visibleTexts(g.getChildAt(it)) } }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)))
            .map { it.text }.filter { it.isNotBlank() } +
            node.children.flatMap(::texts)

    /**
     * The first visible view or Compose node under [view] whose text, content description or hint is
     * [key], or, for `id/<name>`, the view with that id name (a Compose node with that test tag);
     * with [tappable], the first such one that takes a tap (a title with the button's text is passed by).
     */
    fun find(view: View, key: String, tappable: Boolean = false): Any? {
        val id = key.removePrefix("id/").takeIf { key.startsWith("id/") }
        fun matches(vararg texts: CharSequence?) = texts.any { it?.toString()?.trim().equals(key.trim(), ignoreCase = true) }
        fun node(node: SemanticsNode): SemanticsNode? = node.takeIf {
            (if (id != null) node.config.getOrNull(SemanticsProperties.TestTag) == id
            else matches(*(node.config.getOrNull(SemanticsProperties.Text).orEmpty() + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).toTypedArray())) &&
                (!tappable || generateSequence(node) { it.parent }.any { SemanticsActions.OnClick in it.config })
        } ?: node.children.filter { it.layoutInfo.isPlaced }.firstNotNullOfOrNull(::node)
        val takesTap = !tappable || generateSequence(view) { it.parent as? View }.any { it.isClickable }
        return when {
            !view.isShown || !view.getGlobalVisibleRect(Rect()) -> null
            id != null && view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == id && takesTap -> view
            id == null && matches((view as? TextView)?.text, (view as? TextView)?.hint, view.contentDescription, (view as? TextInputLayout)?.hint) && takesTap -> view
            // A Compose root also holds the views of its AndroidViews.
            view is ViewRootForTest -> node(view.semanticsOwner.unmergedRootSemanticsNode)
                ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), key, tappable) } }
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), key, tappable) }
            else -> null
        }
    }

    /** Clicks [target] as a finger would: the nearest clickable view or Compose node that holds it. */
    fun tap(target: Any): Boolean = when (target) {
        is View -> listRowTap(target)
            ?: generateSequence(target) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: target.performClick()
        is SemanticsNode -> generateSequence(target) { it.parent }
            .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }?.invoke() ?: false
        else -> false
    }

    /** A row of a list (an AdapterView, such as a dialog's choices) is tapped through its list, as a touch is. */
    private fun listRowTap(view: View): Boolean? {
        val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> } ?: return null
        val list = row.parent as AdapterView<*>
        // A drop-down's shown choice opens its choices, as a touch does.
        if (list is android.widget.Spinner) return list.performClick()
        val position = list.getPositionForView(row)
        return list.performItemClick(row, position, list.getItemIdAtPosition(position))
    }

    /** The Compose text field that [target] is, labels or holds. */
    fun field(target: SemanticsNode): SemanticsNode? =
        generateSequence(target) { it.parent }.firstOrNull { SemanticsActions.SetText in it.config }
            ?: all(target).firstOrNull { SemanticsActions.SetText in it.config }
            // A text written above a field that has no label of its own names the field below it.
            ?: all(generateSequence(target) { it.parent }.last()).dropWhile { it.id != target.id }.firstOrNull { SemanticsActions.SetText in it.config }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    /** The Compose node under [view] with the semantics id [id], while it is still shown. */
    fun node(view: View, id: Int): SemanticsNode? = when {
        !view.isShown -> null
        view is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.id == id }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { node(view.getChildAt(it), id) }
        else -> null
    }

    /** Types [text] into the text field that [target] is, labels or holds. */
    fun type(target: Any, text: String): Boolean {
        if (target is SemanticsNode) {
            val field = field(target) ?: return false
            field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
            return field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
        }
        val view = target as? View ?: return false
        val field = when {
            view is EditText -> view
            view is TextInputLayout -> view.editText
            view is TextView && view.labelFor != View.NO_ID -> view.rootView.findViewById(view.labelFor)
            view is ViewGroup -> generateSequence(listOf<View>(view)) { views ->
                views.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.takeIf { it.isNotEmpty() }
            }.flatten().firstOrNull { it is EditText }
            else -> null
        } as? EditText ?: return false
        field.requestFocus()
        field.setText(text)
        return true
    }
}
