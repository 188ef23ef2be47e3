package com.raltedor.platformapplication.core.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.raltedor.platformapplication.MainActivity;
import com.raltedor.platformapplication.PlatformApplication;
import com.raltedor.platformapplication.utils.LocalizationUtil;

/**
 * A screen in MainActivity's container. Its dependencies are injected when it is attached.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    /**
     * Whether the app runs as one page with no navigation around it; MainActivity does not.
     */
    protected boolean singlePageActivity = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        ((PlatformApplication) context.getApplicationContext()).inject(this);
    }

    private MainActivity mainActivity() {
        return (MainActivity) requireActivity();
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        mainActivity().replaceFragment(fragment, tag, addToBackStack);
    }

    public void startNewFragmentStack(Fragment fragment, String tag) {
        mainActivity().startNewFragmentStack(fragment, tag);
    }

    public void popFragmentStack() {
        mainActivity().getSupportFragmentManager().popBackStack();
    }

    public void setActionBar(boolean showBack, boolean hideBottomNav) {
        mainActivity().setBars(showBack, !hideBottomNav);
    }

    public void showBackAndHideBottomNav(boolean show) {
        setActionBar(show, show);
    }

    /**
     * Shows the bottom bar with the item at index selected; a screen that shows the drawer is top
     * level and has no back arrow.
     */
    public void showDrawerAndBottomNav(int index, boolean showDrawer) {
        mainActivity().setBars(!showDrawer, true);
        mainActivity().selectBottomItem(index);
    }

    /**
     * The plainest screen: its title alone.
     */
    protected View titleView(int title) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(22);
        view.setText(LocalizationUtil.getString(context, title));
        return view;
    }
}
