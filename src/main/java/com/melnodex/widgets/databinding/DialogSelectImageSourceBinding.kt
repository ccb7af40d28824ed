package com.melnodex.widgets.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Binding of layout/dialog_select_image_source, made by the module's DataBinderMapperImpl.
 */
class DialogSelectImageSourceBinding(component: DataBindingComponent?, view: View) : ViewDataBinding(component, view, 0)
