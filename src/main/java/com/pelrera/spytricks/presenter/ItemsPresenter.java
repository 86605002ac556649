/*
 * Loads flag items for a FlagsView through the api: loadItems fetches the full list and hands it
 * to updateFlags, while loadItemsFiltered fetches one flag by name and passes the returned string
 * to flagPurchased. Both show the loading indicator first and hide it when a value arrives.
 */
package com.pelrera.spytricks.presenter;

import android.content.Context;

import com.pelrera.spytricks.account.FlagItem;
import com.pelrera.spytricks.view.FlagsView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ItemsPresenter extends BasePresenter<FlagsView>
{

    public ItemsPresenter()
    {
    }

    public void loadItems(Context context)
    {
        view().showLoading();

        // The view is passed to loadFlags as well as used by this observer.
        api.loadFlags(context, view(), new Observer<List<FlagItem>>() {
            @Override
            public void onSubscribe(Disposable disposable)
            {
            }

            @Override
            public void onNext(List<FlagItem> flagItems)
            {
                // Runs for each emitted list, so several emissions each hide the indicator and
                // refresh the flags.
                view().hideLoading();
                view().updateFlags(flagItems);
            }

            @Override
            public void onError(Throwable throwable)
            {
                // Errors show only the localized message; hideLoading is called from onNext alone.
                view().showSnackbar(throwable.getLocalizedMessage());
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    public void loadItemsFiltered(Context context, String flag)
    {
        view().showLoading();

        api.fetchFlag(context, flag, view(), new Observer<String> () {
            @Override
            public void onSubscribe(Disposable disposable)
            {
            }

            @Override
            public void onNext(String s)
            {
                view().hideLoading();
                view().flagPurchased(s);
            }

            @Override
            public void onError(Throwable throwable)
            {
            }

            @Override
            public void onComplete()
            {
            }
        });
    }
}
