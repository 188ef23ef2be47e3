/*
 * Opens My account as a signed-in customer and checks which of the three sections shows for the
 * selected tab, and that the tab choice is shared with the MyAccountViewModel got from the
 * activity with the app's factory.
 */
package com.raltedor.platformapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.databinding.MyAccountBinding;
import com.raltedor.platformapplication.viewmodel.MyAccountViewModel;

import org.junit.Test;

public class MyAccountFragmentTest extends AppTestBase {

    private MyAccountBinding open() throws Exception {
        // The screen is opened once while signed out, then again after signing in, so the binding
        // wraps the view shown for the signed-in customer.
        tapBottom(R.id.nav_my_account);
        signInAs("+919876543210", "secret1");
        tapBottom(R.id.nav_my_account);
        return new MyAccountBinding(screen().requireView());
    }

    private static void assertShown(MyAccountBinding binding, View shown) {
        // Exactly the given section is VISIBLE; each of the other two must be GONE, not INVISIBLE.
        for (View layout : new View[]{binding.ordersLayout, binding.addressesLayout, binding.passwordLayout})
            assertEquals(layout == shown ? View.VISIBLE : View.GONE, layout.getVisibility());
    }

    @Test
    public void opensWithTheCustomerThreeTabsAndOrders() throws Exception {
        MyAccountBinding binding = open();
        assertEquals("Asha Rao", ((TextView) screen().requireView().findViewById(R.id.customer_name)).getText().toString());
        assertNotNull(binding.profileImage.getDrawable());
        assertEquals(3, binding.tabLayout.getTabCount());
        assertShown(binding, binding.ordersLayout);
    }

    @Test
    public void selectingThePasswordTabShowsItAndStoresIt() throws Exception {
        MyAccountBinding binding = open();
        binding.tabLayout.getTabAt(2).select();
        idle();
        assertShown(binding, binding.passwordLayout);
        // Tab index 2 is the password section, and the activity-scoped model holds that same
        // index.
        assertEquals(2, (int) new ViewModelProvider(activity, app.viewModelFactory).get(MyAccountViewModel.class).selectedTab.getValue());
    }

    @Test
    public void theTabInTheViewModelIsShownOnOpening() throws Exception {
        // The tab is set on the shared model before the screen opens, and the screen must open on
        // the addresses section at position 1.
        new ViewModelProvider(activity, app.viewModelFactory).get(MyAccountViewModel.class).setSelectedTab(1);
        MyAccountBinding binding = open();
        assertShown(binding, binding.addressesLayout);
        assertEquals(1, binding.tabLayout.getSelectedTabPosition());
    }
}
