/*
 * Loads news items for a given stable id from NewsRepository into a paged data holder, and exposes
 * that holder's paged data and errors for the UI to observe.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import common.PagedLiveDataHolder as PagedDataLoader
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import com.melnodex.melnodex.models.PairNewsItem

import repository.NewsRepository

@HiltViewModel
class ShortNewsListViewModel @Inject constructor(
    private val newsRepo: NewsRepository,
) : ViewModel() {

    // A limit of -1 asks the repository for the whole list
    private val LIMIT_FULL_LIST = -1

    private val newsItemsData = PagedDataLoader<PairNewsItem>(viewModelScope, 20)

    val newsItems = newsItemsData.pagedData()

    val errors: LiveData<Throwable> = newsItemsData.errors()

    fun loadNews(stableId: Long) {
        // A stableId of -1 is skipped, so no repository call is made and the current items stay as
        // they are.
        if (stableId == -1L) return
        newsItemsData.load(newsRepo.getNews(stableId, LIMIT_FULL_LIST))
    }
}
