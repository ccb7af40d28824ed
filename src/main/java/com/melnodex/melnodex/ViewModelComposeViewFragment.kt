/*
 * Gives a Compose-view fragment a view model of the passed class, created on first access in this
 * fragment's own view model store by the factory from viewModelFactoryProducer, which defaults to
 * the injected ViewModelFactory.
 */
package com.melnodex.melnodex

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melnodex.melnodex.ui.ComposeViewDaggerFragment

import dagger.Lazy

import com.melnodex.melnodex.di.ViewModelFactory

import javax.inject.Inject

abstract class ViewModelComposeViewFragment<TViewModel : ViewModel>(
    vmClass: Class<TViewModel>
) : ComposeViewDaggerFragment() {

    /**
     * Resolved once, on first read; reading it before injection has set the lateinit field throws.
     */
    val viewModelFactory by lazy { _viewModelFactoryLazy.get() }

    @Inject
    lateinit var _viewModelFactoryLazy: Lazy<ViewModelFactory>

    val viewModel: TViewModel by createViewModelLazy(
        vmClass.kotlin,
        { viewModelStore },
        factoryProducer = { viewModelFactoryProducer()?.invoke() ?: defaultViewModelProviderFactory }
    )

    // A null producer or factory falls back to the fragment's default factory.
    open fun viewModelFactoryProducer(): (() -> ViewModelProvider.Factory)? = { viewModelFactory }
}
