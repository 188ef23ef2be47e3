/*
 * Hosts every screen in one container and drives it from the bottom bar. Selecting an item empties
 * the back stack and puts that item's root screen in place. Screens opened later go on the back
 * stack and switch the back arrow and the bottom bar through setBars. Starting the activity also
 * runs a config fetch in the background, and nothing waits for its result. The base context is
 * wrapped with the app's language first, so resources resolve in that language.
 */
package com.raltedor.platformapplication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.account.ui.AccountFragment;
import com.raltedor.platformapplication.account.ui.MyAccountFragment;
import com.raltedor.platformapplication.account.ui.SignInFragment;
import com.raltedor.platformapplication.common.async.task.TaskRunner;
import com.raltedor.platformapplication.features.dynamicpage.ui.DynamicPageFragment;
import com.raltedor.platformapplication.utils.LocalizationUtil;

/**
 * The fragment container with the action bar above and the bottom bar below: account menu (sign
 * in while nobody is signed in), home and my account, in that order.
 */
public class MainActivity extends AppCompatActivity {
    private BottomNavigationView bottomBar;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalizationUtil.withLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PlatformApplication app = (PlatformApplication) getApplication();
        // The fetch runs off the main thread, and onCreate does not wait for it. TaskRunner only
        // prints a failure, so a failed fetch goes unnoticed here.
        new TaskRunner<>(app.configRepository::fetchConfig).run();
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setOnItemSelectedListener(item -> {
            open(item.getItemId(), app);
            // Returning true lets the bar show the tapped item as selected.
            return true;
        });
        // Back at a top-level screen, the bars are those of the bottom bar's screens again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                setBars(false, true);
        });
        // Only on a fresh start: after recreation the fragment manager restores the last screen
        // itself, and selecting again would replace it. Setting the selected id fires the listener
        // above, which opens the home page.
        if (savedInstanceState == null)
            bottomBar.setSelectedItemId(R.id.nav_home);
    }

    private void open(int itemId, PlatformApplication app) {
        setBars(false, true);
        Fragment fragment;
        // The account item opens the menu when appRepository has a customer and the sign-in screen
        // when it has none. Any other id, nav_home included, falls through to the dynamic page
        // keyed "home".
        if (itemId == R.id.nav_account)
            fragment = app.appRepository.getCustomer() != null ? AccountFragment.newInstance() : SignInFragment.newInstance(false);
        else if (itemId == R.id.nav_my_account)
            fragment = MyAccountFragment.newInstance();
        else
            fragment = DynamicPageFragment.newInstance("home", false);
        // The item id, as text, becomes the fragment's tag.
        startNewFragmentStack(fragment, String.valueOf(itemId));
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag);
        // Without a back-stack entry the replaced screen is gone, and back will not return to it.
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void startNewFragmentStack(Fragment fragment, String tag) {
        // Popping with a null name and the inclusive flag empties the whole back stack before the
        // new root goes in. Back from a tab's root therefore never returns to screens of the tab
        // shown before.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(fragment, tag, false);
    }

    public void setBars(boolean showBack, boolean showBottomBar) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the item at index as the current one without opening it.
     */
    public void selectBottomItem(int index) {
        // setChecked only moves the highlight. Unlike setSelectedItemId it does not call the item
        // listener, so the container stays as it is. The index counts menu items from zero.
        bottomBar.getMenu().getItem(index).setChecked(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up pops one entry. Once the stack is empty, the back-stack listener restores the bars.
        getSupportFragmentManager().popBackStack();
        return true;
    }
}
