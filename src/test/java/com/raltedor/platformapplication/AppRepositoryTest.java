/*
 * Calls AppRepository and the app's config holders directly against the running ShopBackend,
 * checking both the values they return and the server's refusal texts, which arrive as
 * ServiceException messages.
 */
package com.raltedor.platformapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raltedor.platformapplication.base.configurations.ConfigurationFlags;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.viewmodel.ServiceException;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class AppRepositoryTest extends AppTestBase {

    /**
     * Passes only when the call throws ServiceException with exactly this message; a call that
     * returns fails with "accepted", and any other exception propagates and fails the test.
     */
    private static void assertRefused(String message, ThrowingRunnable call) throws Exception {
        try {
            call.run();
            fail("accepted");
        } catch (ServiceException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Used in place of Runnable so the lambdas may throw the checked exceptions the repository
     * methods declare.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void loginChecksPasswordsAndSingleUseOtps() throws Exception {
        AppRepository repository = app.appRepository;
        assertRefused("Invalid phone number or password", () -> repository.login("+919876543210", "nope", false));
        assertRefused("No customer with this phone number", () -> repository.sendOtp("+910000000001"));
        assertNull(repository.getCustomer());

        assertEquals("OTP sent", repository.sendOtp("919876543210"));
        // The OTP is read straight from the backend's map, keyed by the phone's digits without a
        // plus, rather than from an SMS.
        String otp = backend.otps.get("919876543210");
        assertEquals("Asha Rao", repository.login("919876543210", otp, true).getName());
        assertEquals("Asha Rao", repository.getCustomer().getName());
        assertEquals("Asha Rao", repository.getUserName());
        // The same OTP is refused a second time because a successful OTP login removes it from the
        // backend.
        assertRefused("Invalid OTP", () -> repository.login("919876543210", otp, true));
    }

    @Test
    public void fetchedConfigIsReadByConfigAndFlags() throws Exception {
        assertEquals(Arrays.asList("PASSWORD", "OTP"), app.config.getAuthenticationProviders());
        assertEquals("Email", app.config.getCustomFieldsMap().get("email").getLabel());
        assertTrue(app.config.isWishlistEnabled());
        assertFalse(ConfigurationFlags.isSaudiRegion());

        // Each setConfig edits the config the backend serves and fetches it again; after an empty
        // customFields object, the map the app builds is null.
        setConfig("customFields", new JSONObject());
        setConfig("region", "sa");
        setConfig("localNumberFormat", true);
        assertNull(app.config.getCustomFieldsMap());
        assertTrue(ConfigurationFlags.isSaudiRegion());
        assertTrue(ConfigurationFlags.isLocalNumberFormat());
        assertEquals("sa", app.appRepository.getRegionCode());
    }
}
