package ir.dorravo.utils.common.rx

import logging.LogFactory
import reactive.Observable

// will do the lambda work, and will log in case of an exception
internal fun <T : Any> Observable<T>.justDo(vararg errorLogTags: String, block: (T) -> Unit) {
    // Errors are only logged under the given tags, and completion is not handled.
    subscribe(
        onError = { ex ->
            val log = LogFactory.error()
            log.withTags(*errorLogTags)
            log.withError(ex)
            log.send()
        },
        onNext = block

    )
}
