package strings

/** Joins texts as they are, with no separator of its own. */
object StringHelper {
    fun join(vararg parts: String) = parts.joinToString("")
}
