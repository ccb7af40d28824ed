/*
 * Maps Android layout resource ids and root-view tags to the generated data-binding classes for
 * three dialog layouts. getLayoutId turns a tag string into a layout id through LayoutKeys.
 * getDataBinder translates a layout id through INTERNAL_LAYOUT_ID_LOOKUP into a small internal
 * constant, checks the root view's tag, and builds the matching binding. collectDependencies
 * supplies the base adapters mapper as a dependency.
 */
package com.melnodex.widgets;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.widgets.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.melnodex.widgets.databinding.DialogSelectImageSourceBinding;
import com.melnodex.widgets.databinding.SelectItemDialogBinding;
import com.melnodex.widgets.databinding.DialogSelectableItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal constants must stay positive and distinct, because 0 is what SparseIntArray.get
   * returns for a missing key and is treated as "not ours".
   */
  private static final int LAYOUT_DIALOGSELECTABLEITEM = 2;

  private static final int LAYOUT_DIALOGSELECTIMAGESOURCE = 1;

  private static final int LAYOUT_SELECTITEMDIALOG = 3;

  /**
   * Capacity 3 matches the three layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_image_source, LAYOUT_DIALOGSELECTIMAGESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_selectable_item, LAYOUT_DIALOGSELECTABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_item_dialog, LAYOUT_SELECTITEMDIALOG);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, so the block is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGSELECTIMAGESOURCE: {
          // The tag must match exactly; for example, a view tagged
          // "layout/dialog_select_image_source_0" yields a DialogSelectImageSourceBinding, and any
          // other non-null tag throws.
          if("layout/dialog_select_image_source_0".equals(tag)) {
            return new DialogSelectImageSourceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_image_source is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTABLEITEM: {
          if("layout/dialog_selectable_item_0".equals(tag)) {
            return new DialogSelectableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_selectable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTITEMDIALOG: {
          if("layout/select_item_dialog_0".equals(tag)) {
            return new SelectItemDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for select_item_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below is never out of bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, only the presence of a tag on the first view is checked; a missing tag
    // throws, and otherwise the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag and an unregistered tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static final class LayoutKeys {
    /**
     * These keys are the same tag strings that getDataBinder compares against, mapped back to
     * their R.layout ids.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_select_image_source_0", R.layout.dialog_select_image_source);
      sKeys.put("layout/dialog_selectable_item_0", R.layout.dialog_selectable_item);
      sKeys.put("layout/select_item_dialog_0", R.layout.select_item_dialog);
    }
  }
}
