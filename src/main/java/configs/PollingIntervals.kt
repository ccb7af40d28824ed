package configs

/** How often, in seconds, the pair screens ask the server again. */
data class PollingIntervals(
    val priceInterval: Int = 5,
    val pairsInterval: Int = 10,
    val tradesInterval: Int = 5,
)
