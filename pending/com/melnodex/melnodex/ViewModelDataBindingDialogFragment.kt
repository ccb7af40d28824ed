/*
 * Base dialog fragment that creates its typed ViewModel in its own viewModelStore. By default the
 * ViewModel comes from an injected ViewModelFactory, which is fetched lazily, so injection must
 * happen before viewModel is first read.
 */
package com.melnodex.melnodex

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Lazy
import javax.inject.Inject
import ki.ViewModelFactory
import oi.BaseDialogFragment

abstract class ViewModelDataBindingDialogFragment<TViewModel : ViewModel, TBinding : ViewDataBinding>(
    clazz: Class<TViewModel>, @LayoutRes layoutResId: Int
) : BaseDialogFragment<TBinding>(layoutResId) {

    @Inject
    lateinit var _viewModelFactoryLazy: Lazy<ViewModelFactory>

    /**
     * Resolved through the dagger Lazy on first use and reused afterwards.
     */
    private val viewModelFactory: ViewModelFactory by lazy { _viewModelFactoryLazy.get() }

    /**
     * Override point: subclasses can supply another factory or return null.
     */
    protected open fun viewModelFactoryProducer(): (() -> ViewModelProvider.Factory)? =
        {
            viewModelFactory
        }

    // Falls back to the fragment's default factory when no producer is given
    val viewModel: TViewModel by createViewModelLazy(
        clazz.kotlin,
        { viewModelStore },
        { viewModelFactoryProducer()?.invoke() ?: defaultViewModelProviderFactory }
    )
}
