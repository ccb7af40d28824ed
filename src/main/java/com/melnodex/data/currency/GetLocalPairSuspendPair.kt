package com.melnodex.data.currency

// Does nothing; completes with Unit.
private suspend fun getLocalPairSuspend(it: Unit) {
}
