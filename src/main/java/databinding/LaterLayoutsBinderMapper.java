package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * The bindings of the app's layouts that the first commit's DataBinderMapperImpl has no entry for
 * (screens of other versions brought into the build), so that DataBindingUtil finds them too.
 */
public class LaterLayoutsBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_ranking && "layout/fragment_ranking_0".equals(view.getTag())) {
            return new FragmentRankingBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_new_fav_address && "layout/fragment_new_fav_address_0".equals(view.getTag())) {
            return new FragmentNewFavAddressBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_ranking_0".equals(tag)) return R.layout.fragment_ranking;
        if ("layout/fragment_new_fav_address_0".equals(tag)) return R.layout.fragment_new_fav_address;
        return 0;
    }
}
