/*
 * Wires the new-ticket form to a view model. The title and message fields are kept in step with
 * the view model's live text, the send button calls its send action, and a sending flag disables
 * the button while showing the progress bar. setViewModel sets up the text links at once and asks
 * for a rebind for the rest. A lifecycle owner must be set on the binding before setViewModel, or
 * the view model's text never reaches the fields.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.lifecycle.MutableLiveData;
import com.melnodex.melnodex.ui.tickets.NewTicketViewModel;

/**
 * Binding of layout/fragment_new_ticket, made by the app's DataBinderMapperImpl.
 */
public class FragmentNewTicketBinding extends ViewDataBinding {
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Button btnSend;
    @Nullable
    private NewTicketViewModel mViewModel;
    /**
     * Starts false, so the button is enabled and the progress hidden until setIsSending(true) is
     * called.
     */
    private boolean mIsSending;

    /** The fields are the view model's title and message; the send button sends them. */
    public void setViewModel(@Nullable NewTicketViewModel viewModel) {
        this.mViewModel = viewModel;
        if (viewModel != null) {
            // Runs right away rather than in executeBindings, so the text links exist even before
            // the first rebind.
            bindText(etTitle, viewModel.getTitle());
            bindText(etMessage, viewModel.getMessage());
        }
        requestRebind();
    }

    @Nullable
    public NewTicketViewModel getViewModel() {
        return mViewModel;
    }

    /** Shows the progress and holds the button while the ticket is sent. */
    public void setIsSending(boolean isSending) {
        this.mIsSending = isSending;
        requestRebind();
    }

    public boolean getIsSending() {
        return mIsSending;
    }

    public FragmentNewTicketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.etTitle = root.findViewById(R.id.etTitle);
        this.etMessage = root.findViewById(R.id.etMessage);
        this.progress = root.findViewById(R.id.progress);
        this.btnSend = root.findViewById(R.id.btnSend);
    }

    @Override
    protected void executeBindings() {
        NewTicketViewModel viewModel = mViewModel;
        // A null view model clears the listener instead of leaving an old one.
        btnSend.setOnClickListener(viewModel == null ? null : v -> viewModel.sendMessage());
        // Example: setIsSending(true) gives a disabled button and a visible progress, and false
        // enables the button and takes the progress out of the layout.
        btnSend.setEnabled(!mIsSending);
        progress.setVisibility(mIsSending ? View.VISIBLE : View.GONE);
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
                // The equality check stops an echo: typing "Hi" sets the value to "Hi", the
                // observer then finds the field already holds "Hi" and skips setText, so neither
                // side fires again.
                if (!s.toString().equals(data.getValue())) data.setValue(s.toString());
            }
        });
        // Subscribes only if an owner exists at this moment; without one the field still feeds the
        // data, but data changes never reach the field.
        if (getLifecycleOwner() != null) data.observe(getLifecycleOwner(), value -> {
            // A null value is shown as an empty field, and the comparison avoids a setText when
            // the field already matches.
            String text = value == null ? "" : value;
            if (!text.equals(field.getText().toString())) field.setText(text);
        });
    }

    @NonNull
    public static FragmentNewTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNewTicketBinding>inflateInternal(inflater, R.layout.fragment_new_ticket, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentNewTicketBinding bind(@NonNull View view) {
        return (FragmentNewTicketBinding) ViewDataBinding.bind(null, view, R.layout.fragment_new_ticket);
    }
}
