/*
 * Configures Glide by sizing its caches from one byte count in applyOptions and, in
 * registerComponents, building an OkHttp client around the remote interceptor taken from the Hilt
 * entry point, then passing a loader factory built on that client to the registry. The entry point
 * is looked up once, when the module is constructed.
 */
package com.melnodex.melnodex.di

import android.content.Context
import c9.g_2
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import dagger.hilt.android.EntryPointAccessors
import entrypoint.UtilitiesEntryPoint
import java.io.InputStream
import okhttp3.OkHttpClient

class GlideModule(context: Context) : AppGlideModule() {

    /**
     * Resolved through the application's Hilt component, so that component must already exist when
     * the module is created.
     */
    private val utilitiesEntryPoint = EntryPointAccessors.fromApplication(
        context, UtilitiesEntryPoint::class.java
    )


    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 50 MiB, shared by the disk cache and the memory cache
        val size = 52428800L
        builder.setDiskCache(
            g_2(
                context, size
            )
        )

        builder.setMemoryCache(
            LruResourceCache(
                size
            )
        )
    }

    override fun registerComponents(
        context: Context, registry: Glide, registry2: Registry
    ) {

        // A new client is built on every registerComponents call, and the remote interceptor is
        // its only setting.
        val builder = OkHttpClient.Builder()
            .apply {
                a(utilitiesEntryPoint.getRemoteInterceptor())
            }

        val okHttpClient = builder.build()
        registry2.q(
            InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient)
        )
    }
}
