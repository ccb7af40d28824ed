/*
 * Tests three helpers. hasFlag checks bits. addReplicateSources makes a MediatorLiveData repeat
 * whichever of its sources changed last. observeEvent passes an Event's content to one observer
 * only. The owner field is a lifecycle owner that is already RESUMED, so observers registered
 * through it are active right away.
 */
package com.melnodex.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import common.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    private val owner = object : LifecycleOwner {
        // RESUMED counts as active for LiveData, so values set later reach the observers at once.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun hasFlagTestsTheBitAndNeverAZeroFlag() {
        // 6 is 110 in binary and 2 is 010, so the bit is set. In 4, which is 100, it is not.
        assertTrue(6 hasFlag 2)
        assertFalse(4 hasFlag 2)
        // 7 & 0 equals 0, which would match a plain mask test. The helper still returns false, so
        // a zero flag never counts as present.
        assertFalse(7 hasFlag 0)
    }

    @Test
    fun replicatedSourcesGiveTheLastChangedValue() {
        val a = MutableLiveData<Int>()
        val b = MutableLiveData<Int>()
        val merged = MediatorLiveData<Int>().apply { addReplicateSources(a, b) }
        // A MediatorLiveData listens to its sources only while it has an active observer, so this
        // empty observer is needed for merged.value to update.
        merged.observeForever { }
        a.value = 1
        b.value = 2
        assertEquals(2, merged.value)
        a.value = 3
        // The older source changed last, so its value wins. The order of the changes decides the
        // result, not the order of the sources.
        assertEquals(3, merged.value)
    }

    @Test
    fun observeEventDeliversEachEventOnce() {
        val events = MutableLiveData<Event<String>>()
        val seen = mutableListOf<String>()
        events.observeEvent(owner) { seen += it }
        // Two observers receive the same Event. Only the first gets "a", because the content
        // counts as handled after the first delivery.
        events.observeEvent(owner) { seen += it }
        events.value = Event("a")
        assertEquals(listOf("a"), seen)
    }
}
