/*
 * Enum with exactly two values, Create and Edit, selecting a mode.
 */
package com.melnodex.melnodex.ui.settings.twofa

enum class CreatingOrEdit {
    Create,
    Edit
}
