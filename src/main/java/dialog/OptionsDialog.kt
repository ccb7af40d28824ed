package dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog

/**
 * A dialog that lists [options], each a row with its title (and an icon when it has one); a tap on
 * a row hands its option to [onOptionSelected].
 */
class OptionsDialog(context: Context, options: List<Option>) : AppCompatDialog(context) {

    /** One choice: the title it shows, the value it stands for and an optional icon. */
    class Option(val title: String, val value: Any, @DrawableRes val icon: Int? = null)

    var onOptionSelected: (Option) -> Unit = {}

    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            options.forEach { option ->
                addView(TextView(context).apply {
                    text = option.title
                    setPadding(padding, padding, padding, padding)
                    option.icon?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, it, 0) }
                    setOnClickListener { onOptionSelected(option) }
                })
            }
        })
    }
}
