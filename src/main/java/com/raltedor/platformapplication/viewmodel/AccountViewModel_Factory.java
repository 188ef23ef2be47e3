/*
 * Dagger factory for AccountViewModel, keeping one provider per constructor argument. get builds a
 * new view model on each call from fresh provider values. create is the static entry point that
 * wires the providers in, while newInstance builds a view model from values already at hand and
 * skips the providers. Every method takes its arguments in constructor order: application, app
 * repository, profile repository, preference repository.
 */
package com.raltedor.platformapplication.viewmodel;

import android.app.Application;

import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.repository.db.room.source.PreferenceRepository;
import com.raltedor.platformapplication.repository.db.room.source.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
    /**
     * The four providers are read only inside get, never at construction.
     */
    private final Provider<Application> applicationProvider;

    private final Provider<AppRepository> appRepositoryProvider;

    private final Provider<ProfileRepository> profileRepositoryProvider;

    private final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public AccountViewModel_Factory(Provider<Application> applicationProvider,
                                    Provider<AppRepository> appRepositoryProvider,
                                    Provider<ProfileRepository> profileRepositoryProvider,
                                    Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    public static AccountViewModel_Factory create(Provider<Application> applicationProvider,
                                                  Provider<AppRepository> appRepositoryProvider,
                                                  Provider<ProfileRepository> profileRepositoryProvider,
                                                  Provider<PreferenceRepository> preferenceRepositoryProvider) {
        return new AccountViewModel_Factory(applicationProvider, appRepositoryProvider,
                profileRepositoryProvider, preferenceRepositoryProvider);
    }

    /**
     * Used by get, and usable on its own when the dependencies are already resolved.
     */
    public static AccountViewModel newInstance(Application application,
                                               AppRepository appRepository,
                                               ProfileRepository profileRepository,
                                               PreferenceRepository preferenceRepository) {
        return new AccountViewModel(application, appRepository, profileRepository, preferenceRepository);
    }

    @Override
    public AccountViewModel get() {
        // Each get call asks every provider again, so whether repositories are shared depends on
        // how those providers are scoped.
        return newInstance(applicationProvider.get(),
                appRepositoryProvider.get(),
                profileRepositoryProvider.get(),
                preferenceRepositoryProvider.get());
    }
}
