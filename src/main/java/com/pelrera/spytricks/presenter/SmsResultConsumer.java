/*
 * Rx Consumer that passes a Boolean result, with the presenter and context captured at creation,
 * to SmsCodePresenter.showSmsResult.
 */
package com.pelrera.spytricks.presenter;

import io.reactivex.functions.Consumer;

import android.content.Context;

final class SmsResultConsumer
    implements Consumer
{

    private final SmsCodePresenter presenter;
    private final Context context;

    private SmsResultConsumer(SmsCodePresenter smscodepresenter, Context context1)
    {
        presenter = smscodepresenter;
        context = context1;
    }

    public static Consumer create(SmsCodePresenter smscodepresenter, Context context1)
    {
        return new SmsResultConsumer(smscodepresenter, context1);
    }

    @Override
    public void accept(Object obj)
        throws Exception
    {
        // A non-Boolean fails the cast, and null fails when showSmsResult unboxes it.
        SmsCodePresenter.showSmsResult(presenter, context, (Boolean)obj);
    }
}
