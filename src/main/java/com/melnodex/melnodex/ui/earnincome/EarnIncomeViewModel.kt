/*
 * Exposes referral info, total bonus and invite links from ProfileRepository as LiveData, and
 * turns user actions into one-shot Event values for the UI to observe. Invite links flow through
 * inviteLinksData into a mediator that picks the default link, and the copy and share actions read
 * that link. Errors from loading links, deleting links and the KYC lookup are merged into one
 * error stream. An invite SMS is sent only after validatePhoneNumber has loaded KYC status,
 * because sendInviteSMS does nothing while that status is null.
 */
package com.melnodex.melnodex.ui.earnincome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import promotion.PromotionStatusUseCase

import com.melnodex.data.profile.ValidationUser
import com.melnodex.melnodex.ui.utils.PhoneNumberValidationType
import com.melnodex.utils.SubmissionLiveData

import common.DataSource
import common.Event

import java.math.BigDecimal

import kotlinx.coroutines.launch

import com.melnodex.melnodex.models.InviteLink
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.ReferralInformation as ReferralInfo
import com.melnodex.data.GetResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import resource.Resource

import profile.ProfileRepository

@HiltViewModel
class EarnIncomeViewModel @Inject constructor(
    private val profileRepo: ProfileRepository,
    val promotionStatusUseCase: PromotionStatusUseCase
) : ViewModel() {

    /**
     * Posted unchanged, wrapped in an Event, by shareReferralFriendsRules.
     */
    private val referralFriendsRulesUrl = "https://exchange.example/referral/terms"

    /**
     * The flow is collected in viewModelScope's context, so collection ends when the ViewModel is
     * cleared.
     */
    private val referralInfoData = DataSource<ReferralInfo>().apply {
        setSource(
            profileRepo.getReferralInfo()
                .asLiveData(viewModelScope.coroutineContext)
        )
    }
    val referralInfo: LiveData<ReferralInfo> = referralInfoData.liveData

    private val _totalBonusData =
        profileRepo.getTotalBonus().asLiveData(viewModelScope.coroutineContext)
    val totalBonusData: LiveData<BigDecimal> = _totalBonusData

    /**
     * Set only by selectDefaultInviteLink. It keeps its last value when a new list has no default
     * link.
     */
    private val _defaultReferralInfo = MediatorLiveData<InviteLink>()
    val defaultReferralInfo: LiveData<InviteLink> = _defaultReferralInfo

    private val inviteLinksData = DataSource<List<InviteLink>>()
    val inviteLinks: LiveData<List<InviteLink>> = inviteLinksData.liveData

    /**
     * Starts as "", so validatePhoneNumber returns EMPTY_OR_NULL until text is entered.
     */
    val etBoxSendInviteSMS = MutableLiveData<String>("")

    private val _kycStatusData = MutableLiveData<KycStatus>()
    val kycStatusData: LiveData<KycStatus> = _kycStatusData
    private val _kycStatusError = MutableLiveData<Event<Throwable>>()
    /**
     * Fed into _error in init. authorizationStatusError below is posted only by sendInviteSMS.
     */
    private val kycStatusError: LiveData<Event<Throwable>> = _kycStatusError
    val authorizationStatusError = MediatorLiveData<Event<Throwable>>()

    private val sendInviteSMSData = SubmissionLiveData<Unit>()
    var onSendSMSSuccess = sendInviteSMSData.submittedEvent
    val onSendSMSError = sendInviteSMSData.errorEvent

    private val deleteInviteLinkData = SubmissionLiveData<Unit>()
    var deleteInviteLinkSuccess = deleteInviteLinkData.submittedEvent

    val createInviteLinkData = SubmissionLiveData<Unit>()
    val createInviteLinkSuccess = createInviteLinkData.submittedEvent
    val createInviteLinkError = createInviteLinkData.errorEvent

    private val _error = MediatorLiveData<Event<Throwable>>()
    val error: LiveData<Event<Throwable>> = _error

    /**
     * Kotlin runs initializers in declaration order, so this block may use only the properties
     * above it. The casts succeed because each public property is the same object as its mediator.
     * Mediator sources are only collected while the mediator has an active observer.
     */
    init {
        loadInviteLinks()
        (defaultReferralInfo as MediatorLiveData<InviteLink>).addSource(inviteLinksData.liveData, { selectDefaultInviteLink(it) })
        (error as MediatorLiveData<Event<Throwable>>).addSource(inviteLinksData.error, { postErrorFromThrowable(it) })
        (error as MediatorLiveData<Event<Throwable>>).addSource(deleteInviteLinkData.errorEvent, { postErrorResult(it) })
        (error as MediatorLiveData<Event<Throwable>>).addSource(kycStatusError, { postErrorResult(it) })
    }

    private val _onReferralCodeCopyNeeded = MutableLiveData<Event<String>>()
    val onReferralCodeCopyNeeded: LiveData<Event<String>> = _onReferralCodeCopyNeeded

    private val _onInviteLinkShareNeeded = MutableLiveData<Event<String>>()
    val onInviteLinkShareNeeded: LiveData<Event<String>> = _onInviteLinkShareNeeded

    private val _onInviteLinkCopyNeeded = MutableLiveData<Event<String>>()
    val onInviteLinkCopyNeeded: LiveData<Event<String>> = _onInviteLinkCopyNeeded

    private val _onIntentToReferralFriendsRules = MutableLiveData<Event<String>>()
    val onIntentToReferralFriendsRules: LiveData<Event<String>> = _onIntentToReferralFriendsRules

    private fun selectDefaultInviteLink(list: List<InviteLink>?) {
        // For [A(isDefault=false), B(isDefault=true)], B is posted. An empty list, or one with no
        // default, posts nothing.
        list?.takeIf { it.isNotEmpty() }?.firstOrNull { it.isDefault }?.let { defaultLink ->
            _defaultReferralInfo.postValue(defaultLink)
        }
    }

    private fun postErrorFromThrowable(throwable: Throwable) {
        _error.postValue(Event(throwable))
    }

    private fun postErrorResult(event: Event<Throwable>) {
        _error.postValue(event)
    }

    /**
     * Reads the mediator's current value. Because postValue is asynchronous, nothing is posted
     * until a default link has been delivered.
     */
    fun copyReferralCode() {
        defaultReferralInfo.value?.referralCode?.let { code ->
            _onReferralCodeCopyNeeded.postValue(Event(code))
        }
    }

    fun shareInviteLink() {
        defaultReferralInfo.value?.link?.let { link ->
            _onInviteLinkShareNeeded.postValue(Event(link))
        }
    }

    fun copyInviteLink() {
        defaultReferralInfo.value?.link?.let { link ->
            _onInviteLinkCopyNeeded.postValue(Event(link))
        }
    }

    /**
     * The empty check comes first, so the !! below is reached only for a non-null value. For
     * example, "09123456789" gives VALID, while "9123456789" or "0912345678" gives INVALID. VALID
     * is returned at once, while the KYC lookup finishes later.
     */
    fun validatePhoneNumber(): PhoneNumberValidationType {
        return when {
            etBoxSendInviteSMS.value.isNullOrEmpty() -> PhoneNumberValidationType.EMPTY_OR_NULL
            // Mobile number: "09" followed by nine digits
            "^09\\d{9}$".toRegex().matches(etBoxSendInviteSMS.value!!) -> {
                // A valid number triggers a fresh load of the user's KYC status
                viewModelScope.launch {
                    // viewModelScope runs on the main thread, so the direct .value assignments
                    // below are allowed. A Success with null data, an Error without an exception,
                    // and any other state are ignored.
                    promotionStatusUseCase.invoke(Unit).collect { resource ->
                        when (resource) {
                            is GetResult.Success -> {
                                val result = resource.data
                                if (result != null) {
                                    _kycStatusData.value = result
                                }
                            }
                            is GetResult.Error -> {
                                val throwable = resource.exception
                                if (throwable != null) {
                                    _kycStatusError.value = Event(throwable)
                                }
                            }
                            else -> Unit
                        }
                    }
                }

                PhoneNumberValidationType.VALID
            }
            else -> PhoneNumberValidationType.INVALID
        }
    }

    /**
     * A null KYC status makes this a no-op. A status that is not authenticated posts a message to
     * authorizationStatusError. Otherwise the SMS is submitted, and the !! needs the phone text to
     * be non-null.
     */
    fun sendInviteSMS() {
        val authentication = kycStatusData.value

        when {
            authentication != null -> {
                if (!authentication.isAuthenticated) {
                    authorizationStatusError.postValue(Event(ValidationUser.NOT_AUTHENTICATION.message))
                } else {
                    sendInviteSMSData.submit(
                        scope = viewModelScope,
                        submitFlow = profileRepo.sendInviteSMS(phone = etBoxSendInviteSMS.value!!)
                    )
                }
            }
        }
    }

    /**
     * Failures surface only through createInviteLinkError. Unlike delete errors, they are not
     * merged into error.
     */
    fun createInviteLink(type: Int, name: String?, isDefault: Boolean) {
        createInviteLinkData.submit(
            scope = viewModelScope,
            submitFlow = profileRepo.createInviteLink(type = type, name = name, isDefault = isDefault)
        )
    }

    /**
     * Failures reach the shared error stream through the source added in init.
     */
    fun deleteInviteLink(id: Long) {
        deleteInviteLinkData.submit(
            scope = viewModelScope,
            submitFlow = profileRepo.deleteInviteLink(id = id)
        )
    }

    /**
     * Called from init, and again whenever the list should be refreshed. Each call swaps in a
     * fresh repository flow as the source.
     */
    fun loadInviteLinks() {
        inviteLinksData.setSource(profileRepo.getInviteLinks().asLiveData(viewModelScope.coroutineContext))
    }

    fun shareReferralFriendsRules() {
        _onIntentToReferralFriendsRules.postValue(Event(referralFriendsRulesUrl))
    }

    /**
     * The previous default's id is taken from the loaded list. It is null when no list has been
     * loaded or no link is marked default.
     */
    fun updateInviteLink(id: Long) {
        profileRepo.updateInviteLink(
            id = id,
            defaultLinkIdBeforeChange = inviteLinks.value?.firstOrNull { it.isDefault }?.id
        )
    }

    /**
     * Must run on the main thread. After this, sendInviteSMS is a no-op until validatePhoneNumber
     * loads the status again.
     */
    fun resetKycStatus() {
        _kycStatusData.value = null
    }
}
