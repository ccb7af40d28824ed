/*
 * Serves FAQ categories, one category with its subcategories and short questions, and a single
 * question's answer as flows of Resource. Each is built by passing NetworkBoundFlow.load four
 * lambdas: a remote fetch, a save into FaqDao, a local read, and a mapping from stored rows to UI
 * models. Text is localised on every mapping from langProvider.id, using the Persian field only
 * for "fa" and English otherwise. Like and dislike toggles go to UserInteractTogglesRepository
 * under the subject "faq".
 */
package com.melnodex.data.faq

import com.melnodex.data.remote.RemoteFaqService
import com.melnodex.data.utils.NetworkBoundFlow
import repository.FaqRepository
import interaction.UserInteractTogglesRepository
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.toCategories
import com.melnodex.data.utils.toCategoryDto
import com.melnodex.data.utils.toQuestionDto
import com.melnodex.data.local.dao.FaqDao
import kotlinx.coroutines.flow.Flow
import com.melnodex.data.local.entities.FaqLinkDto
import com.melnodex.melnodex.models.FaqCategory
import com.melnodex.melnodex.models.FaqCategoryWithSub
import com.melnodex.melnodex.models.FaqLink
import com.melnodex.melnodex.models.FaqQuestionAnswer
import com.melnodex.melnodex.models.FaqShortQuestion
import resource.Resource
import com.melnodex.data.remote.dtos.FaqCategoryEntity

class DefaultFaqRepository(
	val remoteService: RemoteFaqService,
	val localDao: FaqDao,
	private val userInteractTogglesRepo: UserInteractTogglesRepository,
	val langProvider: LanguageProvider
) : FaqRepository {

	override fun getFaqCategoriesAll(): Flow<Resource<List<FaqCategory>>> {
		// The save clears every stored category before inserting, so categories missing from the
		// latest response do not remain. flatMap is used because toCategoryDto yields a collection
		// per category, which gets flattened into one list. A null local read maps to an empty
		// list.
		return NetworkBoundFlow.load(
			saveAction = { list ->
				localDao.deleteCategories()
				localDao.insertCategories(
					list.flatMap { category -> category.toCategoryDto() }
				)
			},
			fetchFromRemote = { remoteService.getFaqCategories() },
			fetchFromLocal = { localDao.getCategories() },
			loadFromLocal = { faqCategories ->
				faqCategories?.toCategories(langProvider.id) ?: emptyList()
			}
		)
	}

	override fun getFaqCategoryWithSubAndShortQA(categoryId: Long): Flow<Resource<FaqCategoryWithSub>> {
		// The save first deletes the short questions and the category row for categoryId, then
		// inserts fresh ones. The category is rebuilt as a FaqCategoryEntity from the response's
		// fields so the same toCategoryDto mapping can be reused. In the mapping, null
		// subcategories or short questions become empty lists.
		return NetworkBoundFlow.load(
			saveAction = {
				localDao.deleteShortQuestions(categoryId)
				localDao.deleteCategory(categoryId)
				localDao.insertShortQuestions(it.questions.map { entity -> entity.toQuestionDto() })
				localDao.insertCategories(
					FaqCategoryEntity(it.id, it.name, it.icon, it.order, it.subCategories).toCategoryDto()
				)
			},
			fetchFromRemote = { remoteService.getFaqCategoryWithSub(categoryId) },
			fetchFromLocal = { localDao.getFaqCategoryWithSub(categoryId) },
			loadFromLocal = {
				val langId = langProvider.id
				FaqCategoryWithSub(
					id = it.category.id,
					title = when (langId) {
						"fa" -> it.category.name.fa
						else -> it.category.name.en
					},
					icon = it.category.icon,
					order = it.category.order,
					subCategories = it.subCategories?.toCategories(langId) ?: emptyList(),
					shortQuestions = it.shortQuestions?.map { question ->
						FaqShortQuestion(
							id = question.id,
							parentId = question.parentId,
							title = when (langId) {
								"fa" -> question.title.fa
								else -> question.title.en
							},
							answer = when (langId) {
								"fa" -> question.answer.fa
								else -> question.answer.en
							}
						)
					} ?: emptyList()
				)
			}
		)
	}

	override fun setFaqLiked(faqId: Long, liked: Boolean) {
		// The toggle is keyed by faqId plus the "faq" subject, the same subject that
		// getQuestionAnswer resets after a remote fetch.
		userInteractTogglesRepo.setLiked(
			id = faqId,
			value = liked,
			subject = "faq"
		)
	}

	override fun getQuestionAnswer(questionId: Long): Flow<Resource<FaqQuestionAnswer>> {
		// A link row is stored only when the response carries one, and it takes question.id as its
		// last field to tie it to that question. In the mapping, missing liked or disliked values
		// read as false.
		return NetworkBoundFlow.load(
			saveAction = { question ->
				question.link?.let { link ->
					localDao.insertLink(
						FaqLinkDto(link.linkType, link.id, link.title, link.url, link.descFa, link.descEn, question.id)
					)
				}
				localDao.insertQuestion(question.toQuestionDto())
			},
			fetchFromRemote = {
				remoteService.getQuestionAnswer(questionId).also {
					// Because this sits in also, it runs only after getQuestionAnswer has
					// returned; if the call throws, the toggles are left unchanged.
					userInteractTogglesRepo.resetToggles("faq")
				}
			},
			fetchFromLocal = { localDao.getQuestionAnswer(questionId) },
			loadFromLocal = {
				val langId = langProvider.id
				FaqQuestionAnswer(
					id = it.question.id,
					title = when (langId) {
						"fa" -> it.question.title.fa
						else -> it.question.title.en
					},
					subTitle = when (langId) {
						"fa" -> it.question.answer.fa
						else -> it.question.answer.en
					},
					isLiked = it.liked ?: false,
					isDisliked = it.disliked ?: false,
					body = if (langId == "fa") it.question.body.fa else it.question.body.en,
					footer = if (langId == "fa") it.question.footer.fa else it.question.footer.en,
					extra = it.question.video,
					order = it.question.order,
					link = it.link?.let { link ->
						FaqLink(
							id = link.id,
							title = link.title,
							description = when (langId) {
								"fa" -> link.descFa
								else -> link.descEn
							},
							url = link.url
						)
					}
				)
			}
		)
	}

	override fun setFaqDisliked(faqId: Long, disliked: Boolean) {
		userInteractTogglesRepo.setDisliked(
			id = faqId,
			value = disliked,
			subject = "faq"
		)
	}

}
