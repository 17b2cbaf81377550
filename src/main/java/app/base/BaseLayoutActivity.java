/*
 * Builds on BaseActivity's startup: once super.onCreate has set the base layout and found
 * contentFrame, it runs the beforeLayout hook, inflates the subclass layout into that frame, then
 * calls initViews and initListeners.
 */
package app.base;

import android.os.Bundle;

public abstract class BaseLayoutActivity extends BaseActivity {

    public abstract int getLayoutId();

    public void beforeLayout() {
        // No-op
    }

    public abstract void initViews();

    public abstract void initListeners();

    public final void inflateLayout() {
        // Passing contentFrame as the root attaches the inflated layout to it; contentFrame is set
        // only after BaseActivity.onCreate has run findViews.
        getLayoutInflater().inflate(getLayoutId(), contentFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beforeLayout();
        inflateLayout();
        initViews();
        initListeners();
    }
}
