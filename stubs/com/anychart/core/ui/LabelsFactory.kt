/* Stand-in for AnyChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.anychart.core.ui

/** The labels (or headers) of a chart's items and how they look. */
class LabelsFactory {
    var enabled = true
        private set
    var useHtml = false
        private set
    var fontColor: String? = null
        private set
    var fontSize: Number? = null
        private set
    var format: String? = null
        private set

    fun enabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun useHtml(useHtml: Boolean) {
        this.useHtml = useHtml
    }

    fun fontColor(color: String) {
        fontColor = color
    }

    fun fontSize(size: Number) {
        fontSize = size
    }

    fun format(format: String) {
        this.format = format
    }
}
