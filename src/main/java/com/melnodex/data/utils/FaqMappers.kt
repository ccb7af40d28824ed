/*
 * Turns the server's FAQ categories and questions into stored rows, and stored categories into the
 * screens' model. A category tree is flattened into rows that each point to their parent. Texts
 * are stored as a Persian and English pair.
 */
package com.melnodex.data.utils

import com.melnodex.data.local.entities.FaqText
import com.melnodex.data.local.entities.QuestionAnswerEntity
import com.melnodex.data.remote.dtos.FaqQuestionDto
import com.melnodex.data.remote.dtos.NewsTextDto
import com.melnodex.melnodex.models.FaqCategory
import com.melnodex.data.local.entities.FaqCategoryEntity as LocalFaqCategory
import com.melnodex.data.remote.dtos.FaqCategoryEntity as RemoteFaqCategory

/**
 * Keeps both languages; one is picked only when mapping to FaqCategory.
 */
private fun NewsTextDto.toFaqText() = FaqText(fa, en)

/** The rows of a category and of its sub-categories (whose parent it is). */
fun RemoteFaqCategory.toCategoryDto(parentId: Long? = null): List<LocalFaqCategory> =
    listOf(LocalFaqCategory(id, icon, parentId, !subCategories.isNullOrEmpty(), name.toFaqText())) +
        subCategories.orEmpty().flatMap { it.toCategoryDto(id) }

/** The categories in the language [langId] ("fa" Persian, else English). */
fun List<LocalFaqCategory>.toCategories(langId: String): List<FaqCategory> = map {
    // Any langId but "fa", such as "en" or "de", gives the English name.
    FaqCategory(it.id, if (langId == "fa") it.name.fa else it.name.en, it.icon, it.order, it.hasSubset)
}

/**
 * Arguments go to the entity by position. A null body or footer is stored as a FaqText of empty
 * strings, not null.
 */
fun FaqQuestionDto.toQuestionDto() = QuestionAnswerEntity(
    id, parentId, order, false, null, video, null, 0, likesCount, dislikesCount, title.toFaqText(), answer.toFaqText(),
    body?.toFaqText() ?: FaqText("", ""), footer?.toFaqText() ?: FaqText("", ""),
)
