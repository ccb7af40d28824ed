package com.melnodex.data.profile

import mv.z_2
import vu.a_2

/**
 * Exception handler that hands the previous default id back to the local store
 * when the surrounding coroutine fails.
 */
class PreDefaultIdCleanup(
    key: z_2.a_2,
    private val preDefaultId: Long?,
    private val repository: DefaultProfileRepository,
) : a_2(key), z_2 {
    /**
     * A null previous id skips both calls. Otherwise resetDefault runs before markDefault on that
     * same id.
     */
    override fun Y(e: Throwable) {
        preDefaultId?.let {
            val localRepo = repository.localDao
            localRepo.resetDefault(it)
            localRepo.markDefault(it)
        }
    }
}
