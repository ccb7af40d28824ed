/*
 * Loads the user's active sessions from ProfileRepository and republishes each Resource state as
 * LiveData wrapped in Event. Collection of the session list starts when the ViewModel is created.
 * Whenever a list arrives, the entry flagged as current is moved out into currentDevice. Deleting
 * one session and deleting all sessions both report on deleteAllActiveSessionRequest, not on
 * activeSession. emitDeleteAllActiveSession only raises a Boolean event and calls no repository
 * method.
 */
package com.melnodex.melnodex.ui.activieSession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.utils.SubmissionLiveData
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.ActiveSession
import resource.Resource
import profile.ProfileRepository

@HiltViewModel
class ActiveSessionViewModel @Inject constructor(
    val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Mirrors each state of the getActiveSessions flow; the list it carries never includes the
     * current session.
     */
    private val _getActiveSession = MutableLiveData<Event<Resource<List<ActiveSession>?>?>>()
    val activeSession: LiveData<Event<Resource<List<ActiveSession>?>?>> = _getActiveSession

    private val _deleteAllActiveSessionRequest =
        MutableLiveData<Event<Resource<List<ActiveSession>?>?>>()
    val deleteAllActiveSessionRequest: LiveData<Event<Resource<List<ActiveSession>?>?>> =
        _deleteAllActiveSessionRequest


    /**
     * Holds the last item that any successful list marked isCurrent == true; no path here clears
     * it.
     */
    private val _currentDevice = MutableLiveData<ActiveSession?>()
    val currentDevice: LiveData<ActiveSession?> = _currentDevice

    private val deleteActiveSession: SubmissionLiveData<List<ActiveSession>> = SubmissionLiveData()

    private val _deleteAllActiveSession = MutableLiveData<Event<Boolean>>()
    val deleteAllActiveSession: LiveData<Event<Boolean>> = _deleteAllActiveSession

    init {
        viewModelScope.launch {
            // Runs inside viewModelScope, so collection ends when the ViewModel is cleared.
            profileRepository.getActiveSessions().collect {
                when (it) {
                    is Resource.Success -> {
                        // The current device is published on its own and left out of the list
                        _getActiveSession.value = Event(Resource.Success(it.data?.filter { data ->
                            if (data.isCurrent == true)
                                // Assigned as a side effect inside filter, so if several items are
                                // flagged current, the last one wins.
                                _currentDevice.value = data
                            // An isCurrent of null counts as not current: such an item stays in
                            // the list and does not set currentDevice.
                            data.isCurrent != true
                        }))
                    }
                    is Resource.Loading -> {
                        _getActiveSession.value = Event(Resource.Loading())
                    }
                    is Resource.Error -> {
                        // A missing error is replaced by a bare Throwable, so observers always get
                        // a non-null error.
                        _getActiveSession.value = Event(Resource.Error(it.error ?: Throwable()))
                    }
                }
            }
        }

    }

    /**
     * The success result is the list left after the delete, filtered as in init, but published on
     * the delete request stream.
     */
    fun deleteActiveSession(id: Long) {
        viewModelScope.launch {
            profileRepository.deleteActiveSession(id).collect {
                when (it) {
                    is Resource.Success -> {
                        // The current device is published on its own and left out of the list
                        _deleteAllActiveSessionRequest.value =
                            Event(Resource.Success(it.data?.filter { data ->
                                if (data.isCurrent == true)
                                    _currentDevice.value = data
                                data.isCurrent != true
                            }))
                    }
                    is Resource.Loading -> {
                        _deleteAllActiveSessionRequest.value = Event(Resource.Loading())
                    }
                    is Resource.Error -> {
                        _deleteAllActiveSessionRequest.value =
                            Event(Resource.Error(it.error ?: Throwable()))
                    }
                }
            }
        }
    }

    fun deleteAllActiveSession() {
        viewModelScope.launch {
            profileRepository.deleteAllActiveSessions().collect {
                when (it) {
                    is Resource.Success -> {
                        // Publishes an empty list no matter what data came back, and leaves
                        // currentDevice as it was.
                        _deleteAllActiveSessionRequest.value =
                            Event(Resource.Success(emptyList()))
                    }
                    is Resource.Loading -> {
                        _deleteAllActiveSessionRequest.value = Event(Resource.Loading())
                    }
                    is Resource.Error -> {
                        _deleteAllActiveSessionRequest.value =
                            Event(Resource.Error(it.error ?: Throwable()))
                    }
                }
            }
        }
    }

    /**
     * Signals observers of deleteAllActiveSession and touches no other state.
     */
    fun emitDeleteAllActiveSession() {
        _deleteAllActiveSession.value = Event(true)
    }

}
