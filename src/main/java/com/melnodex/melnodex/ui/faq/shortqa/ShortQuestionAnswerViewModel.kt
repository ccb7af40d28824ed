/*
 * Exposes FAQ categories and short questions to the UI as LiveData fed by two DataSource objects.
 * The category list listens to both sources: the top-level source sets it directly, while a loaded
 * FaqCategoryWithSub replaces it with its subcategories. getFaqSubCategories collects the
 * repository flow, posts each Resource into a MutableLiveData and hands that to the sub-category
 * source on the main thread. The mediators then pass on only non-empty lists.
 */
package com.melnodex.melnodex.ui.faq.shortqa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData

import common.DataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import repository.FaqRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.melnodex.melnodex.models.FaqCategory
import com.melnodex.melnodex.models.FaqCategoryWithSub
import com.melnodex.melnodex.models.FaqShortQuestion

import resource.Resource

@HiltViewModel
class ShortQuestionAnswerViewModel @Inject constructor(private val faqRepo: FaqRepository) : ViewModel() {
    private val faqCategoriesAllData = DataSource<List<FaqCategory>>()
    /**
     * Fed from both sources in init, so whichever source delivered last decides what is shown.
     */
    private val _faqCategoriesAll = MediatorLiveData<List<FaqCategory>>()
    val faqCategoriesAll: MediatorLiveData<List<FaqCategory>>
        get() = _faqCategoriesAll
    private val faqCategoriesAllError: LiveData<Throwable> = faqCategoriesAllData.error

    private val faqCategoryWithSubAndShortQAData = DataSource<FaqCategoryWithSub>()
    private val _faqCategoryWithSubAndShortQA = MediatorLiveData<List<FaqShortQuestion>>()
    val faqCategoryWithSubAndShortQA: MediatorLiveData<List<FaqShortQuestion>> get() = _faqCategoryWithSubAndShortQA
    private val faqCategoryWithSubAndShortQAError: LiveData<Throwable> = faqCategoriesAllData.error

    init {
        _faqCategoriesAll.addSource(faqCategoriesAllData.liveData) {
            postCategoriesAll(this, it)
        }
        // A sub-category load replaces the list only when it has subcategories, so opening a
        // category without children keeps the current list.
        _faqCategoriesAll.addSource(faqCategoryWithSubAndShortQAData.liveData) {
            updateCategoriesAll(this, it)
        }
        _faqCategoryWithSubAndShortQA.addSource(faqCategoryWithSubAndShortQAData.liveData) {
            updateCategoryWithSubAndShortQA(this, it)
        }
    }

    /**
     * Each call launches a new collection, and by default a fresh MutableLiveData is used per
     * call.
     */
    fun getFaqSubCategories(parentId: Long, test: MutableLiveData<Resource<FaqCategoryWithSub>> = MutableLiveData()) {
        viewModelScope.launch {
            faqRepo.getFaqSubCategories(parentId).collect(object : FlowCollector<Resource<FaqCategoryWithSub>> {
                override suspend fun emit(value: Resource<FaqCategoryWithSub>) {
                    // Every emitted Resource is posted, whatever its state; postValue delivers
                    // later on the main thread, so observers may see it after setSource below
                    // runs.
                    test.postValue(value)
                    // Hand the updated source over on the main thread
                    withContext(Dispatchers.Main) {
                        faqCategoryWithSubAndShortQAData.setSource(test)
                    }
                }
            })
        }
    }

    companion object {
        /**
         * Passes null straight through, so a null from the top-level source clears the shown list.
         */
        private fun postCategoriesAll(model: ShortQuestionAnswerViewModel, list: List<FaqCategory>?) {
            model._faqCategoriesAll.value = list
        }

        private fun updateCategoriesAll(
            model: ShortQuestionAnswerViewModel, faqCategoryWithSub: FaqCategoryWithSub?
        ) {
            faqCategoryWithSub?.let {
                // Null or empty subCategories leave the list unchanged.
                if (!it.subCategories.isNullOrEmpty()) {
                    model._faqCategoriesAll.value = it.subCategories
                }
            }
        }

        private fun updateCategoryWithSubAndShortQA(
            model: ShortQuestionAnswerViewModel, faqCategoryWithSub: FaqCategoryWithSub?
        ) {
            faqCategoryWithSub?.let {
                // For example, after a category with three questions, one with an empty list still
                // shows those three.
                if (!it.shortQuestions.isNullOrEmpty()) {
                    model._faqCategoryWithSubAndShortQA.value = faqCategoryWithSub.shortQuestions
                }
            }
        }
    }
}
