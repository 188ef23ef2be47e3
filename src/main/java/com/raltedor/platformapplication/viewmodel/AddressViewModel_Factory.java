/*
 * Dagger factory for AddressViewModel, holding one provider per constructor argument: app
 * repository, application and config. get builds a new view model on each call from fresh provider
 * values. newInstance builds one from values already resolved, and create is the static way to
 * wire the providers.
 */
package com.raltedor.platformapplication.viewmodel;

import android.app.Application;

import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressViewModel_Factory implements Factory<AddressViewModel> {
    /**
     * The providers are read only inside get, never at construction.
     */
    private final Provider<AppRepository> appRepositoryProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<Config> configProvider;

    public AddressViewModel_Factory(Provider<AppRepository> appRepositoryProvider,
                                    Provider<Application> applicationProvider,
                                    Provider<Config> configProvider) {

        this.appRepositoryProvider = appRepositoryProvider;

        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    public static AddressViewModel_Factory create(Provider<AppRepository> appRepositoryProvider,
                                                  Provider<Application> applicationProvider,
                                                  Provider<Config> configProvider) {
        return new AddressViewModel_Factory(appRepositoryProvider, applicationProvider, configProvider);
    }

    public static AddressViewModel newInstance(AppRepository appRepository,
                                               Application application,
                                               Config config) {
        // The constructor may read the stored place from the repository and geocode it, so
        // building an instance does more than assign fields.
        return new AddressViewModel(appRepository, application, config);
    }

    @Override
    public AddressViewModel get() {
        return newInstance(appRepositoryProvider.get(), applicationProvider.get(), configProvider.get());
    }
}
