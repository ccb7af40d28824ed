/*
 * Binds a ticket thread screen: a title text set through setTitle, the message list, and a reply
 * field kept two-way in sync with the view model's message LiveData. setViewModel adds the text
 * watcher at once. Showing the LiveData in the field needs a lifecycle owner, so if none is set
 * yet the LiveData waits in mUnobservedMessage and setLifecycleOwner attaches the observer later.
 * Both directions compare the text before writing, so an edit does not bounce back and forth
 * between the field and the LiveData.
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
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import com.melnodex.melnodex.ui.tickets.NewTicketViewModel;

/**
 * Binding of layout/fragment_ticket_thread, made by the app's DataBinderMapperImpl.
 */
public class FragmentTicketThreadBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextInputLayout tilMessage;
    @NonNull
    public final EditText etMessage;
    @Nullable
    private NewTicketViewModel mViewModel;
    @Nullable
    private String mTitle;
    /**
     * LiveData waiting for a lifecycle owner before it can be observed. It is null once observed
     * or when nothing is waiting.
     */
    @Nullable
    private MutableLiveData<String> mUnobservedMessage;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Finishes a bind started before the owner existed. Calling setViewModel and then
        // setLifecycleOwner still shows the message in the field.
        if (lifecycleOwner != null && mUnobservedMessage != null) observeText(etMessage, mUnobservedMessage);
    }

    /** The ticket's title above its thread. */
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        requestRebind();
    }

    /** The reply field is the view model's message. */
    public void setViewModel(@Nullable NewTicketViewModel viewModel) {
        this.mViewModel = viewModel;
        // A null view model adds nothing and leaves any earlier watcher and observer on the field.
        if (viewModel != null) bindText(etMessage, viewModel.getMessage());
        requestRebind();
    }

    public FragmentTicketThreadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.txtTitle = root.findViewById(R.id.txtTitle);
        this.list = root.findViewById(R.id.list);
        this.tilMessage = root.findViewById(R.id.tilMessage);
        this.etMessage = root.findViewById(R.id.etMessage);
    }

    @Override
    protected void executeBindings() {
        // Only the title is applied on rebind. The message field is kept in step by the watcher
        // and observer instead.
        txtTitle.setText(mTitle);
    }

    /** Keeps [field] and [data] the same text, each way. */
    private void bindText(EditText field, MutableLiveData<String> data) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes only when the text differs. The observer's own setText also fires this
                // watcher, and the check stops that from causing another setValue. Example:
                // LiveData becomes "hi", the field shows "hi", and the watcher finds them equal
                // and stops.
                if (!s.toString().equals(data.getValue())) data.setValue(s.toString());
            }
        });
        observeText(field, data);
    }

    /** Shows [data] in [field] once the binding has a lifecycle owner. */
    private void observeText(EditText field, MutableLiveData<String> data) {
        // Without an owner, keeps the data for setLifecycleOwner and returns. Only the most recent
        // pending LiveData is kept.
        if (getLifecycleOwner() == null) { mUnobservedMessage = data; return; }
        mUnobservedMessage = null;
        data.observe(getLifecycleOwner(), value -> {
            // A null value shows as an empty field.
            String text = value == null ? "" : value;
            // Skips setText when the text already matches, which avoids resetting the cursor while
            // the user types.
            if (!text.equals(field.getText().toString())) field.setText(text);
        });
    }

    @NonNull
    public static FragmentTicketThreadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTicketThreadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates fragment_ticket_thread and returns this binding. No
        // DataBindingComponent is passed.
        return ViewDataBinding.<FragmentTicketThreadBinding>inflateInternal(inflater, R.layout.fragment_ticket_thread, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentTicketThreadBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_ticket_thread.
        return (FragmentTicketThreadBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ticket_thread);
    }
}
