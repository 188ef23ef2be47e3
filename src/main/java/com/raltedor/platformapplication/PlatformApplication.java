/*
 * A hand-written dependency container. onCreate builds the API client and the repositories once,
 * in dependency order, and keeps them in fields for the life of the process. BaseFragment calls
 * inject from onAttach. inject picks the members injector that matches the fragment's class and
 * hands it providers for the shared dialog helper, navigator, resource provider, config and view
 * models. View models come from the inner factory, which passes each one the repositories it
 * takes. get exposes the instance statically to code with no Context, such as ConfigurationFlags.
 */
package com.raltedor.platformapplication;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.raltedor.platformapplication.account.ui.AccountFragment;
import com.raltedor.platformapplication.account.ui.AccountFragmentMembersInjector;
import com.raltedor.platformapplication.account.ui.ForgotPasswordFragment;
import com.raltedor.platformapplication.account.ui.ForgotPasswordFragmentMembersInjector;
import com.raltedor.platformapplication.account.ui.MyAccountFragment;
import com.raltedor.platformapplication.account.ui.MyAccountFragment_MembersInjector;
import com.raltedor.platformapplication.account.ui.SignInFragment;
import com.raltedor.platformapplication.account.ui.SignInFragment_MembersInjector;
import com.raltedor.platformapplication.account.ui.SignUpFragment;
import com.raltedor.platformapplication.account.ui.SignUpFragment_MembersInjector;
import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.repository.db.room.source.ConfigRepository;
import com.raltedor.platformapplication.repository.db.room.source.CustomerRepository;
import com.raltedor.platformapplication.repository.db.room.source.PreferenceRepository;
import com.raltedor.platformapplication.repository.db.room.source.ProfileRepository;
import com.raltedor.platformapplication.repository.webservice.ApiClient;
import com.raltedor.platformapplication.utils.Navigator;
import com.raltedor.platformapplication.utils.ResourceProvider;
import com.raltedor.platformapplication.view.DialogHelper;
import com.raltedor.platformapplication.viewmodel.AccountViewModel_Factory;
import com.raltedor.platformapplication.viewmodel.AddressViewModel;
import com.raltedor.platformapplication.viewmodel.AddressViewModel_Factory;
import com.raltedor.platformapplication.viewmodel.AccountViewModel;
import com.raltedor.platformapplication.viewmodel.ForgotPasswordViewModel;
import com.raltedor.platformapplication.viewmodel.MyAccountViewModel;
import com.raltedor.platformapplication.viewmodel.SignInViewModel;
import com.raltedor.platformapplication.viewmodel.SignInViewModel_Factory;

import javax.inject.Provider;

/**
 * Builds the object graph once and injects each screen through its members injector.
 */
public class PlatformApplication extends Application {
    /**
     * Set in onCreate, so get returns null until the application has been created.
     */
    private static PlatformApplication instance;
    public AppRepository appRepository;
    public ConfigRepository configRepository;
    public Config config;
    private PreferenceRepository preferenceRepository;
    private ProfileRepository profileRepository;
    private CustomerRepository customerRepository;
    private final DialogHelper dialogHelper = new DialogHelper();
    private final Navigator navigator = new Navigator();
    private final ResourceProvider resourceProvider = new ResourceProvider();
    public final ViewModelProvider.Factory viewModelFactory = new ViewModelFactory();

    public static PlatformApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so get returns this instance from here on.
        instance = this;
        ApiClient api = new ApiClient(this);
        preferenceRepository = new PreferenceRepository(this);
        profileRepository = new ProfileRepository(this);
        configRepository = new ConfigRepository(this, api);
        // Config reads through configRepository, so it must be built after it, and appRepository
        // takes config in turn. Reordering these lines would pass a null.
        config = new Config(configRepository);
        appRepository = new AppRepository(this, api, preferenceRepository, profileRepository, config);
        customerRepository = new CustomerRepository(api);
    }

    /**
     * View models are shared by the screens of one activity.
     */
    public void inject(Fragment fragment) {
        // The provider is built anew on each get, scoped to the host activity. The fragment must
        // therefore be attached when an injected member asks for it, or requireActivity throws.
        Provider<ViewModelProvider> viewModels = () -> new ViewModelProvider(fragment.requireActivity(), viewModelFactory);
        Provider<DialogHelper> dialogs = () -> dialogHelper;
        // The checks use instanceof, so subclasses such as SaudiSignUpFragment and
        // DefaultForgotPasswordFragment are injected as their parent class, and the first matching
        // branch wins. A fragment that matches none of these is left uninjected without any error.
        if (fragment instanceof AccountFragment)
            AccountFragmentMembersInjector.create(viewModels, dialogs, () -> navigator).injectMembers((AccountFragment) fragment);
        else if (fragment instanceof MyAccountFragment)
            MyAccountFragment_MembersInjector.create(viewModels).injectMembers((MyAccountFragment) fragment);
        else if (fragment instanceof SignInFragment)
            SignInFragment_MembersInjector.create(dialogs, () -> config, viewModels).injectMembers((SignInFragment) fragment);
        else if (fragment instanceof SignUpFragment)
            SignUpFragment_MembersInjector.create(dialogs, viewModels, () -> resourceProvider).injectMembers((SignUpFragment) fragment);
        else if (fragment instanceof ForgotPasswordFragment)
            ForgotPasswordFragmentMembersInjector.create(viewModels, dialogs).injectMembers((ForgotPasswordFragment) fragment);
    }

    /**
     * Knows exactly five view model classes and builds each with the repositories, config or
     * application it takes.
     */
    private class ViewModelFactory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            ViewModel viewModel;
            if (modelClass == AccountViewModel.class)
                viewModel = AccountViewModel_Factory.newInstance(PlatformApplication.this, appRepository, profileRepository, preferenceRepository);
            else if (modelClass == SignInViewModel.class)
                viewModel = SignInViewModel_Factory.newInstance(appRepository, configRepository, customerRepository, config);
            else if (modelClass == AddressViewModel.class)
                viewModel = AddressViewModel_Factory.newInstance(appRepository, PlatformApplication.this, config);
            else if (modelClass == ForgotPasswordViewModel.class)
                viewModel = new ForgotPasswordViewModel(appRepository);
            else if (modelClass == MyAccountViewModel.class)
                viewModel = new MyAccountViewModel(appRepository);
            else
                throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
            // cast checks at run time that the model built is of the requested class.
            return modelClass.cast(viewModel);
        }
    }
}
