package configs

/** How often, in seconds, the pair screens ask the server again. */
data class PollingIntervals(
    val priceInterval: Int = 5,
    val pairsInterval: Int = 10,
    val tradesInterval: Int = 5,
)

/** How long, in ms, the repositories count the server's data as fresh; how often, in seconds, my orders ask again. */
data class RepositoryConfig(val cacheDuration: Long = 60_000L, val refreshTimeSeconds: Int = 30)
