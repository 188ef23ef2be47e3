/*
 * Dagger factory for SignInViewModel, with one provider per constructor argument in constructor
 * order: app repository, config repository, customer repository, config. get builds a new view
 * model on each call from fresh provider values. newInstance does the same from values already
 * resolved, and create is the static way to wire the providers.
 */
package com.raltedor.platformapplication.viewmodel;

import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.repository.db.room.source.ConfigRepository;
import com.raltedor.platformapplication.repository.db.room.source.CustomerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
    /**
     * Passed on as the view model's authRepository, which handles login and sending the OTP.
     */
    private final Provider<AppRepository> authRepositoryProvider;

    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<CustomerRepository> customerRepositoryProvider;

    /**
     * The constructor reads this Config's authentication providers immediately, so the list in
     * effect at construction sets the initial password login flag.
     */
    private final Provider<Config> configProvider;

    public SignInViewModel_Factory(Provider<AppRepository> authRepositoryProvider,
                                   Provider<ConfigRepository> configRepositoryProvider,
                                   Provider<CustomerRepository> customerRepositoryProvider,
                                   Provider<Config> configProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.configProvider = configProvider;
    }

    public static SignInViewModel_Factory create(Provider<AppRepository> authRepositoryProvider,
                                                 Provider<ConfigRepository> configRepositoryProvider,
                                                 Provider<CustomerRepository> customerRepositoryProvider,
                                                 Provider<Config> configProvider) {
        return new SignInViewModel_Factory(authRepositoryProvider, configRepositoryProvider,
                customerRepositoryProvider, configProvider);
    }

    public static SignInViewModel newInstance(AppRepository authRepository,
                                              ConfigRepository configRepository,
                                              CustomerRepository customerRepository,
                                              Config config) {
        return new SignInViewModel(authRepository, configRepository, customerRepository, config);
    }

    @Override
    public SignInViewModel get() {
        // Each call asks every provider again.
        return newInstance(authRepositoryProvider.get(),
                configRepositoryProvider.get(),
                customerRepositoryProvider.get(),
                configProvider.get());
    }
}
