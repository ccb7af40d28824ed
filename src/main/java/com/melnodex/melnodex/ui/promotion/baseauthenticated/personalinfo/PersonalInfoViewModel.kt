/*
 * Holds the personal info form as state flows that events write and the screen reads, and sends it
 * for a citizen or a foreign national. For a citizen, SendInfo sends the name, national id and
 * date. For a foreign national, SendForeignerInfo sends the name, the selected document type id
 * and the picked file. The progress of each send is turned into UiState. The button state only
 * follows the inputs once CheckButton has started its collector. SendForeignerInfo uses the
 * DocType with id 1 unless GetDocs or DocTypeChanged has replaced it first.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

import android.net.Uri
import com.melnodex.melnodex.domain.usecase.promotion.personalinfo.GetForeignerIdentityTypesUseCase
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.models.DocType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import promotion.SendForeignerPersonalInfoUseCase
import promotion.SendPersonalInfoUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import state.UiState
import resource.Resource

@HiltViewModel
class PersonalInfoViewModel @Inject constructor(
    private val sendPersonalInfoUseCase: SendPersonalInfoUseCase,
    private val getForeignerIdentityTypesUseCase: GetForeignerIdentityTypesUseCase,
    private val sendForeignerPersonalInfoUseCase: SendForeignerPersonalInfoUseCase
) : MviViewModel<UiState<PersonalInfoResult>, PersonalInfoEvent>() {
    private val _name = MutableStateFlow("")
    val name = _name.asStateFlow()

    private val _nationalId = MutableStateFlow("")
    val nationalId = _nationalId.asStateFlow()

    private val _isForeigner = MutableStateFlow(false)
    val isForeigner = _isForeigner.asStateFlow()

    /**
     * Starts in the same year/month/day form that DateChanged writes, so the date check in
     * CheckButton passes before the user picks a date.
     */
    private val _fullDate = MutableStateFlow("1370/01/01")
    val fullDate = _fullDate.asStateFlow()

    private val _loadedBitmapData: MutableStateFlow<Uri?> = MutableStateFlow(null)
    val loadedBitmap: StateFlow<Uri?> = _loadedBitmapData.asStateFlow()

    /**
     * Stays the selection sent by SendForeignerInfo until GetDocs loads the list or DocTypeChanged
     * picks another.
     */
    private val _docTypeData: MutableStateFlow<DocType> = MutableStateFlow(DocType(1, "", ""))
    val docType: StateFlow<DocType> = _docTypeData.asStateFlow()

    private val _docTypeListData: MutableStateFlow<List<DocType>> = MutableStateFlow(listOf())
    val docTypeList: StateFlow<List<DocType>> = _docTypeListData.asStateFlow()

    private val _isUserOwnsNumber = MutableStateFlow(false)
    val isUserOwnsNumber = _isUserOwnsNumber.asStateFlow()

    /**
     * Starts disabled and only changes while the CheckButton collector runs.
     */
    private val _btnIsDisabled = MutableStateFlow(true)
    val btnIsDisabled: StateFlow<Boolean> = _btnIsDisabled.asStateFlow()

    /**
     * Set only when a citizen send succeeds with a non-null messages list.
     */
    private val _messagesData = MutableStateFlow(listOf<String>())
    val messages: StateFlow<List<String>> = _messagesData.asStateFlow()

    override fun onEvent(eventType: PersonalInfoEvent) {
        when (eventType) {
            is PersonalInfoEvent.NameChanged -> _name.value = eventType.value

            is PersonalInfoEvent.NationalIdChanged -> _nationalId.value = eventType.value

            is PersonalInfoEvent.DateChanged -> {
                // The parts are joined with no padding, so year "1375", month "3" and day "7" give
                // "1375/3/7".
                _fullDate.value = with(eventType) { "$year/$month/$day" }
            }

            is PersonalInfoEvent.ForeignerChanged -> _isForeigner.value = eventType.value

            // Recomputes the button state whenever any of the inputs changes
            is PersonalInfoEvent.CheckButton -> launchCoroutine {
                // All five sources are StateFlows, so combine emits at once with the current
                // values and again on every change. Each CheckButton event launches another such
                // collector.
                combine(
                    _name,
                    _nationalId,
                    _isForeigner,
                    _fullDate,
                    _loadedBitmapData
                ) { name, nationalId, isForeigner, fullDate, file ->
                    _btnIsDisabled.value = if (isForeigner) {
                        // For a foreign national, the national id and date are ignored: a name
                        // with non-blank text and a picked file enable the button.
                        !(name.trim().isNotEmpty() && file != null)
                    } else {
                        // Only the length of the national id is checked. With a non-blank name and
                        // date, nine characters keep the button disabled and ten enable it.
                        !(name.trim().isNotEmpty() && nationalId.length >= 10 && fullDate
                            .isNotEmpty())
                    }
                }.collectSafely()
            }

            is PersonalInfoEvent.SendInfo -> launchCoroutine {
                val nameValue = name.value
                val nationalIdValue = nationalId.value
                val fullDateValue = fullDate.value
                val params = SendPersonalInfoUseCase.Params(
                    name = nameValue,
                    nationalId = nationalIdValue,
                    date = fullDateValue
                )
                // An empty name or national id sets Empty without calling the use case. The date
                // is not checked here.
                if (nameValue.isEmpty() || nameValue.isEmpty() || nationalIdValue.isEmpty())
                    setState(UiState.Empty)
                else sendPersonalInfoUseCase.execute(params).collectSafely { resource ->
                    when (resource) {
                        is Resource.Loading -> setState(UiState.Loading())
                        is Resource.Success -> {
                            val response = resource.data
                            // Messages in the response mean the info was not taken: they are
                            // published and isDone is false. Otherwise ownsNumber is stored and
                            // isDone is true, even when data is null, in which case ownsNumber
                            // becomes false.
                            if (response?.messages != null) {
                                _messagesData.value = response.messages ?: emptyList()
                                setState(UiState.Data(PersonalInfoResult(false)))
                            } else {
                                _isUserOwnsNumber.value = response?.ownsNumber ?: false
                                setState(UiState.Data(PersonalInfoResult(true)))
                            }
                        }
                        is Resource.Error -> resource.error?.let {
                            // An Error whose error is null leaves the state as it was.
                            setState(UiState.Error(it))
                        }
                    }
                }
            }

            is PersonalInfoEvent.SendForeignerInfo -> launchCoroutine {
                val nameValue = name.value
                val docTypeId = docType.value.id
                val file = loadedBitmap.value

                // Only the file is checked before sending. An empty name is passed through as it
                // is.
                if (file == null) setState(UiState.Empty)
                else {
                    val params = SendForeignerPersonalInfoUseCase.ForeignerPersonalInfoParams(
                        nameValue,
                        docTypeId,
                        file
                    )

                    sendForeignerPersonalInfoUseCase.execute(params).collectSafely { resource ->
                        when (resource) {
                            is Resource.Loading -> setState(UiState.Loading())
                            is Resource.Success -> {
                                // The response data is not read: any success counts as done.
                                setState(UiState.Data(PersonalInfoResult(true)))
                            }
                            is Resource.Error -> resource.error?.let {
                                setState(UiState.Error(it))
                            }
                        }
                    }
                }
            }

            // Loads the document types and selects the first one
            is PersonalInfoEvent.GetDocs -> launchCoroutine {
                // Each emitted list replaces both the list and the selection, so a later emission
                // discards a DocTypeChanged choice. An empty list makes first() throw
                // NoSuchElementException.
                getForeignerIdentityTypesUseCase(Unit).collect {
                    _docTypeListData.value = it
                    _docTypeData.value = it.first()
                }
            }

            is PersonalInfoEvent.DocTypeChanged -> {
                _docTypeData.value = eventType.value
            }

            is PersonalInfoEvent.BitmapLoaded -> {
                // A null Uri clears the file, which disables the button for a foreign national
                // while CheckButton is collecting.
                _loadedBitmapData.value = eventType.value
            }
        }
    }
}

/** The personal info step's events: the fields typed, sending them (or a foreign national's document), the document types. */
sealed class PersonalInfoEvent {
    data class NameChanged(val value: String) : PersonalInfoEvent()
    data class NationalIdChanged(val value: String) : PersonalInfoEvent()
    data class DateChanged(val year: String, val month: String, val day: String) : PersonalInfoEvent()
    data class ForeignerChanged(val value: Boolean) : PersonalInfoEvent()
    object CheckButton : PersonalInfoEvent()
    object SendInfo : PersonalInfoEvent()
    object SendForeignerInfo : PersonalInfoEvent()
    object GetDocs : PersonalInfoEvent()
    data class DocTypeChanged(val value: DocType) : PersonalInfoEvent()
    data class BitmapLoaded(val value: android.net.Uri?) : PersonalInfoEvent()
}

/** The personal info was taken ([isDone]), or the server's messages say what to mend. */
data class PersonalInfoResult(val isDone: Boolean)
