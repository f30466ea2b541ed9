/*
 * Base for dialog fragments. Its show overloads each pick a fragment manager and tag the dialog
 * with a fresh random UUID, so two shows never share a tag. onCreate applies the dialog_fragment
 * style. The final onCreateView inflates the subclass layout without a parent and turns off
 * fitsSystemWindows, so subclasses only supply getLayoutResId and wire their views in
 * onViewCreated.
 */
package com.pelrelia.live.component.fragment.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.ViewUtils;

import java.util.UUID;

public abstract class BaseDialogFragment extends DialogFragment {

    public void show(FragmentManager manager) {
        super.show(manager, UUID.randomUUID().toString());
    }

    public void show(FragmentActivity activity) {
        super.show(activity.getSupportFragmentManager(), UUID.randomUUID().toString());
    }

    /**
     * Uses the child fragment manager, so the dialog belongs to the given fragment rather than to
     * its activity.
     */
    public void show(Fragment fragment) {
        super.show(fragment.getChildFragmentManager(), UUID.randomUUID().toString());
    }

    /**
     * 由于context可能是不同activity非FragmentActivity的context，所以需要在外部进行
     */
    public void show(Context context){
        // Walks the context to its host activity; if none is found, the call returns without
        // showing anything.
        AppCompatActivity activity = ViewUtils.searchTintContextHostActivity(context);
        if (activity != null && activity instanceof FragmentActivity){
            show((FragmentActivity)activity);
        }
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not resolved against any container.
        View resView = inflater.inflate(getLayoutResId(), null, false);
        resView.setFitsSystemWindows(false);
        return resView;
    }

    public abstract int getLayoutResId();

    protected final void hideKeyBroad(View view) {

        // Without a window token the view is not attached, so there is no keyboard to hide.
        // getActivity must still return the host here.
        if (view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }



}
