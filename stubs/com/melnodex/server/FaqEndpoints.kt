/*
 * Part of the replacement exchange server (see ExchangeServer): the FAQ's categories (with their
 * sub-categories), their questions with short answers, a question's whole answer (each opening
 * counts a view), and the users' likes and dislikes of answers.
 */
package com.melnodex.server

/** The FAQ the server keeps. */
class FaqBoard {
    class Category(val id: Long, val parentId: Long?, val nameFa: String, val nameEn: String)

    class Question(
        val id: Long, val categoryId: Long, val titleFa: String, val titleEn: String, val answerFa: String, val answerEn: String,
        val bodyFa: String, val bodyEn: String, val video: String? = null,
    ) {
        var views = 0L
        val likes: MutableSet<String> = mutableSetOf()
        val dislikes: MutableSet<String> = mutableSetOf()
    }

    val categories: MutableList<Category> = mutableListOf(
        Category(1, null, "حساب کاربری", "Account"), Category(2, null, "واریز و برداشت", "Deposit and withdrawal"),
        Category(3, 2, "واریز ریالی", "Rial deposit"),
    )

    val questions: MutableList<Question> = mutableListOf(
        Question(1, 1, "چگونه ثبت‌نام کنم؟", "How do I sign up?", "با شماره موبایل.", "With your mobile number.",
            "شماره موبایل خود را وارد و کد پیامک‌شده را تأیید کنید.", "Enter your mobile number and confirm the code sent to it."),
        Question(2, 2, "برداشت چقدر طول می‌کشد؟", "How long does a withdrawal take?", "معمولاً یک ساعت.", "Usually an hour.",
            "برداشت‌ها پس از تأیید کد در صف شبکه قرار می‌گیرند.", "Withdrawals join the network's queue once their code is confirmed."),
    )
}

internal object FaqEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "faq/categories") { _ -> state.faq.categories.filter { it.parentId == null }.map { category(state, it) } }
        route("GET", "faq/category") { request ->
            val id = request.param("id").toLong()
            val category = state.faq.categories.firstOrNull { it.id == id } ?: throw ExchangeServer.ApiError(404, "no such category")
            category(state, category) + ("questions" to state.faq.questions.filter { it.categoryId == id }.map { question(it, false) })
        }
        route("GET", "faq/question") { request ->
            val id = request.param("id").toLong()
            val question = state.faq.questions.firstOrNull { it.id == id } ?: throw ExchangeServer.ApiError(404, "no such question")
            question.views++
            question(question, true)
        }
        for (kind in listOf("like", "dislike")) route("POST", "faqs/$kind") { request ->
            val user = Endpoints.user(state, request)
            val id = request.json!!.asJsonObject["id"].asLong
            val question = state.faq.questions.firstOrNull { it.id == id } ?: throw ExchangeServer.ApiError(404, "no such question")
            val (marks, other) = if (kind == "like") question.likes to question.dislikes else question.dislikes to question.likes
            if (!marks.remove(user.sid)) {
                marks += user.sid
                other -= user.sid
            }
            emptyMap<String, Any>()
        }
    }

    private fun category(state: ExchangeState, category: FaqBoard.Category): Map<String, Any?> = mapOf(
        "id" to category.id, "name" to mapOf("fa" to category.nameFa, "en" to category.nameEn),
        "icon" to "https://app.example/faq/${category.id}.png", "order" to category.id,
        "sub_categories" to state.faq.categories.filter { it.parentId == category.id }.map { category(state, it) },
    )

    private fun question(question: FaqBoard.Question, whole: Boolean) = mapOf(
        "id" to question.id, "parent_id" to question.categoryId, "order" to question.id,
        "title" to mapOf("fa" to question.titleFa, "en" to question.titleEn),
        "answer" to mapOf("fa" to question.answerFa, "en" to question.answerEn),
        "body" to if (whole) mapOf("fa" to question.bodyFa, "en" to question.bodyEn) else null,
        "footer" to null, "video" to question.video, "likes_count" to question.likes.size,
        "dislikes_count" to question.dislikes.size, "link" to null,
    )
}
