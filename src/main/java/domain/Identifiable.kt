package domain

/** A model with an id of its own. */
interface Identifiable {
    val id: Long
}
