package com.melnodex.melnodex.ui.faq.shortqa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.z_2

import hr.DataSource

import ik.FaqRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import qm.FaqCategory
import qm.FaqCategoryWithSub
import qm.FaqShortQuestion

import vj.Resource

class ShortQuestionAnswerViewModel(private val faqRepo: FaqRepository) : ViewModel() {
    private val faqCategoriesAllData = DataSource<List<FaqCategory>>()
    private val _faqCategoriesAll = MediatorLiveData<List<FaqCategory>>()
    val faqCategoriesAll: MediatorLiveData<List<FaqCategory>>
        get() = _faqCategoriesAll
    private val faqCategoriesAllError: LiveData<Throwable> = faqCategoriesAllData.error()

    private val faqCategoryWithSubAndShortQAData = DataSource<FaqCategoryWithSub>()
    private val _faqCategoryWithSubAndShortQA = MediatorLiveData<List<FaqShortQuestion>>()
    val faqCategoryWithSubAndShortQA: MediatorLiveData<List<FaqShortQuestion>> get() = _faqCategoryWithSubAndShortQA
    private val faqCategoryWithSubAndShortQAError: LiveData<Throwable> = faqCategoriesAllData.error()

    init {
        _faqCategoriesAll.o(faqCategoriesAllData.data()) {
            postCategoriesAll(this, it)
        }
        // Sub-category results also feed the category list, so loading a category that has
        // sub-categories replaces the shown list with them.
        _faqCategoriesAll.o(faqCategoryWithSubAndShortQAData.data()) {
            updateCategoriesAll(this, it)
        }
        _faqCategoryWithSubAndShortQA.o(faqCategoryWithSubAndShortQAData.data()) {
            updateCategoryWithSubAndShortQA(this, it)
        }
    }

    fun getFaqSubCategories(parentId: Long, test: z_2<Resource<FaqCategoryWithSub>>) {
        viewModelScope.launch {
            // Every Resource the repository emits is forwarded, and collection runs in
            // viewModelScope, so it ends when the ViewModel is cleared.
            faqRepo.getFaqSubCategories(parentId).collect(object : FlowCollector<Resource<FaqCategoryWithSub>> {
                override suspend fun emit(value: Resource<FaqCategoryWithSub>) {
                    test.l(value)
                    // Hand the updated source over on the main thread
                    withContext(Dispatchers.Main) {
                        faqCategoryWithSubAndShortQAData.setSource(test)
                    }
                }
            })
        }
    }

    companion object {
        private fun postCategoriesAll(model: ShortQuestionAnswerViewModel, list: List<FaqCategory>?) {
            model._faqCategoriesAll.n(list)
        }

        private fun updateCategoriesAll(
            model: ShortQuestionAnswerViewModel, faqCategoryWithSub: FaqCategoryWithSub?
        ) {
            faqCategoryWithSub?.let {
                // A null or empty sub-category list leaves the current category list as it is, so
                // a category without children keeps its parent's list on screen.
                if (!it.getSubCategories().isNullOrEmpty()) {
                    model._faqCategoriesAll.n(it.getSubCategories())
                }
            }
        }

        private fun updateCategoryWithSubAndShortQA(
            model: ShortQuestionAnswerViewModel, faqCategoryWithSub: FaqCategoryWithSub?
        ) {
            faqCategoryWithSub?.let {
                // A null or empty short-question list keeps the previously posted questions rather
                // than clearing them.
                if (!it.getShortQuestions().isNullOrEmpty()) {
                    model._faqCategoryWithSubAndShortQA.n(faqCategoryWithSub.getShortQuestions())
                }
            }
        }
    }
}
