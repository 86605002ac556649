/*
 * Base class for the app's fragments. It provides dependency injection, navigation through the
 * host activity, alert and confirm dialogs, snackbars, loading indicators, click sounds and a POST
 * request helper. onAttach must run before anything uses navigator, networkClient, session or
 * dialog, because it fills them from the app component and by casting the host activity. Each
 * dialog helper builds a SpyAlertDialog, adds a header, text and buttons, and shows it; several of
 * them first return early while the fragment is being removed. Loading state is not kept here. It
 * is forwarded to the host activity when that activity implements LoadingCallback, and
 * executeRequest relies on this to show and hide progress around each call.
 */
package com.pelrera.spytricks.view.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import com.android.volley.VolleyError;
import com.arellomobile.mvp.MvpAppCompatFragment;
import com.google.gson.JsonElement;
import butterknife.Unbinder;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.view.SpyActionsView;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.new_game_egnine.GameActivity;

import java.util.Locale;
import java.util.Map;

public abstract class BaseFragment extends MvpAppCompatFragment implements View.OnClickListener, SpyActionsView, LoadingCallback {

    /**
     * Set by bindButterKnife and released in onDestroyView. It stays null when a subclass never
     * binds views, and onDestroyView tolerates that.
     */
    protected Unbinder unbinder;
    /**
     * This is the host activity itself, cast in onAttach.
     */
    public Navigator navigator;
    /**
     * Sound player that onClick uses for click effects; the injector fills it in onAttach.
     */
    protected SoundPlayer dialog;
    public ApiClient networkClient;
    public UserPreferences session;

