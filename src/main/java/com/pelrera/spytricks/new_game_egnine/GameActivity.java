/*
 * Hosts one game session: onCreate picks a layout and a GameScreen implementation from the player
 * type in the launching intent, then lifecycle and touch events are forwarded to that screen. As
 * the Navigator it swaps fragments in R.id.frame_container on a back stack, and as the
 * LoadingCallback it shows or hides a progress overlay. Back handling combines a disable flag, a
 * guest sign-out on an empty stack and an optional callback.
 */
package com.pelrera.spytricks.new_game_egnine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.ProgressOverlay;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.SpyGameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameUnmaskerScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.steward.StewardGameUI;
import com.pelrera.spytricks.view.common.Callback;
import com.pelrera.spytricks.view.common.LoadingCallback;
import com.pelrera.spytricks.view.common.Navigator;

public class GameActivity extends AppCompatActivity implements Navigator, LoadingCallback {


  /**
   * Both are set by GameActivityInjector when onCreate calls the component's inject; signOut and
   * onBackPressed use them, so neither may run before that.
   */
  protected ApiClient networkService;
  protected UserPreferences gameSession;

  Unbinder unbinder;
  private View loaderView;
  private ImageView loaderImage;
  private Callback listener;
  /**
   * When false, onBackPressed returns at once and the press is ignored.
   */
  private boolean backEnabled = true;
  /**
   * Read from the is_tutorial extra; only the unmasker screen receives it.
   */
  private boolean tutorial;
  /**
   * Package-private so ShowSpyRunnable and GameActionRunnable can reach it; non-null once onCreate
   * returns, because every other player type throws.
   */
  GameScreen gameUi;

  /**
   * Must run after setContentView, since the ButterKnife binding and both loader lookups search
   * the layout just set; any earlier binding is released first.
   */
  private void bindViews() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    unbinder = ButterKnife.bind(this);

