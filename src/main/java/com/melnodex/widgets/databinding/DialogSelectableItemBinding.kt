package com.melnodex.widgets.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Binding of layout/dialog_selectable_item, made by the module's DataBinderMapperImpl.
 */
class DialogSelectableItemBinding(component: DataBindingComponent?, view: View) : ViewDataBinding(component, view, 0)
