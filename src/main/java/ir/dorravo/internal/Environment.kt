/*
 * Environments whose string form is the lowercase name, so BETA prints as beta.
 */
package ir.dorravo.internal

import java.util.Locale

internal enum class Environment {
    DEVELOPMENT, ALPHA, BETA, STABLE;

    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
