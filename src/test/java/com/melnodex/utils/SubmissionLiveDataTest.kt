/*
 * Tests SubmissionLiveData.handleSubmission, which collects a flow of Resource values. While it
 * collects, it updates isSubmitting, puts a successful result in submittedEvent and puts a failure
 * in errorEvent. It returns true on success and false on error. With autoThrowError set, a failure
 * is also thrown to the caller. Each test builds a short flow and checks the state left behind.
 */
package com.melnodex.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource

@RunWith(RobolectricTestRunner::class)
class SubmissionLiveDataTest {

    /**
     * JUnit creates a new test instance for every test, so each test starts with a new
     * SubmissionLiveData.
     */
    private val submission = SubmissionLiveData<String>()

    @Test
    fun isSubmittingIsTrueOnlyWhileTheLatestItemIsLoading() = runBlocking {
        val seen = mutableListOf<Boolean>()
        submission.isSubmitting.observeForever { seen.add(it) }

        submission.handleSubmission(flowOf(Resource.Loading(), Resource.Success("ok")), autoThrowError = false)

        // The first false is the value isSubmitting already holds, delivered when the observer is
        // added. true follows Loading, and false follows Success.
        assertEquals(listOf(false, true, false), seen)
    }

    @Test
    fun successIsDeliveredOnceAsAnEventAndReturnsTrue() = runBlocking {
        val succeeded = submission.handleSubmission(flowOf(Resource.Success("ok")), autoThrowError = false)

        // The value is read directly without an observer, so it must already be set when
        // handleSubmission returns.
        val event = submission.submittedEvent.value!!
        assertTrue(succeeded)
        assertEquals("ok", event.getContentIfNotHandled())
        // The content is handed out once, and a second read returns null.
        assertNull(event.getContentIfNotHandled())
    }

    @Test
    fun errorReachesErrorEventAndReturnsFalse() = runBlocking {
        val failure = IllegalStateException("failed")
        submission.errorEvent.observeForever {}

        val succeeded = submission.handleSubmission(flowOf(Resource.Error(failure)), autoThrowError = false)

        assertFalse(succeeded)
        // peekContent reads the error without marking it handled, and assertSame checks that the
        // very same exception object is stored.
        assertSame(failure, submission.errorEvent.value!!.peekContent())
    }

    @Test
    fun cancellationClearsLoadingAndIsReportedWithAutoThrowError() = runBlocking {
        val cancellation = CancellationException("cancelled")
        submission.errorEvent.observeForever {}

        // runCatching also catches CancellationException, so the error thrown with autoThrowError
        // comes back as a value here.
        val thrown = runCatching {
            submission.handleSubmission(flow {
                emit(Resource.Loading())
                // Thrown after Loading, so isSubmitting was true when the flow failed. The check
                // below expects it to be reset to false anyway.
                throw cancellation
            }, autoThrowError = true)
        }.exceptionOrNull()

        assertSame(cancellation, thrown)
        assertFalse(submission.isSubmitting.value!!)
        assertSame(cancellation, submission.errorEvent.value!!.peekContent())
    }
}
