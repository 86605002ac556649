/*
 * Builds the app's dependency graph and injects fields into activities, fragments, services and
 * helpers. initialize wraps each module's factory in a DoubleCheck provider, so each dependency is
 * created once on first use and then shared. It then passes those providers into members
 * injectors, one per target class. Each inject overload delegates to the injector for its type,
 * and the two getters return the shared ApiClient and UserPreferences. The Builder fills in
 * defaults for the optional modules, and build fails unless a ContextModule and a ContextHolder
 * were supplied.
 */
package com.pelrera.spytricks;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.modules.ContextModule;
import com.pelrera.spytricks.modules.ContextModuleFactory;
import com.pelrera.spytricks.modules.NetworkModule;
import com.pelrera.spytricks.modules.NetworkModuleFactory;
import com.pelrera.spytricks.modules.ProviderModule;
import com.pelrera.spytricks.modules.ProviderModuleFactory;
import com.pelrera.spytricks.modules.ServiceModule;
import com.pelrera.spytricks.modules.ServiceModuleFactory;
import com.pelrera.spytricks.fcm.SpytricksIdService;
import com.pelrera.spytricks.fcm.SpytricksIdService_MembersInjector;
import com.pelrera.spytricks.fcm.SpytricksMessagingService;
import com.pelrera.spytricks.fcm.SpytricksMessagingService_MembersInjector;
import com.pelrera.spytricks.gui.SpyAlertDialogMembersInjector;
import com.pelrera.spytricks.gui.ShootScreen;
import com.pelrera.spytricks.gui.ShootScreenMembersInjector;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.helpers.Marker;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.helpers.SoundPlayerMembersInjector;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.network.ApiClient_MembersInjector;
import com.pelrera.spytricks.network.GameSocketManager;
import com.pelrera.spytricks.network.GameSocketManager_MembersInjector;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.GameActivityInjector;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreenMembersInjector;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.BaseFragmentMembersInjector;
import com.pelrera.spytricks.view.common.MainActivity;
import com.pelrera.spytricks.view.common.MainActivityMembersInjector;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Lazily created, cached SoundPlayer shared by the MainActivity, SpyAlertDialog, GameScreen and
   * BaseFragment injectors.
   */
  private Provider<SoundPlayer> soundPlayerProvider;

  /**
   * Built from the context module's factory; it feeds every injector except the SoundPlayer one.
   */
  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<ApiClient> apiClientProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<GameActivity> gameActivityInjector;

  private MembersInjector<SpytricksMessagingService> messagingServiceInjector;

  private MembersInjector<SpytricksIdService> idServiceInjector;

  private MembersInjector<ShootScreen> shootScreenInjector;

  private MembersInjector<GameSocketManager> gameSocketInjector;

  private MembersInjector<ApiClient> apiClientInjector;

  private MembersInjector<SpyAlertDialog> spyAlertDialogInjector;

  /**
   * Only GameScreen receives the cached Marker.
   */
  private Provider<Marker> markerProvider;

  private MembersInjector<GameScreen> gameScreenInjector;

  private MembersInjector<BaseFragment> baseFragmentInjector;

  /**
   * Used only by the SoundPlayer injector, so SoundPlayer gets its Context from the ContextHolder,
   * not from the context module.
   */
  private Provider<Context> contextProvider;

  private MembersInjector<SoundPlayer> soundPlayerInjector;

  /**
   * Private, so instances come only from Builder.build, which has already filled or checked every
   * module; the assert runs only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider field must be assigned before any create call that reads it, because Java passes
   * the field's value at that moment, and reordering could hand a null provider to an injector.
   * For example, markerProvider is set just before gameScreenInjector, and contextProvider just
   * before soundPlayerInjector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Every module factory passes through DoubleCheck.provider before any injector receives it.
    this.soundPlayerProvider = DoubleCheck.provider(ProviderModuleFactory.create(builder.providerModule));

    this.userPreferencesProvider = DoubleCheck.provider(ContextModuleFactory.create(builder.contextModule));

    this.apiClientProvider = DoubleCheck.provider(NetworkModuleFactory.create(builder.networkModule));

    this.mainActivityInjector =
        MainActivityMembersInjector.create(
            soundPlayerProvider, userPreferencesProvider, apiClientProvider);

    this.gameActivityInjector =
        GameActivityInjector.create(apiClientProvider, userPreferencesProvider);

    this.messagingServiceInjector =
        SpytricksMessagingService_MembersInjector.create(userPreferencesProvider);

    this.idServiceInjector =
        SpytricksIdService_MembersInjector.create(userPreferencesProvider, apiClientProvider);

    this.shootScreenInjector = ShootScreenMembersInjector.create(userPreferencesProvider);

    this.gameSocketInjector = GameSocketManager_MembersInjector.create(userPreferencesProvider);

    this.apiClientInjector = ApiClient_MembersInjector.create(userPreferencesProvider);

    this.spyAlertDialogInjector = SpyAlertDialogMembersInjector.create(soundPlayerProvider, userPreferencesProvider);

    this.markerProvider = DoubleCheck.provider(ServiceModuleFactory.create(builder.serviceModule));

    this.gameScreenInjector =
        GameScreenMembersInjector.create(
            soundPlayerProvider, userPreferencesProvider, apiClientProvider, markerProvider);

    this.baseFragmentInjector =
        BaseFragmentMembersInjector.create(
            soundPlayerProvider, apiClientProvider, userPreferencesProvider);

    // Because of DoubleCheck, ContextHolder.getContext is read once and the same Context serves
    // every later injection.
    this.contextProvider = DoubleCheck.provider(ApplicationContextFactory.create(builder.contextHolder));

    this.soundPlayerInjector = SoundPlayerMembersInjector.create(contextProvider);
  }

  @Override
  public void inject(SpytricksIdService target) {
    idServiceInjector.injectMembers(target);
  }

  @Override
  public void inject(SpytricksMessagingService target) {
    messagingServiceInjector.injectMembers(target);
  }

  @Override
  public void inject(ShootScreen target) {
    shootScreenInjector.injectMembers(target);
  }

  @Override
  public void inject(SpyAlertDialog target) {
    spyAlertDialogInjector.injectMembers(target);
  }

  @Override
  public void inject(SoundPlayer target) {
    soundPlayerInjector.injectMembers(target);
  }

  @Override
  public void inject(ApiClient target) {
    apiClientInjector.injectMembers(target);
  }

  @Override
  public void inject(GameSocketManager target) {
    gameSocketInjector.injectMembers(target);
  }

  @Override
  public void inject(GameActivity target) {
    gameActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(GameScreen target) {
    gameScreenInjector.injectMembers(target);
  }

  @Override
  public void inject(MainActivity target) {
    mainActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseFragment target) {
    baseFragmentInjector.injectMembers(target);
  }

  @Override
  public void inject(Object arg0) {
    // Uses Dagger's no-op injector, so an argument whose static type matches no specific overload
    // is left untouched.
    MembersInjectors.noOp().injectMembers(arg0);
  }

  @Override
  public ApiClient getNetworkService() {
    // Goes through the DoubleCheck provider, so every caller gets the same ApiClient from this
    // component.
    return apiClientProvider.get();
  }

  @Override
  public UserPreferences getPreferences() {
    return userPreferencesProvider.get();
  }

  /**
   * Collects module instances before construction; every setter rejects null through checkNotNull
   * and returns this for chaining.
   */
  public static final class Builder {
    private ProviderModule providerModule;

    private ContextModule contextModule;

    private NetworkModule networkModule;

    /**
     * Has no setter, so build always creates a default ServiceModule.
     */
    private ServiceModule serviceModule;

    private ContextHolder contextHolder;

    private Builder() {}

    public Builder contextHolder(ContextHolder contextHolder) {
      this.contextHolder = Preconditions.checkNotNull(contextHolder);
      return this;
    }

    public Builder providerModule(ProviderModule providerModule) {
      this.providerModule = Preconditions.checkNotNull(providerModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Optional modules default to new instances, while a missing ContextModule or ContextHolder
     * throws IllegalStateException. Calling build twice reuses the same modules but yields a
     * separate component with its own cached instances.
     */
    public AppComponent build() {
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (contextHolder == null) {
        throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
