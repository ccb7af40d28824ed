/*
 * Waits one second in viewModelScope, then feeds the repository's news list for the id into
 * newsListSource. An id of -1 loads nothing.
 */
package com.melnodex.melnodex.ui.news

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun NewsListViewModel.getNewsList(newsId: Long) {
    if (newsId != -1L) {
        viewModelScope.launch {
            delay(1000)
            newsListSource.update(
                newsRepository.getNewsList(newsId, viewModelScope)
            )
        }
    }
}
