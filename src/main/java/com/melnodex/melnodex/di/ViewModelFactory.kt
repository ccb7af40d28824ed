package com.melnodex.melnodex.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.MapKey
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds
import javax.inject.Inject
import javax.inject.Provider
import kotlin.reflect.KClass

/**
 * Creates the ViewModels of the fragments that take theirs from Dagger (ViewModelDataBindingFragment
 * and the other ViewModel* bases): each is bound into the graph's map under its class by a
 * `@Binds @IntoMap @ViewModelKey(X::class)` entry of its area's module.
 */
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass] ?: throw IllegalArgumentException("no ViewModel bound for $modelClass")
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}

@MapKey
@Target(AnnotationTarget.FUNCTION)
annotation class ViewModelKey(val value: KClass<out ViewModel>)

/** Declares the map of ViewModels, so that it exists while no area has bound one into it. */
@Module
@InstallIn(SingletonComponent::class)
abstract class ViewModelModule {
    @Multibinds
    abstract fun viewModels(): Map<Class<out ViewModel>, ViewModel>
}
