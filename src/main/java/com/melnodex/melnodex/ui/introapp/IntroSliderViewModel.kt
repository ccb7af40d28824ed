/*
 * Builds the fixed list of six onboarding slides and publishes it through a read-only LiveData
 * backed by a private MutableLiveData. populateSliders resolves titles and descriptions from
 * string resources through the given context, so the text follows that context's locale. It sets
 * the value synchronously, which LiveData allows only on the main thread. Nothing is cached: each
 * call emits a new list to sliderList observers.
 */
package com.melnodex.melnodex.ui.introapp

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.OnboardingSlide

class IntroSliderViewModel : ViewModel() {

    private val _sliderList: MutableLiveData<List<OnboardingSlide>> = MutableLiveData()

    /**
     * Only this class can change the list. Callers get the read-only view.
     */
    val sliderList: LiveData<List<OnboardingSlide>>
        get() = _sliderList


    fun populateSliders(context: Context) {
        // List order sets page order. The ids run 1 to 6 in that order, but drawables are paired
        // as written, so slide 6 shows ic_onboarding_4.
        _sliderList.value = listOf(
            OnboardingSlide(
                id = 1,
                image = R.drawable.ic_onboarding_1,
                title = context.getString(R.string.title_onboarding_wallet,),
                description = context.resources.getString(R.string.description_onboarding_wallet,)
            ),
            OnboardingSlide(
                id = 2,
                image = R.drawable.ic_onboarding_2,
                title = context.getString(R.string.title_onboarding_easy_trade,),
                description = context.resources.getString(R.string.description_onboarding_easy_trade,)
            ),
            OnboardingSlide(
                id = 3,
                image = R.drawable.ic_onboarding_3,
                title = context.getString(R.string.title_onboarding_earn_income, ),
                description = context.resources.getString(R.string.description_onboarding_earn_income,)
            ),
            OnboardingSlide(
                id = 4,
                image = R.drawable.ic_onboarding_5,
                title = context.getString(R.string.title_onboarding_portfolio, ),
                description = context.resources.getString(R.string.description_onboarding_portfolio,)
            ),
            OnboardingSlide(
                id = 5,
                image = R.drawable.ic_onboarding_6,
                title = context.getString(R.string.title_onboarding_oco,),
                description = context.resources.getString(R.string.description_onboarding_oco,)
            ),
            OnboardingSlide(
                id = 6,
                image = R.drawable.ic_onboarding_4,
                title = context.getString(R.string.title_onboarding_support,),
                description = context.resources.getString(R.string.description_onboarding_support,)
            )
        )
    }
}
