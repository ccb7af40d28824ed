/*
 * Reads the list kept under key pair.newId from the repository's local KV store.
 */
package com.melnodex.data.currency

private class NewestPairsProvider(
    private val nest: DefaultPairsRepository,
) : () -> Any? {
    override fun invoke(): Any? = nest.getLocalKV().get("pair.newId", List::class.java)
}
