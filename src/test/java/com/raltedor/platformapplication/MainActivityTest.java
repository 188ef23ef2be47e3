/*
 * Checks which fragment fills the container after start and after bottom-bar taps, first signed
 * out and then signed in.
 */
package com.raltedor.platformapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.account.ui.AccountFragment;
import com.raltedor.platformapplication.account.ui.MyAccountFragment;
import com.raltedor.platformapplication.account.ui.SignInFragment;
import com.raltedor.platformapplication.features.dynamicpage.ui.DynamicPageFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startOpensHomeAndTheBottomBarReachesTheAccountScreens() throws Exception {
        assertTrue(screen() instanceof DynamicPageFragment);
        // In this setup the home page's root view is a TextView reading Home.
        assertEquals("Home", ((TextView) screen().requireView()).getText().toString());
        tapBottom(R.id.nav_account);
        assertTrue(screen() instanceof SignInFragment);
        tapBottom(R.id.nav_my_account);
        assertTrue(screen() instanceof MyAccountFragment);

        // Signed in through the repository rather than the UI; the account tab then leads to
        // AccountFragment instead of the sign-in screen.
        signInAs("+919876543210", "secret1");
        tapBottom(R.id.nav_account);
        assertTrue(screen() instanceof AccountFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }
}
