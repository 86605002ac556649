/*
 * Drives the SMS safe-code step: requestSmsCode checks the phone in args through the api and shows
 * an alert for the Boolean result, and submitCode validates the typed code and returns args,
 * extended with it, to the view. setArgs must be called before either, since both read args.
 */
package com.pelrera.spytricks.presenter;

import android.content.Context;
import android.os.Bundle;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.view.SavedStateView;
import com.pelrera.spytricks.view.common.LoadingCallback;

public class SmsCodePresenter extends BasePresenter<SavedStateView>
{
    private Bundle args;

    public SmsCodePresenter()
    {
    }

    static void showSmsResult(SmsCodePresenter presenter, Context context, Boolean sent)
        throws Exception
    {
        if(sent)
            presenter.view().showAlert(context.getString(R.string.attention), context.getString(R.string.sms_code_sended));
        else
            presenter.view().showAlert(context.getString(R.string.attention), context.getString(R.string.sms_code_not_sended));
    }

    private boolean validateCode(String code)
    {
        // Only an empty string matches "", and it just readies the view with no message.
        if(code.matches(""))
        {
            view().onReady();
            return false;
        }
        // Length is the only check: "123" gets the short-code message, "1234" passes.
        if(code.length() < 4)
        {
            view().onReady();
            view().setProgress(R.string.short_code);
            return false;
        }
        view().dismiss();
        return true;
    }

    public void requestSmsCode(Context context, LoadingCallback callback)
    {
        // A missing phone becomes an empty string instead of null.
        String phone = args.getString("phone", "");
        api.isPhoneRegistered(context, phone, callback, SmsResultConsumer.create(this, context));
    }

    public void setArgs(Bundle args)
    {
        this.args = args;
    }

    public void submitCode(String code)
    {
        if(validateCode(code))
        {
            // The Bundle from setArgs is changed in place.
            args.putString("safe_code", code);
            args.putString("action", "auth_by_safe_code");
            view().restoreState(args);
        }
    }
}
