/*
 * Robolectric tests that drive the account menu through AppTestBase's helpers. Each test signs in,
 * taps the account tab of the bottom bar, then taps menu rows found by their visible titles. They
 * check the menu's size and layout, the screens and dialogs the rows open, the wallet popup's
 * backend name and its error, the language switch with its restart, and logout's effect on the
 * session and back stack. Results that arrive later are polled with await.
 */
package com.raltedor.platformapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.account.ui.AccountFragment;
import com.raltedor.platformapplication.databinding.AccountBinding;
import com.raltedor.platformapplication.features.dynamicpage.ui.DynamicPageFragment;
import com.raltedor.platformapplication.modules.orders.ui.OrdersFragment;
import com.raltedor.platformapplication.repository.webservice.ApiClient;
import com.raltedor.platformapplication.utils.LocalizationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountFragmentTest extends AppTestBase {

    /**
     * Signs in with this phone and password, so the backend must know this account and return the
     * customer name the tests expect.
     */
    private View openMenu() throws Exception {
        signInAs("+919876543210", "secret1");
        tapBottom(R.id.nav_account);
        return screen().requireView();
    }

    /**
     * Clicks every touchable row whose title matches and does nothing when none does, so a renamed
     * title fails at a later assertion, not here.
     */
    private void tapItem(View root, String title) {
        for (View item : root.findViewById(R.id.menu_list).getTouchables())
            if (((TextView) item.findViewById(R.id.menu_title)).getText().toString().equals(title))
                click(item);
    }

    /**
     * The latest popup the shadow application has recorded, or null before any; await polls it
     * until the wallet popup appears.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void menuShowsEightItemsInThreeColumnsForTheCustomer() throws Exception {
        View root = openMenu();
        assertEquals("Asha Rao", ((TextView) root.findViewById(R.id.customer_name)).getText().toString());
        // The binding wraps the already inflated root so the grid's adapter and layout manager can
        // be read.
        AccountBinding binding = new AccountBinding(root);
        assertEquals(8, binding.menuList.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) binding.menuList.getLayoutManager()).getSpanCount());
    }

    @Test
    public void itemsOpenTheirScreensOrDialogs() throws Exception {
        View root = openMenu();
        // Rewards only opens a dialog, so the menu stays on screen for the next tap on the same
        // root.
        tapItem(root, "Rewards");
        assertTrue(dialogMessage().startsWith("Collect points"));
        tapItem(root, "My orders");
        assertTrue(screen() instanceof OrdersFragment);
        // The orders screen hides the bottom bar, and navigating up must show it again.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
        activity.onSupportNavigateUp();
        idle();
        assertTrue(screen() instanceof AccountFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void walletShowsTheNameFromTheBackendOrItsError() throws Exception {
        View root = openMenu();
        tapItem(root, "My wallet");
        // The popup appears only after the backend returns the name, so the test waits for it.
        await(() -> popup() != null);
        assertEquals("Asha Rao", ((TextView) popup().getContentView().findViewById(R.id.tv_wallet_balance)).getText().toString());

        popup().dismiss();
        // commit writes synchronously, so the unknown token is in place before the next tap sends
        // it and the backend refuses it.
        activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("token", "stale").commit();
        tapItem(root, "My wallet");
        await(() -> "Please sign in again".equals(dialogMessage()));
    }

    @Test
    public void arabicIsStoredTheSessionClearedAndTheAppRestarted() throws Exception {
        View root = openMenu();
        tapItem(root, "Language");
        click(popup().getContentView().findViewById(R.id.tv_select_arab));
        assertEquals("ar", activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", null));
        assertNull(app.appRepository.getCustomer());
        // Robolectric records the restart intent without starting anything, so restartedHomeLabel
        // builds the new activity by hand.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // LocalizationUtil reads the stored code on every call, so lookups change at once; the
        // next check shows a newly built activity picks it up too.
        assertEquals("الرئيسية", LocalizationUtil.getString(app, R.string.home));
        assertEquals("الرئيسية", restartedHomeLabel());

        // The session was cleared, so openMenu signs in again, and the Language row is now found
        // by its Arabic title.
        tapItem(openMenu(), "اللغة");
        click(popup().getContentView().findViewById(R.id.tv_select_eng));
        // Choosing English stores its code again, and a newly built activity shows the English
        // label.
        assertEquals("Home", restartedHomeLabel());
    }

    /** Starts MainActivity again, as the restart does, and reads its bottom bar's home label. */
    private String restartedHomeLabel() {
        // setup runs create, start, resume and visible, and the field is replaced so later helpers
        // act on this new activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((BottomNavigationView) activity.findViewById(R.id.bottom_bar)).getMenu().findItem(R.id.nav_home).getTitle().toString();
    }

    @Test
    public void logoutReturnsToAFreshHomeStack() throws Exception {
        View root = openMenu();
        // Read before logout so the loop below can retry this token after the local session is
        // gone.
        String token = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("token", null);
        tapItem(root, "Logout");
        // Waits until the backend refuses the old token, which shows the background logout call
        // has reached the server.
        await(() -> {
            try {
                new ApiClient(app).post("user-name", null, token);
                return false;
            } catch (Exception refused) {
                return true;
            }
        });
        assertTrue(screen() instanceof DynamicPageFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        // getCustomer returns null only once clearData has emptied the profile file.
        assertNull(app.appRepository.getCustomer());
    }
}
