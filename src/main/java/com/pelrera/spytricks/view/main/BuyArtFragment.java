/*
 * Offers one art item for purchase and routes the player either to the confirmation screen or to a
 * spy game. At creation it reads the art id and a from-menu flag from the arguments and binds the
 * in-app billing service. It then hands both values to the presenter and labels the currency
 * button with a zero amount in the default locale's currency symbol. The presenter drives the
 * screen through the SpyCountersView setters and reports price, name and reward count through
 * showPurchaseResult. Both buy buttons check the reward count against the presenter's limit, then
 * pass id, name and price on to ConfirmBuyArtFragment.
 */
package com.pelrera.spytricks.view.main;

import android.view.MotionEvent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.GameType;
import com.pelrera.spytricks.presenter.BuyArtPresenter;
import com.pelrera.spytricks.view.SpyCountersView;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;

public class BuyArtFragment extends BaseFragment implements ServiceConnection, SpyCountersView {

    @BindView(R.id.buy_art_name_art)
    TextView nameArtTv;
    @BindView(R.id.buy_art_count)
    TextView countArt;

    @BindView(R.id.buy_art_button_art)
    AppButton artBtn;
    @BindView(R.id.buy_art_get)
    Button artGetBtn;
    @BindView(R.id.buy_art_spite)
    Button artSpiteBtn;
    @BindView(R.id.buy_art_currency)
    Button artCurrencyBtn;

    BuyArtPresenter presenter;

    /**
     * Both come only from the fragment arguments. Without arguments, art stays null and fromMenu
     * stays false.
     */
    private ArtType art;
    private boolean fromMenu;

    /**
     * These three are filled only by showPurchaseResult. Until it runs, artCount and price are 0
     * and artName is null, and the buy buttons forward those values as they are.
     */
    private int artCount;
    private int price;
    private String artName;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_art, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        if (getArguments() != null) {
            art = ArtType.byId(getArguments().getInt(AppConstants.BundleKeys.artId));
            fromMenu = getArguments().getBoolean("bundle_key_from_menu", false);
        }
        // The binding result arrives asynchronously in onServiceConnected. This fragment itself is
        // the ServiceConnection.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        getActivity().bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
        presenter.setup(art, fromMenu);
        // For a default locale whose currency symbol is "$", this passes "0$" into the
        // buy_art_sprite_small_mask string.
        setUserName("0" + Currency.getInstance(Locale.getDefault()).getSymbol());
        // The art icon swallows all touches
        artBtn.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void showPurchaseResult(int countReward, int price, String artName) {
        // These values are only stored here. They are read later, when a buy button is clicked.
        this.price = price;
        this.artName = artName;
        this.artCount = countReward;
    }

    @Override
    public void executeRequest(Map<String, String> params, String url,
                               ApiClient.ApiCallback callback) {
        // The request goes through the shared network client with this fragment and its activity
        // attached. The callback receives the answer.
        networkClient.executeRequest(url, 1, params, callback, getActivity(), this);
    }

    @Override
    public void setArtsCount(int artRes) {
        // artRes is a drawable resource for the icon, not a count.
        artBtn.setBaseIcon(artRes);
    }

    @Override
    public void setUserName(String userName) {
        artCurrencyBtn.setText(String.format(Locale.getDefault(),
                getString(R.string.buy_art_sprite_small_mask), userName));
    }

    @Override
    public void setTitle(String title) {
        artSpiteBtn.setText(String.format(Locale.getDefault(),
                getString(R.string.buy_art_sprite_mask), title));
    }

    @Override
    public void setProgress(int progress) {
        // The int fills the number slot of time_min_mask. For example, 5 is formatted into that
        // string with the default locale.
        countArt.setText(String.format(Locale.getDefault(),
                getString(R.string.time_min_mask), progress));
    }

    @Override
    public void setMessage(String message) {
        countArt.setText(message);
    }

    @Override
    public void setColor(int color) {
        // The value goes straight to setVisibility, so callers must pass View.VISIBLE, INVISIBLE
        // or GONE. The same holds for setSpiteCount and setRating.
        artGetBtn.setVisibility(color);
    }

    @Override
    public void setDuration(int duration) {
        // setText(int) treats the value as a string resource id, so duration must be a valid
        // string resource.
        nameArtTv.setText(duration);
    }

    @Override
    public void setSpiteCount(int color) {
        artSpiteBtn.setVisibility(color);
    }

    @Override
    public void setRating(int color) {
        artCurrencyBtn.setVisibility(color);
    }

    @OnClick(R.id.buy_art_currency)
    void onClickArtCurrency() {
        dialog.show();
        // The limit check uses the reward count from showPurchaseResult. When it fails, only the
        // limit dialog shows and no screen opens.
        if (presenter.checkLimit(artCount)) {
            Bundle bundle = new Bundle();
            // art.id here requires that the artId argument was supplied, because art is set only
            // from the arguments.
            bundle.putInt(AppConstants.BundleKeys.artId, art.id);
            bundle.putString("bundle_key_art_name", artName);
            bundle.putInt(AppConstants.BundleKeys.cost, price);
            navigator.startScreenWithExtras(ConfirmBuyArtFragment.class,
                    ConfirmBuyArtFragment.class.getCanonicalName(), bundle);
        } else {
            showOkDialog(getString(R.string.attention), getString(R.string.limit_arts), null);
        }
    }

    @OnClick(R.id.buy_art_get)
    void onClickArtGet() {
        // When getMainActivity returns null, the click does nothing. Otherwise the game-mode
        // screen opens preset to the spy game type.
        if (getMainActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants.BundleKeys.gameTypeId, GameType.GAME_TYPE_SPY.id);
            getMainActivity().startScreenWithExtras(GameModeFragment.class,
                    GameModeFragment.class.getCanonicalName(), bundle);
        }
    }

    @OnClick(R.id.buy_art_spite)
    void onClickArtSpite() {
        dialog.show();
        if (presenter.checkLimit(artCount)) {
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants.BundleKeys.artId, art.id);
            bundle.putString("bundle_key_art_name", artName);
            bundle.putInt(AppConstants.BundleKeys.cost, price);
            navigator.startScreenWithExtras(ConfirmBuyArtFragment.class,
                    ConfirmBuyArtFragment.class.getCanonicalName(), bundle);
        } else {
            showOkDialog(getString(R.string.attention), getString(R.string.limit_arts), null);
        }
    }

    @OnClick(R.id.buy_art_cancel)
    void onClickCancel() {
        dialog.hide();
        exitGame();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // When the fragment is already detached, the binder is ignored and the presenter never
        // receives it.
        if (getContext() == null) {
            return;
        }
        presenter.onServiceConnected(componentName, iBinder, getContext().getPackageName());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        presenter.onServiceDisconnected(componentName);
    }

    @Override
    public void onDestroyView() {
        // unbinder is set only in onCreateView. Unbinding twice would throw, so this runs once for
        // each bound view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    // The art icon swallows all touches.
    static boolean swallowTouch(View view, MotionEvent event) {
        return true;
    }
}
