/*
 * Holds the views of the currency picker dialog and pushes both sides' names and icons and the two
 * button clicks into them. Each setter stores its value and calls requestRebind. The data-binding
 * runtime then runs executeBindings, which rewrites both names, replaces the click listeners and
 * starts icon loads through Glide. The last URL loaded on each side is kept, so a rebind with an
 * unchanged URL starts no second load. The motion layout, search bar and list are only exposed as
 * fields; nothing here configures them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.melnodex.melnodex.ui.markets.converter.CurrencyConverterViewModel;

/**
 * Binding of layout/dialog_change_convert_items, made by the app's DataBinderMapperImpl: the two
 * sides' icons and names, cancel and confirm to the model.
 */
public class DialogChangeConvertItemsBinding extends ViewDataBinding {
    @NonNull public final MotionLayout motionBase;
    @NonNull public final TextView tvChange;
    @NonNull public final SearchView searchBar;
    @NonNull public final RecyclerView list;
    @NonNull public final ImageView ivBaseIcon;
    @NonNull public final TextView tvBaseName;
    @NonNull public final ImageView ivConvertingIcon;
    @NonNull public final TextView tvConvertingName;
    @NonNull public final View btnCancel;
    @NonNull public final View btnConfirm;
    /**
     * Read only in executeBindings, where it decides whether the two buttons get listeners at all.
     */
    @Nullable private CurrencyConverterViewModel mViewModel;
    @Nullable private String mBaseIconUrl;
    @Nullable private String mBaseName;
    @Nullable private String mConvertingIconUrl;
    @Nullable private String mConvertingName;
    /**
     * Last URL handed to Glide for each image view, compared in executeBindings. It is written
     * only when a load actually starts, so a skipped load leaves it unchanged.
     */
    @Nullable private String mLoadedBaseIcon;
    @Nullable private String mLoadedConvertingIcon;

    /**
     * Passing zero local fields means no observable is watched, so only the setters below lead to
     * executeBindings. Each view field is looked up once by id under root and never reassigned.
     */
    public DialogChangeConvertItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        motionBase = root.findViewById(R.id.motionBase);
        tvChange = root.findViewById(R.id.tvChange);
        searchBar = root.findViewById(R.id.searchBar);
        list = root.findViewById(R.id.list);
        ivBaseIcon = root.findViewById(R.id.ivBaseIcon);
        tvBaseName = root.findViewById(R.id.tvBaseName);
        ivConvertingIcon = root.findViewById(R.id.ivConvertingIcon);
        tvConvertingName = root.findViewById(R.id.tvConvertingName);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    @Nullable
    public CurrencyConverterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Stores the model and schedules a rebind; the buttons change only when executeBindings runs.
     */
    public void setViewModel(@Nullable CurrencyConverterViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public String getBaseIconUrl() {
        return mBaseIconUrl;
    }

    /**
     * Changing the URL does not load anything here; the load is decided on the next binding pass.
     */
    public void setBaseIconUrl(@Nullable String baseIconUrl) {
        mBaseIconUrl = baseIconUrl;
        requestRebind();
    }

    @Nullable
    public String getBaseName() {
        return mBaseName;
    }

    public void setBaseName(@Nullable String baseName) {
        mBaseName = baseName;
        requestRebind();
    }

    @Nullable
    public String getConvertingIconUrl() {
        return mConvertingIconUrl;
    }

    public void setConvertingIconUrl(@Nullable String convertingIconUrl) {
        mConvertingIconUrl = convertingIconUrl;
        requestRebind();
    }

    @Nullable
    public String getConvertingName() {
        return mConvertingName;
    }

    public void setConvertingName(@Nullable String convertingName) {
        mConvertingName = convertingName;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copied to a local so each lambda captures the model of this pass; a later setViewModel
        // swaps the listeners on the next pass.
        CurrencyConverterViewModel viewModel = mViewModel;
        // A null model sets null listeners, so both buttons stop reacting until a model is set.
        btnCancel.setOnClickListener(viewModel == null ? null : v -> viewModel.emitCancelClicked());
        btnConfirm.setOnClickListener(viewModel == null ? null : v -> viewModel.emitConfirmClicked());
        // Null names go straight to setText, which shows empty text.
        tvBaseName.setText(mBaseName);
        tvConvertingName.setText(mConvertingName);
        // Icons load while the picker is on screen, each once.
        if (mBaseIconUrl != null && !mBaseIconUrl.equals(mLoadedBaseIcon) && ivBaseIcon.isAttachedToWindow()) {
            // The URL is recorded before the request starts. If the view was detached, the block
            // is skipped without recording, so a later rebind can try again. Example: URL a while
            // attached loads a; a rebind with a again skips; setting b loads b.
            mLoadedBaseIcon = mBaseIconUrl;
            Glide.with(ivBaseIcon).load(mBaseIconUrl).into(ivBaseIcon);
        }
        // The same rule for the converting side, tracked separately so changing one side never
        // reloads the other.
        if (mConvertingIconUrl != null && !mConvertingIconUrl.equals(mLoadedConvertingIcon) && ivConvertingIcon.isAttachedToWindow()) {
            mLoadedConvertingIcon = mConvertingIconUrl;
            Glide.with(ivConvertingIcon).load(mConvertingIconUrl).into(ivConvertingIcon);
        }
    }

    @NonNull
    public static DialogChangeConvertItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeConvertItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_change_convert_items through the data-binding runtime with the default
        // binding component and returns this typed binding.
        return ViewDataBinding.<DialogChangeConvertItemsBinding>inflateInternal(inflater, R.layout.dialog_change_convert_items, root, attachToRoot, null);
    }

    @NonNull
    public static DialogChangeConvertItemsBinding bind(@NonNull View view) {
        // The view must be the root of a dialog_change_convert_items inflation, or the cast fails.
        return (DialogChangeConvertItemsBinding) ViewDataBinding.bind(null, view, R.layout.dialog_change_convert_items);
    }
}
