package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The items of [source] in the order of the chosen comparator ([sort]: a key of the comparators
 * and a direction); until one is chosen, in the source's order. Each new source list is sorted
 * the same way.
 */
class SortedLiveData<T>(
    private val source: LiveData<List<T>>,
    private var comparators: Map<String, Comparator<in T>>
) : MediatorLiveData<List<T>>() {

    private var key: String? = null
    private var ascending = true

    init {
        addSource(source) { publish(it) }
    }

    fun setComparators(comparators: Map<String, Comparator<in T>>) {
        this.comparators = comparators
    }

    fun sort(key: String, ascending: Boolean) {
        this.key = key
        this.ascending = ascending
        source.value?.let { publish(it) }
    }

    private fun publish(items: List<T>) {
        val comparator = key?.let { comparators[it] }
        value = when {
            comparator == null -> items
            ascending -> items.sortedWith(comparator)
            else -> items.sortedWith(comparator).reversed()
        }
    }
}
