/*
 * Loads all FAQ categories into LiveData as soon as the view model is created. The repository's
 * flow is collected on the IO dispatcher inside viewModelScope, so collection stops when the view
 * model is cleared.
 */
package com.melnodex.melnodex.ui.faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.FaqRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.FaqCategory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import resource.Resource

@HiltViewModel
class FaqCategoriesViewModel @Inject constructor(private val faqRepo: FaqRepository): ViewModel() {
    val faqCategoriesAll = MutableLiveData<List<FaqCategory>>()

    init {
        this.viewModelScope.launch(Dispatchers.IO) {
            // Only Resource.Success values are posted; other results leave the last list
            // unchanged. postValue is needed because this runs off the main thread, and null data
            // is posted as null.
            this@FaqCategoriesViewModel.faqRepo.getAllCategories().collect {
                (it as? Resource.Success<*>)?.let { it ->
                    faqCategoriesAll.postValue(it.data as List<FaqCategory>?)
                }
        }
    }
    }

}
