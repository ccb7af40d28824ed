package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_question_answer_detail, made by the app's DataBinderMapperImpl.
 */
public class FragmentQuestionAnswerDetailBinding extends ViewDataBinding {
    public FragmentQuestionAnswerDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentQuestionAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuestionAnswerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentQuestionAnswerDetailBinding>inflateInternal(inflater, R.layout.fragment_question_answer_detail, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentQuestionAnswerDetailBinding bind(@NonNull View view) {
        return (FragmentQuestionAnswerDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_question_answer_detail);
    }
}
