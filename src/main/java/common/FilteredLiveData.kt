package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** The items of [source] that pass every one of [filters]; no filters pass all. */
class FilteredLiveData<T>(
    private val source: LiveData<List<T>>,
    private val filters: LiveData<out Collection<(T) -> Boolean>>
) : MediatorLiveData<List<T>>() {

    init {
        addSource(source) { apply() }
        addSource(filters) { apply() }
    }

    private fun apply() {
        val items = source.value ?: return
        val tests = filters.value.orEmpty()
        value = if (tests.isEmpty()) items else items.filter { item -> tests.all { it(item) } }
    }
}
