/*
 * An Epoxy model for one row of the account menu. The fluent setters store the menu item and the
 * click listener, and bind fills the row's icon and localized title from that item. Both values
 * must be set before Epoxy binds the model, because bind reads them without a null check.
 */
package com.raltedor.platformapplication;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyModel;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.account.ui.AccountFragment;
import com.raltedor.platformapplication.model.AccountMenuItem;
import com.raltedor.platformapplication.utils.LocalizationUtil;

/**
 * An account menu item in layout account_menu_item: its icon and title; a tap passes its tag to
 * itemClick.
 */
public class AccountMenuItemBindingModel_ extends EpoxyModel<View> {
    private AccountMenuItem menuItem;
    private AccountFragment.MenuItemClickListener itemClick;

    @Override
    protected int getDefaultLayout() {
        return R.layout.account_menu_item;
    }

    @Override
    public AccountMenuItemBindingModel_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    public AccountMenuItemBindingModel_ menuItem(AccountMenuItem menuItem) {
        this.menuItem = menuItem;
        return this;
    }

    public AccountMenuItemBindingModel_ itemClick(AccountFragment.MenuItemClickListener itemClick) {
        this.itemClick = itemClick;
        return this;
    }

    @Override
    public void bind(@NonNull View view) {
        ((ImageView) view.findViewById(R.id.menu_icon)).setImageResource(menuItem.getIcon());
        ((TextView) view.findViewById(R.id.menu_title)).setText(LocalizationUtil.getString(view.getContext(), menuItem.getTitle()));
        // The whole row takes the tap and hands itemClick the item's tag rather than the item, so
        // callers tell rows apart by tag. The lambda reads the fields when the tap happens, not
        // when bind runs.
        view.setOnClickListener(v -> itemClick.onClick(menuItem.getTag()));
    }
}