    loaderView = findViewById(R.id.loader);
    loaderImage = findViewById(R.id.loader_view);
  }

  /**
   * Register callback to be handled when back button is fired
   *
   * @param listener {@code Callback} to be handled
   */
  public void setListener(Callback listener) {
    this.listener = listener;
  }

  @Override
  public void startScreen(Class<?> fragment, String tag) {
    startScreenWithExtras(fragment, tag, null);
  }

  @Override
  public void startScreenWithExtras(Class<?> fragment, String tag, Bundle bundle) {
    startScreenForResult(fragment, tag, bundle, R.id.frame_container);
  }

  @Override
  public void startScreenForResult(Class<?> fragment, String tag, Bundle bundle, int container) {
    hideKeyboard();
    FragmentManager manager = getSupportFragmentManager();
    Fragment fr = Fragment.instantiate(getBaseContext(), fragment.getName(), bundle);
    FragmentTransaction ftrans = manager.beginTransaction();
    ftrans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
    ftrans.replace(container, fr, tag);
    ftrans.addToBackStack(tag);
    ftrans.commit();
  }

  @Override
  public void replaceScreen(Class<?> fragment, String tag) {
    replaceScreenWithExtras(fragment, tag, null);
  }

  @Override
  public void replaceScreenWithExtras(Class<?> fragment, String tag, Bundle bundle) {
    hideKeyboard();
    FragmentManager manager = getSupportFragmentManager();
    if (manager.getBackStackEntryCount() > 0) {
      // clear the whole back stack
      manager.popBackStack(null, 1);
      // popBackStack with a null name and flag 1 (inclusive) removes every entry; executing it now
      // makes the new screen land on an empty stack as its only entry.
      manager.executePendingTransactions();
    }
    startScreenWithExtras(fragment, tag, bundle);
  }


  @Override
  public boolean canGoBack() {
    if (!isFinishing()) {
      getSupportFragmentManager().popBackStack();
    }
    return false;
  }

  public void setBackEnabled(boolean enabled) {
    backEnabled = enabled;
  }

  @Override
  public void showLoading() {
    ProgressOverlay.show(this, loaderView, loaderImage);
  }

  @Override
  public void hideLoading() {
    ProgressOverlay.hide(loaderView, loaderImage);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Auto-zoom is on only between finger down and finger up; move, cancel and other actions leave
    // it unchanged, and every event still reaches super.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (gameUi != null) {
        gameUi.setAutoZoom(true);
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      if (gameUi != null) {
        gameUi.setAutoZoom(false);
      }
    }
    return super.dispatchTouchEvent(event);
  }

  public void startGame() {
    if (gameUi != null) {
      gameUi.startGame();
    }
  }

  public void exitApp() {
    SpytricksApp.getInstance().setPaused(true);
    finish();
  }

  public void signOut() {
    // Session is cleared, the network closed, then finish is requested; finish only schedules
    // teardown, so verifySession still runs, and both no-op consumers discard whatever it
    // delivers.
    gameSession.logout();
    SpytricksApp.getInstance().closeNetwork();
    exitApp();
    networkService.verifySession(this, this, NoopIntegerConsumer.get(), NoopThrowableConsumer.get());
  }


  public void hideKeyboard() {
    if (getCurrentFocus() != null) {
      AppUtils.hideKeyboard(getCurrentFocus());
    }
  }

  @Override
  public void onBackPressed() {
    if (!backEnabled) return;
    // A guest on an empty back stack is signed out, which already finishes the activity; the steps
    // below still run afterwards.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0 && gameSession.isGuest()) {
      signOut();
    }
    SpytricksApp.getInstance().setPaused(true);
    // The registered listener replaces the default back action only when no fragment is stacked;
    // otherwise super pops a fragment or closes the activity.
    if (listener != null && getSupportFragmentManager().getBackStackEntryCount() == 0) {
      listener.perform();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(R.style.AppTheme);
    SpytricksApp.getInstance().getComponent().inject(this);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // A missing extra falls back to PLAYER_TYPE_ME, which has no case below and so reaches the
    // default throw.
    int playerType = getIntent().getIntExtra("player_type_id", PlayerType.PLAYER_TYPE_ME.id);
    PlayerType type = PlayerType.fromId(playerType);
    tutorial = getIntent().getBooleanExtra("is_tutorial", false);
    final String action = getIntent().getAction();
    final int spyId = getIntent().getIntExtra("spy_id", 0);
    switch (type) {
      case PLAYER_TYPE_SPY:
        setContentView(R.layout.spy_game_activity);
        bindViews();
        gameUi = new SpyGameScreen(this);
        break;
      case PLAYER_TYPE_UNMASKER:
        setContentView(R.layout.unmasker_game_activity);
        bindViews();
        gameUi = new GameUnmaskerScreen(this, tutorial);
        break;
      case PLAYER_TYPE_BETTER:
        setContentView(R.layout.steward_game_activity);
        bindViews();
        gameUi = new StewardGameUI(this);
        break;
      default:
        throw new RuntimeException("Wrong player type");
    }
    // The action string also serves as the queue key; spy_id is 0 when absent.
    if (!TextUtils.isEmpty(action)) {
      switch (action) {
        case "action_show_spy":
          gameUi.queueRunnable(action, ShowSpyRunnable.create(this, spyId));
          break;
      }
    }
  }

  @Override
  protected void onDestroy() {
    // The screen is refreshed and released before the window flag is cleared; the ButterKnife
    // binding is dropped last, after super.
    gameUi.refreshGame();
    gameUi.release();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onDestroy();
    if (unbinder != null) unbinder.unbind();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    gameUi.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  public GameScreen getGameUi() {
    return gameUi;
  }

  public void refreshGame() {
    gameUi.refreshGame();
  }

  public void goBack() {
    onBackPressed();
  }

  public void returnToLogin() {
    signOut();
  }
}
