/*
 * Exposes the full-screen video layout's single player view as a typed field. There are no
 * variables or bindings, so the caller attaches a player and controls playback. Inflate and bind
 * both resolve the same layout id through the data-binding library.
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
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Binding of layout/fragment_fullscreen_video_player, made by the app's DataBinderMapperImpl.
 */
public class FragmentFullscreenVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final StyledPlayerView videoView;
    public FragmentFullscreenVideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Looked up once at construction; the field keeps that reference for the binding's whole
        // life.
        this.videoView = root.findViewById(R.id.videoView);
    }

    @NonNull
    public static FragmentFullscreenVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attachment, for when the caller places the
        // root view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFullscreenVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentFullscreenVideoPlayerBinding>inflateInternal(inflater, R.layout.fragment_fullscreen_video_player, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentFullscreenVideoPlayerBinding bind(@NonNull View view) {
        return (FragmentFullscreenVideoPlayerBinding) ViewDataBinding.bind(null, view, R.layout.fragment_fullscreen_video_player);
    }
}
