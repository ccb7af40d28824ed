/*
 * Gives a data-binding fragment, whose layout resource goes to the base class, a view model of the
 * passed class that is created on first access in this fragment's view model store, using the
 * factory returned by viewModelFactoryProducer.
 */
package com.melnodex.melnodex

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melnodex.melnodex.ui.DataBindingFragment

import dagger.Lazy

import com.melnodex.melnodex.di.ViewModelFactory

import javax.inject.Inject

abstract class ViewModelDataBindingFragment<TViewModel : ViewModel, TBinding : ViewDataBinding>(
    vmClass: Class<TViewModel>,
    @LayoutRes layout: Int
) : DataBindingFragment<TBinding>(layout) {

    val viewModelFactory by lazy { _viewModelFactoryLazy.get() }

    /**
     * Dagger must set this before viewModel is first read, since the default producer reaches it
     * through viewModelFactory.
     */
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
