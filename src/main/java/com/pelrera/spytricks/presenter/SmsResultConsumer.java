package com.pelrera.spytricks.presenter;

import android.content.Context;

/**
 * Forwards the emitted value to showSmsResult. Anything that is not a Boolean makes the cast throw
 * ClassCastException.
 */
final class SmsResultConsumer
    implements c.b.d.f_2
{

    private final SmsCodePresenter presenter;
    private final Context context;

    private SmsResultConsumer(SmsCodePresenter smscodepresenter, Context context1)
    {
        presenter = smscodepresenter;
        context = context1;
    }

    public static c.b.d.f_2 create(SmsCodePresenter smscodepresenter, Context context1)
    {
        return new SmsResultConsumer(smscodepresenter, context1);
    }

    @Override
    public void a(Object obj)
        throws Exception
    {
        SmsCodePresenter.showSmsResult(presenter, context, (Boolean)obj);
    }
}
