/*
 * Reads personal details and a birth date from LiveData fields and sends them through the
 * bronze-level use case. The fields are set first; sendInfo then reads each one once. An empty
 * name or national id sets Idle and nothing is sent. Otherwise every GetResult from the use case
 * flow becomes a view state: Loading, Error, or Data with finishPage true.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import androidx.lifecycle.MutableLiveData
import bronzestate.PersonalInfoState

import bronzeusecase.SendBronzeLevelPackagePersonalInfoUseCase

import calendar.CalendarDate

import result.GetResult

import viewstate.BaseViewState

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset

/**
 * نمای مدل اطلاعات شخصی برای سطح برنزی
 * @property sendBronzeLevelPackagePersonalInfoUseCase instance of
 * [SendBronzeLevelPackagePersonalInfoUseCase]
 * */
class PersonalInfoViewModel(
    private val sendBronzeLevelPackagePersonalInfoUseCase: SendBronzeLevelPackagePersonalInfoUseCase
) {

    /**
     * Only sendInfo reads these fields; an unset value counts as an empty string, male true, or a
     * date part of 1.
     */
    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    val nationalId = MutableLiveData<String>()
    val isMale = MutableLiveData<Boolean>()
    val birthYear = MutableLiveData<Int>()
    val birthMonth = MutableLiveData<Int>()
    val birthDay = MutableLiveData<Int>()

    /**
     * send new provided personal Info
     * */
    suspend fun sendInfo() {
        val p1 = firstName.value ?: ""
        val p2 = lastName.value ?: ""
        val p3 = nationalId.value ?: ""
        // An unset gender is sent as male (true).
        val p4 = isMale.value ?: true
        // Unset date parts each default to 1, so a form with no year, month or day gives year 1,
        // January 1.
        val p5 = birthMonth.value ?: 1
        // birth date at the current time of day, sent as epoch seconds
        val dateInMilis =
            LocalDateTime.of(
                LocalDate.from(CalendarDate(birthYear.value ?: 1, p5, birthDay.value ?: 1)),
                LocalTime.now()
            ).toInstant(ZoneOffset.UTC).toEpochMilli() / 1000

        // The argument order is first name, last name, national id, male flag, then birth time in
        // seconds.
        val requestModel =
            SendBronzeLevelPackagePersonalInfoUseCase.Params(p1, p2, p3, p4, dateInMilis)

        // Only the three text fields are checked, because the date parts always have a default.
        if (p1.isEmpty() || p2.isEmpty() || p3.isEmpty())
            setViewState(BaseViewState.Idle)
        else {
            // collectFlow gets the use case flow and this callback, which runs for each result.
            collectFlow(
                source = sendBronzeLevelPackagePersonalInfoUseCase.execute(requestModel)
            ) { result ->
                result.apply {
                    when (this) {
                        is GetResult.Error -> {
                            // An Error with a null exception leaves the view state unchanged.
                            exception()?.let {
                                setViewState(
                                    BaseViewState.Error(it)
                                )
                            }
                        }
                        is GetResult.Loading -> setViewState(BaseViewState.Loading)
                        is GetResult.Success -> {
                            // finishPage true marks the sent data as accepted for this page.
                            setViewState(
                                BaseViewState.Data(
                                    PersonalInfoState(
                                        finishPage = true
                                    )
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
