/*
 * Gives fragments a fixed lifecycle order: onCreate stores the context and calls loadData before
 * any view exists, onCreateView inflates the layout from getLayoutId, and onViewCreated calls
 * bindViews on the new root and then setupViews. loadData therefore cannot touch views.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public Context hostContext;

    public abstract int getLayoutId();

    public abstract void bindViews(View root);

    public abstract void setupViews();

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
        setupViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = getContext();
        loadData();
    }
}
