package com.melnodex.widgets.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Binding of layout/select_item_dialog, made by the module's DataBinderMapperImpl.
 */
class SelectItemDialogBinding(component: DataBindingComponent?, view: View) : ViewDataBinding(component, view, 0)
