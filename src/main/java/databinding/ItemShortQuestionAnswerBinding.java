/*
 * Gives a short question-and-answer row's views: title and answer texts plus a button, each found
 * by id once under the root. The binding sets no text and no click handling, so callers fill both
 * texts and wire the button after inflate or bind.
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
import android.widget.TextView;

/**
 * Binding of layout/item_short_question_answer, made by the app's DataBinderMapperImpl.
 */
public class ItemShortQuestionAnswerBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView answer;
    /**
     * The row's only button; taps do nothing until a caller sets a listener.
     */
    @NonNull
    public final Button more;
    public ItemShortQuestionAnswerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means ViewDataBinding has no observable fields to track here.
        super(bindingComponent, root, 0);
        this.title = root.findViewById(R.id.title);
        this.answer = root.findViewById(R.id.answer);
        this.more = root.findViewById(R.id.more);
    }

    @NonNull
    public static ItemShortQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false, so the caller
        // attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShortQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_short_question_answer, adding it to root only when attachToRoot is true.
        return ViewDataBinding.<ItemShortQuestionAnswerBinding>inflateInternal(inflater, R.layout.item_short_question_answer, root, attachToRoot, null);
    }

    @NonNull
    public static ItemShortQuestionAnswerBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout instead of inflating again.
        return (ItemShortQuestionAnswerBinding) ViewDataBinding.bind(null, view, R.layout.item_short_question_answer);
    }
}
