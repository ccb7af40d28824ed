/*
 * Part of the replacement exchange server (see ExchangeServer): a pair's own endpoints for its
 * details screen (the pair, its risk statement) and their state.
 */
package com.melnodex.server

/**
 * The risk statements of the pairs: each pair's statement, its version (raised when the exchange
 * rewords it, so that users accept it again) and the quiz some pairs carry.
 */
class PairRiskState {
    /** A statement of the risks of trading a pair. */
    data class Statement(val title: String, val description: String, var version: Int = 1)

    /** A question of a pair's quiz, with its answer, in Persian and English. */
    data class Question(val questionFa: String, val questionEn: String, val answerFa: String, val answerEn: String, val rank: Int)

    /** The exchange's statement for every pair. */
    val general = Statement("Trading risks", "Prices of crypto assets can change sharply. Trade only what you can afford to lose.")

    /** The pairs whose statement comes with a quiz, by pair id (none unless the exchange sets one). */
    val quizzes: MutableMap<Long, List<Question>> = mutableMapOf()
}

internal object PairDetailsEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "pairs/{id}") { request -> Endpoints.pairJson(state, pairOf(state, request)) }
        // The pair's risk statement; need_to_show when the pair has a quiz to pass.
        route("GET", "pairs/{id}/risk") { request ->
            val pair = pairOf(state, request)
            val quiz = state.pairRisks.quizzes[pair.id].orEmpty()
            mapOf(
                "title" to state.pairRisks.general.title, "description" to state.pairRisks.general.description,
                "version" to state.pairRisks.general.version, "need_to_show" to quiz.isNotEmpty(),
                "questions" to quiz.map {
                    mapOf("question_fa" to it.questionFa, "question_en" to it.questionEn, "answer_fa" to it.answerFa,
                        "answer_en" to it.answerEn, "rank" to it.rank)
                },
            )
        }
    }

    private fun pairOf(state: ExchangeState, request: ExchangeServer.Request) =
        state.pairs.find { it.id.toString() == request.param("id") } ?: throw ExchangeServer.ApiError(404, "no such pair")
}
