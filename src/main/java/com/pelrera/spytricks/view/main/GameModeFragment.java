/*
 * Lets the player pick a game role from the role buttons, then checks network, location
 * permission, location settings, a usable last location fix and the server session before starting
 * GameActivity or explaining why access is refused. A click goes from onClick to startModeIfReady,
 * then checkModeRequirements, then SpytricksApp.checkSession, then launchMode. The spy path goes
 * on through loadActiveGame, which reads the network status to resume an active spy game or ask
 * for an art first. pendingType keeps the last requested mode so a later permission grant can
 * resume it. isTutorial, read from the arguments, sends launches to onModeSelected.
 */
package com.pelrera.spytricks.view.main;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.tutorial.TutorialPagerAdapter;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.enums.GameType;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.Callback;
import com.pelrera.spytricks.view.dialogs.ChooseArtsDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.URISyntaxException;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class GameModeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
  /**
   * Bound by GameModeFragment_ViewBinding, which also sends its debounced clicks to
   * onClickStartTutorial.
   */
  @BindView(R.id.start_tutorial)
  Button startTutorial;

  /**
   * These buttons are looked up in onCreateView rather than bound, and all use this fragment as
   * their listener; onClick tells them apart by reference.
   */
  AppButton unmaskerButton;
  AppButton spyButton;
  AppButton ciaButton;
  AppButton betButton;
  Button profileAchievementsButton;

  /**
   * Read from the is_tutorial argument; when true, launchMode hands allowed modes to
   * onModeSelected instead of starting them directly.
   */
  private boolean isTutorial;
  /**
   * Mode last passed to startModeIfReady, kept so onPermissionsGranted can retry it after the
   * location permission dialog.
   */
  private PlayerType pendingType;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_game_mode, container, false);
    bindButterKnife(view);

    unmaskerButton = view.findViewById(R.id.choose_unmasker);
    spyButton = view.findViewById(R.id.choose_spy);
    ciaButton = view.findViewById(R.id.choose_cia_agent);
    betButton = view.findViewById(R.id.choose_make_bet);
    profileAchievementsButton = view.findViewById(R.id.profile_achivmients);

    unmaskerButton.setOnClickListener(this);
    spyButton.setOnClickListener(this);
    ciaButton.setOnClickListener(this);
    betButton.setOnClickListener(this);
    profileAchievementsButton.setOnClickListener(this);

    // A back press on this screen hides the activity's tutorial pager and indicator, then clears
    // the handler so this runs only once.
    getMainActivity().setBackHandler(new Callback() {
      @Override
      public void perform() {
        if (getActivity() != null) {
          ViewPager pager = ((ViewPager) getActivity().findViewById(R.id.view_pager));
          CircleIndicator indicator = (CircleIndicator) getActivity().findViewById(R.id.indicator);
          pager.setVisibility(View.GONE);
          indicator.setVisibility(View.GONE);
          getMainActivity().setBackHandler(null);
        }
      }
    });
    // A gameTypeId argument replays the matching button click; a missing key gives -1, which
    // clickGameTypeButton ignores.
    restoreGameFromArgs();
    if (getArguments() != null) {
      isTutorial = getArguments().getBoolean("is_tutorial");
      if (isTutorial) {
        setupTutorialPager();
      }
    }

    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 is the one launchMode and onModeSelected pass when starting GameActivity;
    // other codes, non-OK results and null data are ignored.
    if (requestCode != 2 || resultCode != Activity.RESULT_OK || data == null) {
      return;
    }
    String action = data.getAction();
    if (action != null && action.equals("action_show_spy_list") && getMainActivity() != null) {
      getMainActivity().startScreen(SpyListFragment.class, SpyListFragment.class.getCanonicalName());
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Does not check requestCode; the only permission request in this fragment is 10001 from
    // checkModeRequirements, and pendingType holds the mode to resume.
    startModeIfReady(pendingType);
  }


  private void setupTutorialPager() {
    // Requests tutorial stage 0; the observer ignores every event, including errors.
    networkClient.fetchStage(getContext(), 0, this, new Observer<String>() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onNext(String s) {
      }

      @Override
      public void onError(Throwable t) {
      }

      @Override
      public void onComplete() {
      }
    });
    final ViewPager pager = ((ViewPager) getActivity().findViewById(R.id.view_pager));
    final CircleIndicator indicator = (CircleIndicator) getActivity().findViewById(R.id.indicator);
    TutorialPagerAdapter adapter = new TutorialPagerAdapter(getActivity());
    // Exit marks the tutorial done in the session, then goes to the main menu if a user id is
    // stored, otherwise to the auth screen.
    adapter.setExitListener(new View.OnClickListener() {
      @Override
      public void onClick(View view2) {
        pager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        session.setTutorialDone(true);
        if (session.hasUserId()) {
          navigator.replaceScreen(MainMenuFragment.class, MainMenuFragment.class.getName());
        } else {
          navigator.replaceScreen(AuthFragment.class, AuthFragment.class.getName());
        }
      }
    });
    adapter.setContinueListener(GameModePagerClickListener.create(this, pager, indicator));
    pager.setAdapter(adapter);
    // Keeps up to four pages on each side of the current one alive.
    pager.setOffscreenPageLimit(4);
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    pager.setVisibility(View.VISIBLE);
    indicator.setViewPager(pager);
    indicator.setVisibility(View.VISIBLE);

  }

  private void restoreGameFromArgs() {
    if (getArguments() != null) {
      clickGameTypeButton(getArguments().getInt(AppConstants.BundleKeys.gameTypeId, -1));
    }
  }

  private void showRateErrorDialog() {
    final SpyAlertDialog alert = new SpyAlertDialog(getContext());
    alert.addHeader(getResources().getString(R.string.attention_dialog_title));
    alert.addText(getResources().getString(R.string.rate_error), Gravity.CENTER,
        AppUtils.dpToPx(200, getContext()));
    // Not cancelable, so only the OK button closes it.
    alert.setCancelable(false);
    alert.addPrimaryButton(getResources().getString(R.string.ok), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alert.dismiss();
      }
    });
    alert.getDialog().show();
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Only permanently denied permissions get the settings dialog; after a plain denial nothing is
    // shown, and the next mode tap requests the permission again.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this)
          .setTitle(R.string.common_permission_grant)
          .setRationale(R.string.about_location_permissions)
          .setPositiveButton(R.string.settings)
          .setNegativeButton(R.string.cancel)
          .build().show();
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    PlayerType type;
    // The CIA button only shows its rules and never starts a mode; the profile button only calls
    // navigator.canGoBack(); any other view is ignored.
    if (v == unmaskerButton) {
      type = PlayerType.PLAYER_TYPE_UNMASKER;
    } else if (v == spyButton) {
      type = PlayerType.PLAYER_TYPE_SPY;
    } else if (v == ciaButton) {
      showAlert(getString(R.string.message_inpotant), getString(R.string.game_mode_cia_rules));
      return;
    } else if (v == betButton) {
      type = PlayerType.PLAYER_TYPE_BETTER;
    } else if (v == profileAchievementsButton) {
      navigator.canGoBack();
      return;
    } else {
      return;
    }
    startModeIfReady(type);
  }

  @Override
  public void startActivity(final Intent intent) {
    // Marks the app paused before each startActivity from this fragment; the
    // startActivityForResult call sites set the flag themselves.
    SpytricksApp.getInstance().setPaused(true);
    super.startActivity(intent);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied on this
    // fragment.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @OnClick(R.id.start_tutorial)
  void onClickStartTutorial() {
    Bundle extras = new Bundle();
    // Passes the tutorial flag to the main menu screen under the same is_tutorial key this
    // fragment reads.
    extras.putBoolean("is_tutorial", true);

    navigator.replaceScreenWithExtras(MainMenuFragment.class,
        MainMenuFragment.class.getCanonicalName(), extras);
  }

  /**
   * Maps a GameType id to its button and calls performClick, so the full onClick path runs; ids
   * that match no button are ignored, and the CIA id only reaches the rules alert.
   */
  private void clickGameTypeButton(final int type) {
    if (type == -1) {
      return;
    }
    AppButton currentButton;
    if (type == GameType.GAME_TYPE_SPY.id) {
      currentButton = spyButton;
    } else if (type == GameType.GAME_TYPE_UNMASKER.id) {
      currentButton = unmaskerButton;
    } else if (type == GameType.GAME_TYPE_BETTER.id) {
      currentButton = betButton;
    } else if (type == GameType.GAME_TYPE_CIA.id) {
      currentButton = ciaButton;
    } else {
      return;
    }
    currentButton.performClick();
  }

  /**
   * Tutorial-only path reached from launchMode: only the unmasker starts a game, with request code
   * 2 and the tutorial flag; spy and bet show a dialog whose OK listener does nothing.
   */
  private void onModeSelected(final PlayerType type) {
    if (type == PlayerType.PLAYER_TYPE_UNMASKER) {
      SpytricksApp.getInstance().setPaused(true);
      Intent intent = new Intent(getContext(), GameActivity.class);
      intent.putExtra("player_type_id", PlayerType.PLAYER_TYPE_UNMASKER.id);
      intent.putExtra("is_tutorial", isTutorial);
      startActivityForResult(intent, 2);
      return;
    }

    if (type == PlayerType.PLAYER_TYPE_SPY) {
      String title = getString(R.string.attention);
      String msg = getString(R.string.game_mode_need_sprite);
      showOkDialog(title, msg, view -> {
      });
      return;
    }

    if (type == PlayerType.PLAYER_TYPE_BETTER) {
      String title = getString(R.string.attention);
      String msg = getString(R.string.game_mode_need_sprite);
      showOkDialog(title, msg, view -> {
      });
    }
  }

  /**
   * For each mode, access is refused when the network's current player type differs and the
   * player still has games. The refusal message depends on that current type. Tutorial mode
   * diverts to onModeSelected.
   */
  private void launchMode(final PlayerType type) {
    // The player type currently held by the network, and whether that player has games; with no
    // games, every mode passes the access check.
    final PlayerType network = SpytricksApp.getInstance().getNetwork().getPlayerType();
    boolean unlocked = !SpytricksApp.getInstance().getNetwork().hasGames();
    if (type == PlayerType.PLAYER_TYPE_UNMASKER) {
      // Example: current type SPY with games, tapping unmasker makes network != type and unlocked
      // false, so the unmasker_spy message is shown and nothing starts.
      if (network != type && !unlocked) {
        String message = getString(R.string.game_mode_not_access);
        if (network == PlayerType.PLAYER_TYPE_BETTER) {
          message = getString(R.string.game_mode_not_access_unmasker_beter);
        }
        if (network == PlayerType.PLAYER_TYPE_SPY) {
          message = getString(R.string.game_mode_not_access_unmasker_spy);
        }
        showAlert(getString(R.string.attention), message);
        return;
      }
      if (isTutorial) {
        onModeSelected(PlayerType.PLAYER_TYPE_UNMASKER);
        return;
      }
      SpytricksApp.getInstance().setPaused(true);
      Intent intent = new Intent(getContext(), GameActivity.class);
      intent.putExtra("player_type_id", PlayerType.PLAYER_TYPE_UNMASKER.id);
      startActivityForResult(intent, 2);
    } else if (type == PlayerType.PLAYER_TYPE_BETTER) {
      if (network != type && !unlocked) {
        String message = getString(R.string.game_mode_not_access);
        if (network == PlayerType.PLAYER_TYPE_UNMASKER) {
          message = getString(R.string.game_mode_not_access_better_unmasker);
        }
        if (network == PlayerType.PLAYER_TYPE_SPY) {
          message = getString(R.string.game_mode_not_access_spy_unmasker);
        }
        showAlert(getString(R.string.attention), message);
        return;
      }
      if (isTutorial) {
        onModeSelected(PlayerType.PLAYER_TYPE_BETTER);
        return;
      }
      SpytricksApp.getInstance().setPaused(true);
      Intent intent = new Intent(getContext(), GameActivity.class);
      intent.putExtra("player_type_id", PlayerType.PLAYER_TYPE_BETTER.id);
      startActivityForResult(intent, 2);
    } else if (type == PlayerType.PLAYER_TYPE_SPY) {
      // From unmasker, the confirm dialog's OK still goes on to loadActiveGame; from better only
      // an alert appears; for any other current type this returns without a dialog.
      if (network != type && !unlocked) {
        String message = getString(R.string.game_mode_not_access);
        if (network == PlayerType.PLAYER_TYPE_UNMASKER) {
          message = getString(R.string.from_unmasker_to_spy);
          showConfirmDialog(getString(R.string.attention), message, view -> loadActiveGame(), null);
        }
        if (network == PlayerType.PLAYER_TYPE_BETTER) {
          message = getString(R.string.game_mode_not_access_better_spy);
          showAlert(getString(R.string.attention), message);
        }
        return;
      }
      if (isTutorial) {
        onModeSelected(PlayerType.PLAYER_TYPE_SPY);
        return;
      }
      // Outside the tutorial, a session rate below 0.5 blocks spy mode; for example 0.4 stops here
      // and 0.5 passes.
      if (session.getRate() < 0.5) {
        showRateErrorDialog();
        return;
      }
      loadActiveGame();
    } else if (type == PlayerType.PLAYER_TYPE_CIA) {
      return;
    }
  }

  /**
   * Reads one network status to decide whether the user already has a spy game, then resumes it or
   * asks for an art to start a new one.
   */
  void loadActiveGame() {
    final SpytricksApp app = SpytricksApp.getInstance();
    Observer<JSONObject> observer = new Observer<JSONObject>() {
      Disposable disposable;

      @Override
      public void onSubscribe(Disposable d) {
        // Kept so onNext and onError can end the subscription after the first event.
        disposable = d;
      }

      @Override
      public void onNext(final JSONObject result) {
        JSONArray players = result.optJSONArray("players");
        if (players == null) {
          // A missing players list is treated as empty, which leaves the spy id at -1.
          players = new JSONArray();
        }
        // Reset first so a game id from an earlier status cannot remain when none matches now.
        session.setSpyId(-1);
        for (int i = 0; i < players.length(); i++) {
          final JSONObject player = players.optJSONObject(i);
          int userID = player.optInt("userID");
          String type = player.optString("type");
          // Only the current user's spy entry is used.
          if (userID != session.getUserId()) {
            continue;
          }
          if (!type.equals(PlayerType.PLAYER_TYPE_SPY.key)) {
            continue;
          }

          JSONArray activeGamesIds = player.optJSONArray("games_ids");
          if (activeGamesIds == null) {
            activeGamesIds = new JSONArray();
          }
          // Each id overwrites the one before, so the last entry wins; games_ids [12, 40] leaves
          // spy id 40.
          for (int j = 0; j < activeGamesIds.length(); j++) {
            int activeGameId = activeGamesIds.optInt(j);
            session.setSpyId(activeGameId);
          }
        }
        // -1 means no active spy game: the user picks an art first, and that choice starts a new
        // spy game.
        if (session.getSpyId() == -1) {
          showChooseArtsDialog();

        } else {
          SpytricksApp.getInstance().setPaused(true);
          Intent intent = new Intent(getContext(), GameActivity.class);
          intent.putExtra("player_type_id", PlayerType.PLAYER_TYPE_SPY.id);
          // CLEAR_TOP closes activities above an existing GameActivity in the task instead of
          // stacking them.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
        }
        // Only the first status is handled.
        disposable.dispose();
      }

      @Override
      public void onError(Throwable e) {
        // On failure the network is closed and the session checked again; the error dialog shows
        // only when that check reports false.
        app.closeNetwork();
        try {
          app.checkSession(new Consumer<Boolean>() {
            @Override
            public void accept(final Boolean result) throws Exception {
              if (!result) {
                showOkDialog(getString(R.string.error), getString(R.string.server_error_connection), null);
              }
            }
          });
        } catch (URISyntaxException e1) {
          e1.printStackTrace();
        }
        disposable.dispose();
      }

      @Override
      public void onComplete() {
      }
    };
    app.getNetwork().subscribeStatus(observer);
  }

  private void showChooseArtsDialog() {
    // Returns when the fragment is detached, since the dialog needs a context.
    if (getContext() == null) {
      return;
    }
    final ChooseArtsDialog artsDialog = new ChooseArtsDialog(getContext(), dialog);
    artsDialog.setOkListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        artsDialog.hide();
        // OK without a selection shows an alert instead of starting; the arts dialog is hidden
        // either way.
        if (artsDialog.getSelectedArt() == null) {
          showAlert(R.string.attention, R.string.chooise_art);
          return;
        }
        // The chosen art id is stored in the session before GameActivity starts.
        session.setArtSpyId(artsDialog.getSelectedArt().id);
        startSpyGame();
      }
    });
    artsDialog.setBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    artsDialog.inflateDialog();
  }

  /**
   * Starts GameActivity as the spy with the same extras and flags as the resume path in
   * loadActiveGame.
   */
  public void startSpyGame() {
    SpytricksApp.getInstance().setPaused(true);
    Intent intent = new Intent(getContext(), GameActivity.class);
    intent.putExtra("player_type_id", PlayerType.PLAYER_TYPE_SPY.id);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  private void startModeIfReady(final PlayerType type) {
    // Saved before any check so onPermissionsGranted can resume this mode if the permission
    // request below stops it.
    pendingType = type;
    if (!AppUtils.isNetworkAvailable(getContext())) {
      showAlert(R.string.error, R.string.no_ethernet);
      return;
    }
    if (!checkModeRequirements(type)) {
      return;
    }
    // Loading stays up until the checkSession callback; true launches the mode, false shows the
    // connection error.
    showLoading();
    try {
      SpytricksApp.getInstance().checkSession(result -> {
        hideLoading();
        if (result) {
          launchMode(type);
          return;
        }
        try {
          showOkDialog(getString(R.string.error), getString(R.string.server_error_connection), null);
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true only when the fragment is attached, the location permission is held, location is
   * enabled and the last fix is non-zero; each failure shows its own prompt and returns false.
   */
  private boolean checkModeRequirements(final PlayerType mode) {
    if (getContext() == null) {
      return false;
    }
    if (!EasyPermissions.hasPermissions(getContext(), AppConstants.locationPermissions)) {
      // Request code 10001; the answer comes back through onRequestPermissionsResult.
      EasyPermissions.requestPermissions(this, getString(R.string.about_location_permissions), 10001,
          AppConstants.locationPermissions);
      return false;
    }
    if (!AppUtils.isLocationEnabled(getContext())) {
      showCustomConfirmDialog(getString(R.string.attention), getString(R.string.location_not_access),
          getString(R.string.settings), getString(R.string.cancel_lovercase),
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The settings button opens the system location settings screen.
              Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
              getActivity().startActivity(viewIntent);
            }
          }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
          });

      return false;
    }
    Location location = SpytricksApp.getInstance().getLastLocation();
    // A latitude or longitude of exactly 0 counts as no fix yet; for example (0, 30) fails.
    if (location.getLatitude() == 0 || location.getLongitude() == 0) {
      showConfirmDialog(getString(R.string.attention), getString(R.string.location_not_access_try_again),
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Retry resets the network's game state and runs the whole check chain again with
              // the same mode.
              SpytricksApp.getInstance().getNetwork().resetGame();

              startModeIfReady(mode);
            }
          }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
          });
      return false;
    }
    return true;
  }

  // The tutorial pager's continue button: hides the pager and runs tutorial step 1.
  void continueTutorial(ViewPager pager, CircleIndicator indicator) {
    pager.setVisibility(View.GONE);
    indicator.setVisibility(View.GONE);
    // Requests stage 1; as with stage 0 in setupTutorialPager, every event is ignored.
    networkClient.fetchStage(getContext(), 1, this, new Observer<String>() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onNext(String s) {
      }

      @Override
      public void onError(Throwable t) {
      }

      @Override
      public void onComplete() {
      }
    });
  }

  // Result of the server check in startModeIfReady: launches the mode or shows the connection error.
  void onSessionChecked(PlayerType type, Boolean result) {
    // Same steps as the checkSession callback in startModeIfReady.
    hideLoading();
    if (result) {
      launchMode(type);
      return;
    }
    showOkDialog(getString(R.string.error), getString(R.string.server_error_connection), null);
  }

  // OK of an information dialog: showOkDialog closes the dialog itself.
  static void onInfoDialogOk(View view) {
  }
}
