package configs

import storage.LocalStorage

/**
 * The session settings from the server. Status 1 sends requests to the secondary service.
 */
class AuthSession(private val status: Int) {

    /** The session saved in [localStorage]. */
    constructor(localStorage: LocalStorage<String>) : this(localStorage.getInt(KEY_STATUS, 0))

    fun status(): Int = status

    fun serverType(): Int = status

    /** The status, as the repositories name it. */
    val state: Int get() = status
    val type: Int get() = status

    fun save(localStorage: LocalStorage<String>) = localStorage.put(KEY_STATUS, status)

    companion object {
        private const val KEY_STATUS = "auth_session.status"

        fun load(localStorage: LocalStorage<String>) = AuthSession(localStorage.getInt(KEY_STATUS, 0))

        fun from(localStorage: LocalStorage<String>) = load(localStorage)

        fun fromStorage(localStorage: LocalStorage<String>) = load(localStorage)
    }
}
