package com.melnodex.utils

/**
 * A dotted version number ("5.10.0") compared part by part as numbers; a missing part counts as 0,
 * so "5.9" equals "5.9.0"; no version at all counts as 0.
 */
class Version(private val version: String?) : Comparable<Version> {
    private val parts: List<Int> = version.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val compared = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (compared != 0) return compared
        }
        return 0
    }

    override fun equals(other: Any?) = other is Version && compareTo(other) == 0

    override fun hashCode() = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString() = version.orEmpty()
}
