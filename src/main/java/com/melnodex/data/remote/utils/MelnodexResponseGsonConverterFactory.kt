/*
 * Strips the server's status/description/payload envelope from Retrofit responses. Types or
 * methods marked Unwrapped go straight to the inner factory. Otherwise the inner factory parses
 * the envelope, either as the target type itself or as JsonPayloadResponse.
 * WrappedResponseConverter then throws MelnodexResponseException on a non-OK status and maps the
 * envelope to the final value. Request bodies are passed to the inner factory unchanged.
 */
package com.melnodex.data.remote.utils

import com.melnodex.data.remote.utils.ForgetPasswordResponse
import com.melnodex.data.remote.utils.MelnodexWrappedResponse
import com.melnodex.data.remote.utils.Unwrapped
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class MelnodexResponseGsonConverterFactory(
    private val gson: Gson,
    private val innerFactory: Converter.Factory,
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (annotations.any { it.annotationClass == Unwrapped::class }) {
            return innerFactory.responseBodyConverter(type, annotations, retrofit)
        }
        val annotationsType = type as? Class<*>
        // Only a plain Class is checked here, so an Unwrapped annotation on a parameterized type's
        // class is not seen.
        if (annotationsType?.annotations?.any { it.annotationClass == Unwrapped::class } == true) {
            return innerFactory.responseBodyConverter(type, annotations, retrofit)
        }

        // Uses the raw class so generic subclasses of MelnodexWrappedResponse are also treated as
        // already wrapped.
        val generatedType = (type as? ParameterizedType)?.rawType ?: type
        val isWrapped = generatedType is Class<*> && MelnodexWrappedResponse::class.java.isAssignableFrom(generatedType)

        val wrappedConverter = if (isWrapped) {
            innerFactory.responseBodyConverter(type, annotations, retrofit)
        } else {
            // The payload is kept as a JsonElement here, because the inner factory cannot know the
            // target type inside the envelope.
            innerFactory.responseBodyConverter(JsonPayloadResponse::class.java, annotations, retrofit)
        } as Converter<ResponseBody, out MelnodexWrappedResponse<*>>

        // For plain target types, the payload tree is parsed with Gson into the requested type,
        // and a missing payload gives null rather than an error.
        return WrappedResponseConverter(wrappedConverter, type) { wrapper ->
            when {
                isWrapped -> wrapper
                else -> (wrapper as JsonPayloadResponse)
                    .payload
                    ?.let { gson.getAdapter(TypeToken.get(type)).fromJsonTree(it) }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        annotations: Array<out Annotation>?,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? = innerFactory.requestBodyConverter(type, annotations, methodAnnotations, retrofit)

    // Keeps the payload as raw JSON so it can be parsed once the target type is known.
    class JsonPayloadResponse protected constructor() :
        MelnodexWrappedResponse<JsonElement>(null, null, null)

    class WrappedResponseConverter<T>(
        private val wrappedConverter: Converter<ResponseBody, out MelnodexWrappedResponse<*>>,
        private val type: Type,
        private val convertToResult: (MelnodexWrappedResponse<*>) -> T?,
    ) : Converter<ResponseBody, T?> {

        override fun convert(value: ResponseBody): T? {
            // A null from the inner converter is treated as a parse failure.
            val wrapper = wrappedConverter.convert(value) ?: throw JsonParseException(
                "Couldn't parse json to WrappedResponse",
            )
            when (wrapper.status) {
                STATUS_OK -> Unit
                else -> with(wrapper) {
                    // If description is missing, is not an object, or holds non-string values,
                    // errors becomes null, but the exception is still thrown. Example: status 3
                    // with {"email":"taken"} gives MelnodexResponseException(3, {email=taken}).
                    val errors = runCatching {
                        description!!
                            .asJsonObject
                            .entrySet()
                            .associate { entry -> entry.key to entry.value.asString }
                    }.getOrNull()
                    throw MelnodexResponseException(status, errors)
                }
            }
            // Matched by exact Class, so Unit endpoints return Unit and ForgetPasswordResponse
            // endpoints return that object, without reading the payload.
            return when (type) {
                Unit::class.java -> Unit as T
                ForgetPasswordResponse::class.java -> ForgetPasswordResponse as T
                else -> convertToResult(wrapper)
            }
        }

        companion object {

            /**
             * Only this status counts as success; every other value throws.
             */
            const val STATUS_OK = 0
        }
    }
}
