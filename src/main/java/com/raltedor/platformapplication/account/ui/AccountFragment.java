/*
 * Shows the signed-in customer's account screen: the customer bound into the layout, and below it
 * a three-column grid of menu entries built with Epoxy from viewModel.accountMenuItems. Tapping an
 * entry sends its tag through menuItemClickListener to onMenuItemSelected. That method opens
 * another fragment, shows a popup, or starts view-model work, depending on the tag. Results of
 * that work arrive on profileNameResponse: a loading dialog shows first, then a centered popup
 * with the returned string. The language popup stores the chosen language and restarts the app.
 * viewModelFactory must be set from outside before onActivityCreated, because the view model is
 * obtained there and every later step reads it.
 */
package com.raltedor.platformapplication.account.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.epoxy.EpoxyController;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.AccountMenuItemBindingModel_;
import com.raltedor.platformapplication.utils.LocalizationUtil;
import com.raltedor.platformapplication.utils.Navigator;
import com.raltedor.platformapplication.features.contactus.ui.ContactUsFragment;
import com.raltedor.platformapplication.features.dynamicpage.ui.DynamicPageFragment;
import com.raltedor.platformapplication.features.dynamicpage.ui.ProductListingFragment;
import com.raltedor.platformapplication.model.AccountMenuItem;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.repository.webservice.model.Response;
import com.raltedor.platformapplication.core.ui.BaseFragment;
import com.raltedor.platformapplication.databinding.AccountBinding;
import com.raltedor.platformapplication.view.DialogHelper;
import com.raltedor.platformapplication.viewmodel.AccountViewModel;
import com.raltedor.platformapplication.modules.address.ui.AddressListFragment;
import com.raltedor.platformapplication.modules.orders.ui.OrdersFragment;

public class AccountFragment extends BaseFragment {

    private AccountBinding binding;
    private AccountViewModel viewModel;
    /**
     * Package-visible so it can be assigned from outside the class. It is dereferenced in
     * onActivityCreated, so it must be set before then.
     */
    ViewModelProvider viewModelFactory;
    DialogHelper alertHelper;
    /**
     * Holds the most recently created loading dialog. showLoading replaces this reference on every
     * LOADING status, and hideProgress dismisses whichever dialog it currently points to.
     */
    private ProgressDialog progressDialog;
    /**
     * Built once per instance from a method reference. The same listener object is handed to every
     * menu model in buildMenu.
     */
    private MenuItemClickListener menuItemClickListener = this::onMenuItemSelected;
    /**
     * Used only to write the string shown in the wallet popup into its TextView.
     */
    Navigator textFormatter;

    /**
     * The null check covers a SUCCESS or ERROR status that arrives before any LOADING status has
     * created a dialog.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The tag is matched against fixed strings. A tag that matches no case does nothing, so menu
     * tags must match these spellings exactly.
     */
    private void onMenuItemSelected(String tag) {

        switch (tag) {

            case "MY_ORDERS":
                showBackAndHideBottomNav(true);
                replaceFragment(OrdersFragment.newInstance(), "orders", true);
                break;

            case "ADDRESS":
                // Unlike the other navigation cases, this one sets the action bar directly instead
                // of calling showBackAndHideBottomNav.
                setActionBar(true, true);
                replaceFragment(AddressListFragment.newInstance(), "changeDeliveryAddress", true);

                break;

            case "CONTACT_US":
                showBackAndHideBottomNav(true);
                replaceFragment(ContactUsFragment.newInstance(), "contactUs", true);
                break;

            case "TAMIMI_REWARDS":
                alertHelper.showRewards(context);
                break;
            case "MY_WALLET":
                // Nothing navigates here. The request's progress and result come back later
                // through profileNameResponse into onBalanceResponse.
                viewModel.loadUserName();
                break;
            case "LOG_OUT":
                // The session is cleared first. Then the fragment stack is replaced by a fresh
                // home page, so the account screens cannot be reached with back.
                viewModel.logout();
                showDrawerAndBottomNav(1, true);
                startNewFragmentStack(DynamicPageFragment.newInstance("home", singlePageActivity), "home");
                break;
            case "LANGUAGE":
                showLanguagePopup();
                break;
            case "PASSWORD":
                showBackAndHideBottomNav(true);
                replaceFragment(ChangePasswordFragment.newInstance(), "changePassword", true);
                break;
            case "MY_PRODUCTS":
                showBackAndHideBottomNav(true);
                replaceFragment(ProductListingFragment.newInstance(true), "productListing", true);
                break;
        }
    }