    /**
     * Only the most recent error dialog is kept, so showErrorAlert can dismiss the previous one
     * before building the next.
     */
    private SpyAlertDialog messageDialog;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Inject dependencies
        SpytricksApp.getInstance().getComponent().inject(this);
        // The cast throws ClassCastException if the host activity does not implement Navigator, so
        // every host activity must implement it.
        navigator = (Navigator) activity;
    }

    protected void bindButterKnife(View source) {
        // Subclasses call this with their inflated root view; onDestroyView later releases the
        // returned Unbinder.
        unbinder = ButterKnife.bind(this, source);
    }

    @Override
    public void startIntentSenderForResult2(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) {
        try {
            // The request goes through the host activity, so the result arrives in the activity's
            // onActivityResult, not the fragment's. A SendIntentException is only printed.
            getActivity().startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAlert(final String title, final String message) {
        // Text is aligned to Gravity.START, unlike the centred text of showErrorAlert.
        showMessage(title, message, Gravity.START);
    }

    public void showMessage(final String title, final String message, final int gravity) {
        try {
            // No dialog is shown while the fragment is being removed. An exception thrown by this
            // check is only printed and does not stop the dialog from being built.
            if (isRemoving()) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SpyAlertDialog alert = new SpyAlertDialog(getActivity());

        alert.addHeader(title);
        alert.addGravityText(message, gravity);
        // The single button only dismisses; no caller callback runs.
        alert.addButton("ОК", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.getDialog().show();
    }

    @Override
    public void showErrorAlert(String title, String message, final View.OnClickListener listener) {
        try {
            if (isRemoving()) return;
            // Dismissing the previous dialog first means errors shown through this method never
            // stack up; only the newest one stays visible.
            if (messageDialog != null) messageDialog.dismiss();
            messageDialog = new SpyAlertDialog(getContext());
            messageDialog.addAlertHeader(title);
            // The text area is 180 dp converted to pixels for the current screen density.
            messageDialog.addText(message, Gravity.CENTER, AppUtils.dpToPx(180, getContext()));
            messageDialog.addPrimaryButton("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The optional listener runs before the dismiss; with a null listener the
                    // button just closes the dialog.
                    if (listener != null) listener.onClick(v);
                    messageDialog.dismiss();
                }
            });
            messageDialog.getDialog().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showConfirmDialog(final String header, final String message, final View.OnClickListener okClick,
                                  final View.OnClickListener cancelClick) {
        // The second button uses the localized lower-case cancel string.
        showCustomConfirmDialog(header, message, "ОК", getString(R.string.cancel_lovercase), okClick, cancelClick);
    }

    public void showCustomDialog(final String header, final String message, final String okButtonText, final String cancelButtonText,
                                 final View.OnClickListener okClick) {
        final SpyAlertDialog alert = new SpyAlertDialog(getActivity());

        alert.addHeader(header);
        alert.addLeftText(message);

        alert.addButtonPair(okButtonText, cancelButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okClick is called without a null check, so this method needs a non-null okClick.
                // The cancel button only dismisses.
                okClick.onClick(v);
                alert.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.getDialog().show();
    }

    public void showCustomConfirmDialog(final String header, final String message, final String okButtonText, final String cancelButtonText,
                                        final View.OnClickListener okClick, final View.OnClickListener cancelClick) {

        try {
            if (isRemoving()) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SpyAlertDialog alert = new SpyAlertDialog(getActivity());

        alert.addHeader(header);
        alert.addLeftText(message);

        alert.addButtonPair(okButtonText, cancelButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks are optional, and each button closes the dialog after its
                // callback has run.
                if (okClick != null) okClick.onClick(v);
                alert.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClick != null) cancelClick.onClick(v);
                alert.dismiss();
            }
        });

        alert.getDialog().show();
    }

    public void showNonCancelableDialog(final String header, final String message, final String okButtonText, final String cancelButtonText,
                                        final View.OnClickListener okClick, final View.OnClickListener cancelClick) {

        try {
            if (isRemoving()) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SpyAlertDialog alert = new SpyAlertDialog(getActivity());

        alert.addHeader(header);
        alert.addLeftText(message);

        // The dialog is made non-cancelable, so it closes only through its two buttons.
        alert.setCancelable(false);

        alert.addButtonPair(okButtonText, cancelButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClick != null) okClick.onClick(v);
                alert.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClick != null) cancelClick.onClick(v);
                alert.dismiss();
            }
        });

        alert.getDialog().show();
    }

    // Does nothing here; subclasses may override it.
    public void showPlaceholderDialog(String message, String title, View.OnClickListener listener) {
    }

    @Override
    public void executeRequest(Map<String, String> map, String url, final ApiClient.ApiCallback callback) {
        // The indicator is shown before the request starts. Each of the three outcomes below hides
        // it before passing the result on, so it is cleared whatever the outcome.
        showLoading();
        // Method 1 is POST
        networkClient.executeRequest(url, 1, map, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
                callback.onError(error);
            }

            @Override
            public void onSuccess(JsonElement json) {
                hideLoading();
                callback.onSuccess(json);
            }

            @Override
            public void onFailure(JsonElement jsonObject) {
                hideLoading();
                callback.onFailure(jsonObject);
            }
        }, getActivity(), this);
    }

    /**
     * Bound view fields are released here because the fragment can outlive its view; a later
     * bindButterKnife call binds them again.
     */
    @Override
    public void onDestroyView() {
        // Reset the Unbinder.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showSnackbar(final int resId) {
        showSnackbar(getString(resId));
    }

    @Override
    public void showAlert(int title, int message) {
        showAlert(getString(title), getString(message));
    }

    @Override
    public void showSnackbar(final String message) {
        // A Snackbar needs a view to attach to. Before the view exists, or after it is destroyed,
        // a Toast on the context is shown instead.
        if (getView() != null) {
            Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public MainActivity getMainActivity() {
        // Returns null under any other host activity, so callers must check the result.
        if (getActivity() instanceof MainActivity) {
            return (MainActivity) getActivity();
        }
        return null;
    }

    public void exitGame() {
        // Under GameActivity the game is refreshed first; this fragment's back-stack entry is then
        // popped in every case.
        if (getActivity() instanceof GameActivity) {
            ((GameActivity) getActivity()).refreshGame();
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public void showLoading() {
        // Forwarded to the host activity. If the host does not implement LoadingCallback, this
        // call does nothing.
        if (getActivity() instanceof LoadingCallback)
            ((LoadingCallback) getActivity()).showLoading();
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof LoadingCallback)
            ((LoadingCallback) getActivity()).hideLoading();
    }

    public void showVolleyError(VolleyError error) {
        // The error object is the format argument of the error_mask_two string, formatted with the
        // default locale and then shown as an attention alert.
        showAttention(String.format(Locale.getDefault(), getString(R.string.error_mask_two), error));
    }

    public void showAttention(String message) {
        showAlert(getString(R.string.attention), message);
    }

    public void showAttentionRes(int resId) { showAlert(getString(R.string.attention), getString(resId)); }

    public void showOkDialog(String message, String title, final View.OnClickListener listener) {
        final SpyAlertDialog alert = new SpyAlertDialog(getActivity());
        // The first argument fills the header and the second fills the body text.
        alert.addHeader(message);
        alert.addLeftText(title);
        alert.addButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                alert.dismiss();
            }
        });
        alert.getDialog().show();
    }

    @Override
    public void onClick(View v) {
        // The system click sound is turned off so that only the SoundPlayer effect plays.
        // Subclasses call super.onClick to get this sound.
        v.setSoundEffectsEnabled(false);
        // The profile achievements view plays the back-click sound; every other view plays the
        // standard button click.
        if (v.getId() == R.id.profile_achivmients) {
            dialog.playBackClick();
        } else {
            dialog.playButtonClick();
        }
    }


}
