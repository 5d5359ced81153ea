package vn.zenvodor.foodrecipes.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.zenvodor.foodrecipes.activity.MainActivity;

/**
 * Base of the fragments shown in MainActivity: inflates getLayoutId() and hands the root view to
 * onCreateView(View).
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void onCreateView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        onCreateView(rootView);
        return rootView;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public boolean isTablet(Context context) {
        return ((FoodApplication) context.getApplicationContext()).isTablet();
    }

    /**
     * Shows fragment in place of the current one in MainActivity's content.
     */
    public void pushFragment(Fragment fragment, boolean addToBackStack, boolean animated, boolean clearBackStack) {
        ((MainActivity) getBaseActivity()).pushFragment(fragment, addToBackStack, animated, clearBackStack);
    }
}