    /**
     * Adds one model per menu item. The item's tag is both the model id Epoxy uses to tell items
     * apart and the key that onMenuItemSelected switches on, so tags are expected to be distinct.
     */
    private void buildMenu(EpoxyController controller) {
        for (AccountMenuItem menuItem : viewModel.accountMenuItems) {
            new AccountMenuItemBindingModel_()
                    .id(menuItem.getTag())
                    .menuItem(menuItem)
                    .itemClick(menuItemClickListener)
                    .addTo(controller);
        }
    }

    private void onCustomerChanged(Customer customer) {
        binding.setCustomer(customer);
    }

    /**
     * LOADING opens a new dialog. SUCCESS treats response.data as a String and shows it in the
     * wallet popup. ERROR shows the error's message. Any other status is ignored.
     */
    private void onBalanceResponse(Response response) {
        switch (response.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideProgress();
                showWalletBalancePopup((String) response.data);
                break;
            case ERROR:
                hideProgress();
                alertHelper.showError(context, response.error.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Must run after the popup is shown. Only then is its content attached to a window whose root
     * view carries WindowManager.LayoutParams, which the cast below relies on.
     */
    private static void dimBackground(PopupWindow popupWindow) {
        View container = popupWindow.getContentView().getRootView();

        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // OR-ing keeps the window's existing flags and adds dimming. The dim amount of 0.3 darkens
        // what lies behind by 30 percent.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;

        wm.updateViewLayout(container, p);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_account, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewModel must be assigned before buildModelsWith, since buildMenu reads
        // viewModel.accountMenuItems.
        viewModel = viewModelFactory.get(AccountViewModel.class);
        binding.setLifecycleOwner(this);
        // After the refresh is requested, the current value is bound right away so the header is
        // filled before the observer's first dispatch.
        viewModel.refreshCustomer();
        binding.setCustomer(viewModel.customer.getValue());
        binding.menuList.setLayoutManager(new GridLayoutManager(context, 3));
        binding.menuList.setHasFixedSize(true);
        // Epoxy calls buildMenu whenever it rebuilds this list's models.
        binding.menuList.buildModelsWith(this::buildMenu);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment itself remains.
        viewModel.customer.observe(getViewLifecycleOwner(), this::onCustomerChanged);
        viewModel.profileNameResponse.observe(getViewLifecycleOwner(), this::onBalanceResponse);
    }

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    /**
     * Each constant carries a language code string, which getCode returns.
     */
    public enum Language {
        ar("ar"),
        en("en");
        String code;

        Language(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Stores English, dismisses the popup, and empties the child back stack: a null name with
     * POP_BACK_STACK_INCLUSIVE pops every entry. It then restarts the app.
     */
    private void onEnglishSelected(PopupWindow window, View v) {
        viewModel.setLanguage(Language.en);
        window.dismiss();
        if (getChildFragmentManager() != null) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        alertHelper.restartApp(context);
    }

    /**
     * Same sequence as onEnglishSelected, but stores Arabic.
     */
    private void onArabicSelected(PopupWindow window, View view) {
        viewModel.setLanguage(Language.ar);
        window.dismiss();
        if (getChildFragmentManager() != null) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        alertHelper.restartApp(context);
    }

    /**
     * The popup is centered over rootLayout with a zero offset. Both option views are looked up
     * inside the popup's own view. Each listener captures popupWindow so the handler can dismiss
     * it.
     */
    private void showLanguagePopup() {
        View popUpView = getLayoutInflater().inflate(R.layout.language_popup, null);
        PopupWindow popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dimBackground(popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        View tvEnglish = popUpView.findViewById(R.id.tv_select_eng);
        View tvArabic = popUpView.findViewById(R.id.tv_select_arab);
        tvEnglish.setOnClickListener(v -> onEnglishSelected(popupWindow, v));
        tvArabic.setOnClickListener(v -> onArabicSelected(popupWindow, v));
    }

    /**
     * A new dialog is created on each call, using the localized loading text.
     */
    private void showLoading() {
        progressDialog = alertHelper.createProgressDialog(context, LocalizationUtil.getString(context, R.string.loading));
        progressDialog.show();
    }

    /**
     * Uses the same centered, dimmed popup setup as the language popup. The received string is
     * passed to textFormatter to fill tv_wallet_balance.
     */
    private void showWalletBalancePopup(String profileName) {
        View popUpView = getLayoutInflater().inflate(R.layout.wallet_balance_popup, null);
        PopupWindow popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dimBackground(popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        TextView textView = popUpView.findViewById(R.id.tv_wallet_balance);
        textFormatter.setAmountText(textView, profileName);
    }

    /**
     * A single-method interface, so a method reference such as onMenuItemSelected can serve as the
     * menu models' click handler. It receives the tapped item's tag.
     */
    public interface MenuItemClickListener {
        void onClick(String tag);
    }

}
