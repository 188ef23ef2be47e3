/*
 * Fills the sign-up screen reached from the sign-in link and checks address search, account
 * creation and a refused duplicate phone against ShopBackend. The created customer is read back
 * through the app's ApiClient with a customers request, whose reply lists every customer without
 * passwords.
 */
package com.raltedor.platformapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.android.libraries.places.api.model.Place;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.account.ui.SignInFragment;
import com.raltedor.platformapplication.databinding.SignInBinding;
import com.raltedor.platformapplication.databinding.SignUpBinding;
import com.raltedor.platformapplication.repository.webservice.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class SignUpFragmentTest extends AppTestBase {

    private SignUpBinding open() {
        tapBottom(R.id.nav_account);
        click(new SignInBinding(screen().requireView()).signUpText);
        return new SignUpBinding(screen().requireView());
    }

    private void fill(SignUpBinding binding, String phone) {
        type(binding.nameInput, "Ravi Kumar");
        type(binding.phoneInput, phone);
        type(binding.flatNumberInput, "12B");
    }

    @Test
    public void threeLettersOfferThePlaceAndChoosingItFillsTheAddress() throws Exception {
        SignUpBinding binding = open();
        // Suggestions start at three letters: "Ma" leaves the adapter empty, and "Mar" brings one
        // place once the lookup completes.
        type(binding.addressSearchInput, "Ma");
        ListAdapter adapter = binding.addressSearchInput.getAdapter();
        assertEquals(0, adapter.getCount());
        type(binding.addressSearchInput, "Mar");
        await(() -> adapter.getCount() == 1);
        assertEquals("Marine Drive", ((Place) adapter.getItem(0)).getName());
        // Calls the listener for position 0 with a null parent and view, so the screen must rely
        // on the position alone.
        binding.addressSearchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        assertEquals("Marine Drive, Churchgate, Mumbai 400020", binding.addressInput.getText().toString());
    }

    @Test
    public void savedFormCreatesTheCustomerWithItsCustomFieldThenOpensSignIn() throws Exception {
        SignUpBinding binding = open();
        fill(binding, "9123456780");
        // The config's email custom field is the first child of the list, an EditText whose text
        // is sent under customFields.email.
        type((EditText) binding.customFieldsList.getChildAt(0), "ravi@example.com");
        click(binding.signUpButton);
        await(() -> "You have signed up. Please sign in.".equals(dialogMessage()));
        JSONArray customers = new ApiClient(app).post("customers", null, null).getJSONArray("customers");
        // The backend keeps customers in insertion order, so the last entry is the one just
        // created.
        JSONObject created = customers.getJSONObject(customers.length() - 1);
        // The backend stores the signup body as sent, so this is the phone string the app built
        // from the typed 9123456780.
        assertEquals("+919123456780", created.getString("phone"));
        assertEquals("ravi@example.com", created.getJSONObject("customFields").getString("email"));
        assertEquals("12B", created.getString("flatNumber"));
        click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(-1));
        assertTrue(screen() instanceof SignInFragment);
    }

    @Test
    public void registeredPhoneShowsTheServersError() throws Exception {
        SignUpBinding binding = open();
        // 9876543210 ends the stored phone of an existing customer, so the backend's suffix match
        // refuses it.
        fill(binding, "9876543210");
        click(binding.signUpButton);
        await(() -> "This phone number is already registered".equals(dialogMessage()));
    }
}
