package ir.dorravo.utils.common.rx

import reactive.Emitter
import reactive.Filter
import debounce.Debouncer
import ir.dorravo.tasks.DebouncerTask
import scheduling.scheduleOn
import identifiers.RandomIds

internal class Observer<T>(
    private val consumer: Emitter<T>,
    private val filters: List<Filter<T>>,
    private val debouncer: debounce.Debouncer?,
    private val bulkCount: Int // when it is 1, the consumer will be called on every onNext call
) {

    private var count: Int = 0
    private var currentElement: T? = null

    private val debouncerCallback: () -> Unit = {
        currentElement?.let { consumer.nextHandler().invoke(it) }
    }

    fun onNext(element: T) {
        // Elements rejected by a filter return before counting, so they never advance bulkCount.
        if (filters.any { it.predicate().invoke(element) == false }) {
            return
        }
        // with a debouncer the latest element is delivered through debouncerCallback,
        // otherwise the consumer is called once every bulkCount elements
        debouncer?.apply {
            // Only the newest element is kept, and the callback delivers whatever is current when
            // it runs.
            this@Observer.currentElement = element
            callback = debouncerCallback
            val taskId = RandomIds.generate(12)
            // Each call overwrites this, so only the latest scheduled task holds the current id.
            lastTaskId = taskId
            scheduleOn(executor, DebouncerTask(this, taskId))
        } ?: kotlin.run {
            count++
            if (bulkCount == count) {
                // With bulkCount 3, elements 3, 6 and 9 reach the consumer and the rest are
                // skipped.
                count = 0
                consumer.nextHandler().invoke(element)
            }
        }
    }

    fun onError(error: Throwable) {
        consumer.errorHandler().invoke(error)
    }

    fun onComplete() {
        consumer.completeHandler()?.invoke()
    }

}
