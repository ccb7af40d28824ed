/*
 * Tracks one submission, given as a Flow of Resource values, and exposes its progress as LiveData:
 * a submitting flag (plain and as events), a success event carrying the data, and error events.
 * Errors pass through a private event LiveData, which the errorEvent mediator unwraps into
 * Throwables. The scope-based handleSubmission cancels and joins the previous run before
 * collecting, while the suspend form collects in the caller's coroutine. Values are set directly,
 * so collection must run on the main thread.
 */
package com.melnodex.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import common.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import resource.Resource

class SubmissionLiveData<T> {

    private val _isSubmittingEvent = MutableLiveData<Event<Boolean>>(Event(false))
    val isSubmittingEvent = _isSubmittingEvent as LiveData<Event<Boolean>>

    private val _isSubmitting = MutableLiveData<Boolean>(false)
    val isSubmitting = _isSubmitting as LiveData<Boolean>

    private val _submittedEvent = MutableLiveData<Event<T>>()
    val submittedEvent = _submittedEvent as LiveData<Event<T>>

    private val _mainErrorEvent = MutableLiveData<Event<Resource.Error<T>>>()
    private val mainErrorEvent = _mainErrorEvent as LiveData<Event<Resource.Error<T>>>

    private val _errorEvent = MediatorLiveData<Event<Throwable>>()
    val errorEvent = _errorEvent as LiveData<Event<Throwable>>

    private var _lastSubmissionJob: Job? = null
    private val lastSubmissionJob = _lastSubmissionJob

    init {
        _errorEvent.addSource(mainErrorEvent) {
            // The !! assumes that every Resource.Error posted here carries a throwable.
            val error = it.peekContent().error!!
            _errorEvent.value = Event(error)
        }
    }

    suspend fun handleSubmission(submitFlow: Flow<Resource<T>>, autoThrowError: Boolean): Boolean {
        var succeeded = false
        try {
            submitFlow.collect {
                // Any resource that is not Loading, Success and Error included, clears the
                // submitting flag; for example, Loading then Success sets it true, then false.
                val isResourceLoading = it is Resource.Loading<*>
                _isSubmitting.value = isResourceLoading
                _isSubmittingEvent.value = Event(isResourceLoading)
                if (it is Resource.Success) {
                    _submittedEvent.value = Event(it.data!!)
                    // This stays true even if a later Error arrives, so the result only tells
                    // whether any Success was seen.
                    succeeded = true
                } else if (it is Resource.Error) {
                    _mainErrorEvent.value = Event(it)
                }
            }
        } catch (error: CancellationException) {
            // Handle if the coroutine cancelled
            _isSubmitting.value = false
            _isSubmittingEvent.value = Event(false)
            // The cancellation is rethrown; with autoThrowError it is also reported through
            // errorEvent.
            if (autoThrowError) {
                _mainErrorEvent.value = Event(
                    Resource.Error<T>(error)
                )
            }
            throw error
        }
        // False when the flow completed without a Success, including when it emitted only Error
        // values.
        return succeeded
    }

    fun handleSubmission(scope: CoroutineScope, submitFlow: Flow<Resource<T>>): Job {
        val previousJob = _lastSubmissionJob
        _lastSubmissionJob = scope.launch {
            // The previous run is cancelled and awaited inside the new coroutine, before the new
            // flow is collected.
            previousJob?.cancel(null)
            previousJob?.join()

            handleSubmission(submitFlow = submitFlow, autoThrowError = false)
        }

        // Returns the job just launched, which the next call will cancel.
        return _lastSubmissionJob!!
    }

    fun submit(scope: CoroutineScope, submitFlow: Flow<Resource<T>>): Job = handleSubmission(scope, submitFlow)

    // The profile form's names.

    val isLoading get() = isSubmitting
    val success get() = submittedEvent
    val errors get() = errorEvent

    /** Submits [submitFlow] in the caller's coroutine; true once it succeeded. */
    suspend fun submitAndAwait(submitFlow: Flow<Resource<T>>) = handleSubmission(submitFlow, autoThrowError = false)
}
