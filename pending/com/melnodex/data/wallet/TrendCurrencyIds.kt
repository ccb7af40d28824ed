/*
 * Emits each id of the data list in order; null data throws.
 */
package com.melnodex.data.wallet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import vj.Resource

private fun Resource<List<Long>>.asIdFlow(): Flow<Long> = data!!.asFlow()
