/*
 * Base for flow-returning use cases; invoking one calls execute and runs the flow's upstream work
 * on the IO dispatcher.
 */
package com.melnodex.melnodex.framework.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

abstract class ReturnUseCase<Params, ReturnType> {

    abstract suspend fun execute(params: Params?): Flow<ReturnType?>

    suspend operator fun invoke(params: Params?) = execute(params).flowOn(Dispatchers.IO)

}
