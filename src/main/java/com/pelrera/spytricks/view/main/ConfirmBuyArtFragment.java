/*
 * Confirms the purchase of one art item, either through in-app billing for the pocket art or
 * through the app's own coin purchase for any other art. init reads the art id, price and name
 * from the arguments, binds the billing service, and hands these values to the presenter before
 * attaching. The presenter then drives the screen through the BuyArtView callbacks. A billing
 * result comes back in onActivityResult, where the purchase JSON is sent to the server for
 * verification. The answer arrives in onPurchaseVerified, which asks the presenter to consume the
 * purchase. Balance updates are written to the session as well as to the screen.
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
import butterknife.OnClick;

import com.android.vending.billing.IInAppBillingService;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.presenter.ConfirmBuyArtPresenter;
import com.pelrera.spytricks.view.BuyArtView;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmBuyArtFragment extends BaseFragment implements ServiceConnection,
        BuyArtView {

    @BindView(R.id.confirm_buy_art_icon)
    AppButton artButton;
    @BindView(R.id.confirm_buy_art_name)
    TextView nameTV;
    @BindView(R.id.confirm_buy_art_count)
    TextView artCountView;
    @BindView(R.id.confirm_buy_art_cost)
    TextView costTV;
    @BindView(R.id.confirm_buy_art_balance)
    TextView balanceTV;
    @BindView(R.id.take_part_balance_title)
    TextView balanceTitle;
    @BindView(R.id.confirm_buy_art_confirm)
    Button confirmButton;

    ConfirmBuyArtPresenter presenter;

    /**
     * This field is set only by setArtType. onClickConfirm and onPurchaseVerified read it, so
     * setArtType must have run before either one.
     */
    ArtType art;
    /**
     * This stays null until onServiceConnected delivers the binder. A pocket purchase started
     * earlier passes null to the presenter.
     */
    private IInAppBillingService billingService;
    private String artName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_buy_art, container, false);
        bindButterKnife(view);
        init();
        return view;
    }

    private void init() {
        // This local shadows the field and is only passed to the presenter. A missing bundle gives
        // a null art and a price of 0.
        ArtType art = null;
        int price = 0;
        if (getArguments() != null) {
            int artId = getArguments().getInt(AppConstants.BundleKeys.artId, 0);
            // Missing keys fall back to an id of 0, an empty name and a price of 0.
            artName = getArguments().getString("bundle_key_art_name", "");
            price = getArguments().getInt(AppConstants.BundleKeys.cost, 0);
            art = ArtType.byId(artId);
        }
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // The service is bound only when the fragment is attached to an activity. Otherwise the
        // billing service stays null.
        if (getActivity() != null) {
            getActivity().bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
        }
        presenter.setup(art, price, artName);
        // attach runs after setup, so the presenter already holds the art, price and name when it
        // starts updating this view.
        presenter.attach(getContext(), this);
        // The art icon swallows all touches
        artButton.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void enableBuyArt() {
        confirmButton.setEnabled(true);
        // The enabled state and the bright background change together. disableBuyArt reverses
        // both, in the opposite order.
        confirmButton.setBackgroundResource(R.drawable.button_hor_bright_square);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extra) {
        super.onActivityResult(requestCode, resultCode, extra);
        // 1020 is the request code of the billing purchase flow
        if (requestCode == 1020) {
            int responseCode;
            String purchaseData;
            String dataSignature;
            String sku;

            // A missing RESPONSE_CODE extra reads as 0 and follows the success path. A null extra
            // throws here, and the outer catch only logs that failure.
            try {
                //purchasedata contains detailed info of an order

                responseCode = extra.getIntExtra("RESPONSE_CODE", 0);
                purchaseData = extra.getStringExtra("INAPP_PURCHASE_DATA");
                dataSignature = extra.getStringExtra("INAPP_DATA_SIGNATURE");
                if (responseCode == 0) {
                    try {
                        //get jsonobject from json string
                        JSONObject purchase;
                        purchase = new JSONObject(purchaseData);
                        // get purchase token from purchaseData
                        sku = purchase.optString("purchaseToken");
                        String productId = purchase.optString("productId");
                        String packageName = purchase.optString("packageName");
                        // The purchase id sent is always 0. The payment id is the session token.
                        int purchaseID = 0;
                        String paymentId = session.getToken();
                        String purchaseDate = purchase.optString("developerPayload");
                        // The server's answer goes to the consumer built for this fragment, not
                        // back through onActivityResult.
                        networkClient.verifyPurchase(getContext(), packageName, productId, sku,
                                paymentId, purchaseDate, purchaseID, this,
                                ConfirmBuyArtAmountConsumer.create(this));
                    } catch (JSONException e) {
                        // Purchase data that is not valid JSON shows the failed-purchase dialog.
                        // Nothing is sent to the server in that case.
                        showOkDialog(getString(R.string.error),
                                getString(R.string.failed_buy_art_currency), null);
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Any other failure is logged only, and the user sees no dialog.
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void setArtType(ArtType art) {
        this.art = art;
        // The icon and the name both come from the art type's resources.
        artButton.setBaseIcon(art.chooseIconRes);
        nameTV.setText(art.nameRes);
    }

    @Override
    public void artPurchased(ArtType art, int count) {
        // The new count is saved first. attach is then called again so the presenter reloads with
        // that count.
        session.saveArtCount(art.id, count);
        presenter.attach(getContext(), this);
        showOkDialog(getString(R.string.attention), getString(R.string.buy_art_success),
                v -> onClickCancel());
        // The game starts only when this screen is hosted by GameActivity. A null activity fails
        // the instanceof check.
        if (getActivity() instanceof GameActivity) {
            ((GameActivity) getActivity()).startGame();
        }
    }

    @Override
    public void setCost(String costString, boolean show) {
        costTV.setText(costString);
    }

    @Override
    public void setBalance(int balance) {
        // As on the balance screen, the session coin count is updated together with the displayed
        // value.
        session.setCoins(balance);
        balanceTV.setText(String.valueOf(balance));
    }

    @Override
    public void failed(String message) {
        showOkDialog(getString(R.string.attention), message, null);
    }

    @Override
    public void disableBuyArt() {
        // The background and the enabled state change together, the reverse of enableBuyArt.
        confirmButton.setBackgroundResource(R.drawable.button_hor_normal_square);
        confirmButton.setEnabled(false);
    }

    @Override
    public void setBalanceVisibility(int visibility) {
        balanceTV.setVisibility(visibility);
        balanceTitle.setVisibility(visibility);
    }

    @Override
    public void failed(int messageRes) {
        showOkDialog(getString(R.string.attention), getString(messageRes), null);
    }

    @Override
    public void setCountArt(int count) {
        // A count of 3 shows as "3 X".
        artCountView.setText(count + " X");
    }

    @OnClick(R.id.confirm_buy_art_cancel)
    void onClickCancel() {
        dialog.hide();
        exitGame();
    }

    @OnClick(R.id.confirm_buy_art_confirm)
    void onClickConfirm() {
        dialog.show();
        // Only the pocket art goes through billing, with whatever billing service is bound at that
        // moment. Every other art is bought by presenter.buy using the app's coins.
        if (art.id == ArtType.ART_TYPE_POCKET.id) {
            presenter.purchase(getMainActivity(), this, art.id, billingService,
                    getContext().getPackageName());
        } else {
            presenter.buy(getContext(), art.id);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The raw binder is wrapped in the billing interface that the pocket purchase path uses.
        billingService = IInAppBillingService.Stub.asInterface(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    // Answer of verifyPurchase: on success the purchase is consumed, then the success dialog shows.
    void onPurchaseVerified(Integer verifyResult) {
        // Any non-zero result shows an error, and closing it leaves the game. No consume happens
        // in that case.
        if (verifyResult != 0) {
            showOkDialog(getString(R.string.error),
                    getString(R.string.art_error_buy), v -> exitGame());
            return;
        }
        MainActivity activity = getMainActivity();
        // When detached, the purchase is not consumed and the button is disabled; the success dialog still shows.
        if (activity == null) {
            disableBuyArt();
            showOkDialog(getString(R.string.error),
                    getString(R.string.try_again_later), null);
        } else {
            // Consuming needs the main activity, which is why a detached fragment takes the branch
            // above instead.
            presenter.consumePurchase(activity, this, art.id);
        }
        // After a zero result, this dialog is shown on both branches as soon as consumePurchase
        // returns or the error dialog is shown. Closing it runs onClickCancel.
        showOkDialog(getString(R.string.attention),
                getString(R.string.art_successful_buy), v -> onClickCancel());
    }

    // The art icon swallows all touches.
    static boolean swallowTouch(View view, MotionEvent event) {
        return true;
    }
}
