/*
 * Holds the form for a personal-document step and turns its fields into a button flag and an
 * upload request. The screen sends PersonalDocEvent values to onEvent. Setter events each write
 * one MutableStateFlow, and the two list events load states and identity types. CheckBtnIsDisabled
 * starts a collector that keeps btnIsDisabled in step with the fields, and SavePersonalDocs reads
 * the current values once and sends them through SendDocUseCase. The send result is reported
 * through setState as a UiState of PersonalDocState, while server messages go to the separate
 * messages flow.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.personaldoc

import android.net.Uri
import com.melnodex.melnodex.domain.usecase.promotion.personaldoc.GetIdentityTypesUseCase
import com.melnodex.melnodex.domain.usecase.promotion.personaldoc.GetStateListUseCase
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import com.melnodex.melnodex.models.DocType
import com.melnodex.melnodex.models.StateItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import promotion.SendDocUseCase
import resource.Resource
import state.UiState

@HiltViewModel
class PersonalDocViewModel @Inject constructor(
    private val getStateListUseCase: GetStateListUseCase,
    private val getIdentityTypesUseCase: GetIdentityTypesUseCase,
    private val sendDocUseCase: SendDocUseCase
) : MviViewModel<UiState<PersonalDocState>, PersonalDocEvent>() {

    /**
     * Selected state id, where -1 means none has been chosen. The button stays disabled while it
     * holds -1, and a save still sends whatever value it holds as stateId.
     */
    private val _state = MutableStateFlow(-1)
    val state = _state.asStateFlow()
    private val _btnIsDisabled = MutableStateFlow(true)
    val btnIsDisabled = _btnIsDisabled.asStateFlow()
    private val _serialNo = MutableStateFlow("")
    val serialNo = _serialNo.asStateFlow()
    private val _address = MutableStateFlow("")
    val address = _address.asStateFlow()
    private val _zipCode = MutableStateFlow("")
    val zipCode = _zipCode.asStateFlow()
    private val _loadedBitmapData = MutableStateFlow<Uri?>(null)
    val loadedBitmap = _loadedBitmapData.asStateFlow()
    /**
     * Placeholder with id 1 until GetIdentityTypes replaces it with the first loaded type.
     * SavePersonalDocs sends only its id.
     */
    private val _docTypeData = MutableStateFlow(DocType(1, "", ""))
    val docType = _docTypeData.asStateFlow()
    private val _identityTypeListData = MutableStateFlow(emptyList<DocType>())
    val identityTypeList = _identityTypeListData.asStateFlow()
    /**
     * Set only from the items of a Success result with non-null data, and set to an empty list
     * when those items are null.
     */
    private val _messagesData = MutableStateFlow(emptyList<String>())
    val messages = _messagesData.asStateFlow()
    private val _stateListData = MutableStateFlow(emptyList<StateItem>())
    val stateList = _stateListData.asStateFlow()
    private var done = false

    /**
     * When true, the serial number is not needed to enable the button and is not sent: the request
     * gets null in its place.
     */
    private val _isOldNationalCardSelected = MutableStateFlow(false)
    val isOldNationalCardSelected = _isOldNationalCardSelected.asStateFlow()

    /**
     * Each CheckBtnIsDisabled launches a further collector, so sending it more than once runs
     * several collectors that all write the same flag.
     */
    override fun onEvent(eventType: PersonalDocEvent) {
        when (eventType) {
            is PersonalDocEvent.CheckBtnIsDisabled -> {
                // The inner combine pairs the card flag with the image so that six values fit the
                // five-flow typed combine, and the pair is destructured in the lambda.
                launchCoroutine {
                    // Recomputes on every change of any of these flows. With the old national
                    // card selected, the serial-number length check is skipped. For example, a
                    // 5-character zip code or a state still at -1 keeps the button disabled.
                    combine(
                        zipCode,
                        state,
                        address,
                        serialNo,
                        isOldNationalCardSelected.combine(loadedBitmap) { old, bitmap -> old to bitmap }
                    ) { zipCode, state, address, serialNo, (isOldNationalCardSelected, loadedBitmap) ->
                        _btnIsDisabled.value =
                            if (!isOldNationalCardSelected) (zipCode.length < 10 || state == -1
                                    || address.isEmpty() || loadedBitmap == null || serialNo.length < 10) else
                                zipCode.length < 10 || state == -1
                                        || address.isEmpty() || loadedBitmap == null
                    }.collectSafely()
                }
            }

            is PersonalDocEvent.GetStatesList -> {
                launchCoroutine {
                    // Each emitted list replaces the whole state list rather than adding to it.
                    getStateListUseCase.invoke(Unit)
                        .collect {
                            _stateListData.value = it
                        }

                }
            }

            is PersonalDocEvent.GetIdentityTypes -> {
                launchCoroutine {
                    getIdentityTypesUseCase.invoke(Unit)
                        .collect {
                            _identityTypeListData.value = it
                            // Every emission also resets the chosen type to the first in the list,
                            // overwriting any type set earlier through SetDocType.
                            _docTypeData.value = it.first()
                        }

                }
            }

            is PersonalDocEvent.SavePersonalDocs -> {
                launchCoroutine {
                    // Values are read once here, so edits made after this point do not change the
                    // request being sent.
                    val docType = docType.value.id
                    val loadedBitmap = loadedBitmap.value
                    val zipCode = zipCode.value
                    val serialNo = serialNo.value
                    val address = address.value
                    val state = state.value
                    val isOldNationalCardSelected = isOldNationalCardSelected.value
                    // Without an image nothing is sent, and the screen gets UiState.Empty instead
                    // of a loading or result state.
                    if (loadedBitmap == null) {
                        setState(UiState.Empty)
                        return@launchCoroutine
                    }

                    sendDocUseCase.execute(
                        SendDocUseCase.Params(
                            serialNo = if (isOldNationalCardSelected) null else serialNo,
                            postalCode = zipCode,
                            address = address,
                            stateId = state,
                            typeId = docType,
                            document = loadedBitmap,
                            isOldNationalCard = isOldNationalCardSelected
                        )
                    ).collectSafely {
                        when (it) {
                            is Resource.Success -> {
                                // A Success with null data counts as accepted and becomes
                                // PersonalDocState(true). Data that is present means the server
                                // returned messages, which are published before the state turns to
                                // PersonalDocState(false).
                                if (it.data == null)
                                    setState(UiState.Data(PersonalDocState(true)))
                                else {
                                    _messagesData.value = it.data?.items ?: emptyList()
                                    setState(
                                        UiState.Data(PersonalDocState(false))
                                    )
                                }
                            }

                            is Resource.Error -> {
                                // An Error whose error is null sets no state, so the state set
                                // before it, such as Loading, stays in place.
                                it.error?.also { message ->
                                    setState(
                                        UiState.Error(message)
                                    )
                                }

                            }

                            is Resource.Loading -> {
                                // Resource.Loading maps to Loading; UiState.Data carries the
                                // finished result.
                                setState(UiState.Loading())
                            }
                        }
                    }
                }
            }

            is PersonalDocEvent.SetLoadedBitmap -> _loadedBitmapData.value = eventType.value
            is PersonalDocEvent.SetDocType -> _docTypeData.value = eventType.value
            is PersonalDocEvent.SetState -> _state.value = eventType.value
            is PersonalDocEvent.SetSerialNo -> _serialNo.value = eventType.value
            is PersonalDocEvent.SetAddress -> _address.value = eventType.value
            is PersonalDocEvent.SetZipCode -> _zipCode.value = eventType.value
            is PersonalDocEvent.SetIsOldNationalCardSelected -> _isOldNationalCardSelected.value = eventType.value
        }
    }
}

/** The documents step's events: the fields, the picked image, the lists, and sending them. */
sealed class PersonalDocEvent {
    object CheckBtnIsDisabled : PersonalDocEvent()
    object GetStatesList : PersonalDocEvent()
    object GetIdentityTypes : PersonalDocEvent()
    object SavePersonalDocs : PersonalDocEvent()
    /**
     * Passing null clears the image, which disables the button and makes a save end in
     * UiState.Empty.
     */
    data class SetLoadedBitmap(val value: Uri?) : PersonalDocEvent()
    data class SetDocType(val value: DocType) : PersonalDocEvent()
    /**
     * State id picked from the state list. The value -1 keeps the button disabled.
     */
    data class SetState(val value: Int) : PersonalDocEvent()
    data class SetSerialNo(val value: String) : PersonalDocEvent()
    data class SetAddress(val value: String) : PersonalDocEvent()
    data class SetZipCode(val value: String) : PersonalDocEvent()
    data class SetIsOldNationalCardSelected(val value: Boolean) : PersonalDocEvent()
}

/** The documents were taken ([value]), or the server's messages say what to mend. */
data class PersonalDocState(val value: Boolean)
