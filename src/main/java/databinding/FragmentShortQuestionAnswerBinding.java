/*
 * Holds the question-and-answer screen's shimmer placeholder and two lists, found by id once in
 * the constructor. One list is for categories and the other for the question-and-answer items. The
 * binding has no variables or bindings, so adapters, layout managers and shimmer visibility are
 * all set by the caller. Instances come from the static inflate and bind methods using
 * fragment_short_question_answer.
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
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of layout/fragment_short_question_answer, made by the app's DataBinderMapperImpl.
 */
public class FragmentShortQuestionAnswerBinding extends ViewDataBinding {
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull
    public final RecyclerView categoryRecyclerList;
    @NonNull
    public final RecyclerView shortQARecyclerList;
    /**
     * The zero given to super means the base class tracks no observable fields here.
     */
    public FragmentShortQuestionAnswerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        this.categoryRecyclerList = root.findViewById(R.id.categoryRecyclerList);
        this.shortQARecyclerList = root.findViewById(R.id.shortQARecyclerList);
    }

    @NonNull
    public static FragmentShortQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving layout params to whatever container
        // later adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShortQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates fragment_short_question_answer and yields this
        // binding. The null argument means no DataBindingComponent is used.
        return ViewDataBinding.<FragmentShortQuestionAnswerBinding>inflateInternal(inflater, R.layout.fragment_short_question_answer, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentShortQuestionAnswerBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_short_question_answer.
        return (FragmentShortQuestionAnswerBinding) ViewDataBinding.bind(null, view, R.layout.fragment_short_question_answer);
    }
}
