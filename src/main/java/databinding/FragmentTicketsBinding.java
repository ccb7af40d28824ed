/*
 * Holds the tickets screen's list and its floating add button, found by id once in the
 * constructor. The binding has no variables or bindings, so the adapter and the button's click
 * handling are set by the caller. Instances come from the static inflate and bind methods using
 * the fragment_tickets layout id.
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
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of layout/fragment_tickets, made by the app's DataBinderMapperImpl.
 */
public class FragmentTicketsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final FloatingActionButton fabNew;

    /**
     * The zero given to super means the base class tracks no observable fields.
     */
    public FragmentTicketsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.list = root.findViewById(R.id.list);
        this.fabNew = root.findViewById(R.id.fabNew);
    }

    @NonNull
    public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, the form a fragment returns from its view
        // creation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates fragment_tickets and produces this binding. The null
        // argument means no DataBindingComponent is used.
        return ViewDataBinding.<FragmentTicketsBinding>inflateInternal(inflater, R.layout.fragment_tickets, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentTicketsBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_tickets.
        return (FragmentTicketsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_tickets);
    }
}
