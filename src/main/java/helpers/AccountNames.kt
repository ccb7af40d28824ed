package helpers

/** The name an account of the app carries in the AccountManager: the user's name, trimmed. */
fun toAccountName(name: String?): String = name.orEmpty().trim()
