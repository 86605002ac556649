/*
 * Static lookup tables that Moxy reads at run time: presenter class to view-state provider, view
 * class to presenter binders, and strategy class to strategy instance. All three maps are filled
 * once in the static initializer, and only that block writes them, so every later call is a plain
 * map read. getViewState goes one step further and asks the provider it finds for a view state,
 * while the other two getters return the stored objects themselves.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.pelrera.spytricks.presenter.AchievementsPresenter;
import com.pelrera.spytricks.presenter.ArtPresenter;
import com.pelrera.spytricks.presenter.ArtsViewBroadcasterProvider;
import com.pelrera.spytricks.presenter.BalancePresenter;
import com.pelrera.spytricks.presenter.BuyArtPresenter;
import com.pelrera.spytricks.presenter.ChooiseArtsPresenter;
import com.pelrera.spytricks.presenter.ConfirmBuyArtPresenter;
import com.pelrera.spytricks.presenter.ConfirmBuyArtViewStateProvider;
import com.pelrera.spytricks.presenter.FlagsViewBroadcasterProvider;
import com.pelrera.spytricks.presenter.ItemsPresenter;
import com.pelrera.spytricks.presenter.PasswordResetPresenter;
import com.pelrera.spytricks.presenter.PasswordResetViewStateProvider;
import com.pelrera.spytricks.presenter.ProfileEditPresenter;
import com.pelrera.spytricks.presenter.ProfileEditViewStateProvider;
import com.pelrera.spytricks.presenter.RatingPresenter;
import com.pelrera.spytricks.presenter.RatingViewCommandRelayProvider;
import com.pelrera.spytricks.presenter.SafeCodeViewStateProvider;
import com.pelrera.spytricks.presenter.SendMessagePresenter;
import com.pelrera.spytricks.presenter.SendMessageViewStateProvider;
import com.pelrera.spytricks.presenter.SmsCodePresenter;
import com.pelrera.spytricks.presenter.TopPlayersPresenter;
import com.pelrera.spytricks.presenter.TransactionsPresenter;
import com.pelrera.spytricks.presenter.TransferPresenter;
import com.pelrera.spytricks.presenter.TutorialPresenter;
import com.pelrera.spytricks.presenter.ViewCommandRelayProvider;
import com.pelrera.spytricks.presenter.WriteReviewPresenter;
import com.pelrera.spytricks.view.AlertNotifier;
import com.pelrera.spytricks.view.Broadcaster;
import com.pelrera.spytricks.view.ArtListenerViewState;
import com.pelrera.spytricks.view.MessageViewState;
import com.pelrera.spytricks.view.ReviewNotifier;
import com.pelrera.spytricks.view.SpyNickViewBroadcaster;
import com.pelrera.spytricks.view.SpyViewBroadcaster;
import com.pelrera.spytricks.view.VideoNotifier;
import com.pelrera.spytricks.view.main.AchievementsFragment;
import com.pelrera.spytricks.view.main.AchievementsPresenterProvider;
import com.pelrera.spytricks.view.main.BalanceFragment;
import com.pelrera.spytricks.view.main.BalancePresenterFactory;
import com.pelrera.spytricks.view.main.BuyArtFragment;
import com.pelrera.spytricks.view.main.BuyArtPresenterFactory;
import com.pelrera.spytricks.view.main.ChooiseArts;
import com.pelrera.spytricks.view.main.ChooiseArtsPresenterFactory;
import com.pelrera.spytricks.view.main.ConfirmBuyArtFragment;
import com.pelrera.spytricks.view.main.ConfirmBuyArtPresenterFactory;
import com.pelrera.spytricks.view.main.EditCredentialsFragment;
import com.pelrera.spytricks.view.main.EditCredentialsPresenterFactory;
import com.pelrera.spytricks.view.main.EditPasswordFragment;
import com.pelrera.spytricks.view.main.EditPasswordPresenterFactory;
import com.pelrera.spytricks.view.main.FeedbackFragment;
import com.pelrera.spytricks.view.main.FeedbackPresenterFactory;
import com.pelrera.spytricks.view.main.FinanceFragment;
import com.pelrera.spytricks.view.main.FinancePresenterFactory;
import com.pelrera.spytricks.view.main.FlagSwitcherFragment;
import com.pelrera.spytricks.view.main.FlagSwitcherPresenterFactory;
import com.pelrera.spytricks.view.main.ListTransactionsFragment;
import com.pelrera.spytricks.view.main.ListTransactionsPresenterProvider;
import com.pelrera.spytricks.view.main.ReviewFragment;
import com.pelrera.spytricks.view.main.ReviewPresenterProvider;
import com.pelrera.spytricks.view.main.SafeCodeFragment;
import com.pelrera.spytricks.view.main.SafeCodePresenterProvider;
import com.pelrera.spytricks.view.main.TopPlayersFragment;
import com.pelrera.spytricks.view.main.TopPlayersModule;
import com.pelrera.spytricks.view.main.TransferFragment;
import com.pelrera.spytricks.view.main.TransferModule;
import com.pelrera.spytricks.view.main.TutorialFragment;
import com.pelrera.spytricks.view.main.TutorialModule;
import com.pelrera.spytricks.view.main.WriteReviewFragment;
import com.pelrera.spytricks.view.main.WriteReviewPresenterFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Moxy's generated reflector of the app: each presenter's view state provider, each view's presenter binders.
public final class MoxyReflector {

    /**
     * Keyed by presenter class. Each value must be a ViewStateProvider, because getViewState casts
     * it to that type and any other value would throw ClassCastException.
     */
    private static Map<Class<?>, Object> sViewStateProviders;
    /**
     * Keyed by view class. Every entry shown is a one-element list holding the presenter binder
     * for that view.
     */
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Strategy instances keyed by their own class, so a lookup hands out the same object each
     * time.
     */
    private static Map<Class<?>, Object> sStrategies;

    static {
        // The static block runs once, when the class is first initialised and before any getter
        // can run. Class initialisation is visible to all threads, so the plain HashMaps are
        // afterwards only read.
        sViewStateProviders = new HashMap<>();
        // An anonymous provider builds a new view-state object on each getViewState call, so no
        // two calls share one.
        sViewStateProviders.put(AchievementsPresenter.class, new ViewStateProvider() {
            @Override
            public MvpViewState getViewState() {
                return new SpyViewBroadcaster();
            }
        });
        // Some presenters use a provider class instead of an anonymous one. That provider object
        // is created once here and reused for every lookup of its presenter.
        sViewStateProviders.put(ArtPresenter.class, new ArtsViewBroadcasterProvider());
        sViewStateProviders.put(BalancePresenter.class, new ViewStateProvider() {
            @Override
            public MvpViewState getViewState() {
                return new SpyNickViewBroadcaster();
            }
        });
        sViewStateProviders.put(BuyArtPresenter.class, new ViewStateProvider() {
            @Override
            public MvpViewState getViewState() {
                return new Broadcaster();
            }
        });
        sViewStateProviders.put(ChooiseArtsPresenter.class, new ViewStateProvider() {
            @Override
            public MvpViewState getViewState() {
                return new ArtListenerViewState();
            }
        });
        sViewStateProviders.put(ConfirmBuyArtPresenter.class, new ConfirmBuyArtViewStateProvider());
        sViewStateProviders.put(ItemsPresenter.class, new FlagsViewBroadcasterProvider());
        sViewStateProviders.put(PasswordResetPresenter.class, new PasswordResetViewStateProvider());
        sViewStateProviders.put(ProfileEditPresenter.class, new ProfileEditViewStateProvider());
        sViewStateProviders.put(RatingPresenter.class, new RatingViewCommandRelayProvider());
        sViewStateProviders.put(SendMessagePresenter.class, new SendMessageViewStateProvider());
        sViewStateProviders.put(SmsCodePresenter.class, new SafeCodeViewStateProvider());
        sViewStateProviders.put(TopPlayersPresenter.class, new ViewStateProvider() {
            @Override
            public MvpViewState getViewState() {
                return new MessageViewState();
            }
        });
        sViewStateProviders.put(TransactionsPresenter.class, new ViewCommandRelayProvider());
        sViewStateProviders.put(TransferPresenter.class, new ViewStateProvider() {
            @Override
            public MvpViewState getViewState() {
                return new AlertNotifier();
            }
        });
        sViewStateProviders.put(TutorialPresenter.class, new ViewStateProvider() {
            @Override
            public MvpViewState getViewState() {
                return new VideoNotifier();
            }
        });
        sViewStateProviders.put(WriteReviewPresenter.class, new ViewStateProvider() {
            @Override
            public MvpViewState getViewState() {
                return new ReviewNotifier();
            }
        });

        // A view class not listed here gets null from getPresenterBinders, not an empty list.
        sPresenterBinders = new HashMap<>();
        // singletonList gives a list that cannot be modified, so giving a view more binders means
        // changing this line rather than adding to the list later.
        sPresenterBinders.put(AchievementsFragment.class, Collections.<Object>singletonList(new AchievementsPresenterProvider()));
        sPresenterBinders.put(BalanceFragment.class, Collections.<Object>singletonList(new BalancePresenterFactory()));
        sPresenterBinders.put(BuyArtFragment.class, Collections.<Object>singletonList(new BuyArtPresenterFactory()));
        sPresenterBinders.put(ChooiseArts.class, Collections.<Object>singletonList(new ChooiseArtsPresenterFactory()));
        sPresenterBinders.put(ConfirmBuyArtFragment.class, Collections.<Object>singletonList(new ConfirmBuyArtPresenterFactory()));
        sPresenterBinders.put(EditCredentialsFragment.class, Collections.<Object>singletonList(new EditCredentialsPresenterFactory()));
        sPresenterBinders.put(EditPasswordFragment.class, Collections.<Object>singletonList(new EditPasswordPresenterFactory()));
        sPresenterBinders.put(FeedbackFragment.class, Collections.<Object>singletonList(new FeedbackPresenterFactory()));
        sPresenterBinders.put(FinanceFragment.class, Collections.<Object>singletonList(new FinancePresenterFactory()));
        sPresenterBinders.put(FlagSwitcherFragment.class, Collections.<Object>singletonList(new FlagSwitcherPresenterFactory()));
        sPresenterBinders.put(ListTransactionsFragment.class, Collections.<Object>singletonList(new ListTransactionsPresenterProvider()));
        sPresenterBinders.put(ReviewFragment.class, Collections.<Object>singletonList(new ReviewPresenterProvider()));
        sPresenterBinders.put(SafeCodeFragment.class, Collections.<Object>singletonList(new SafeCodePresenterProvider()));
        sPresenterBinders.put(TopPlayersFragment.class, Collections.<Object>singletonList(new TopPlayersModule()));
        sPresenterBinders.put(TransferFragment.class, Collections.<Object>singletonList(new TransferModule()));
        sPresenterBinders.put(TutorialFragment.class, Collections.<Object>singletonList(new TutorialModule()));
        sPresenterBinders.put(WriteReviewFragment.class, Collections.<Object>singletonList(new WriteReviewPresenterFactory()));

        // A strategy class must be registered here to be found, and the map keeps one shared
        // instance per class.
        sStrategies = new HashMap<>();
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    }

    /**
     * Looks up the exact presenter class, with no search through superclasses, and returns what
     * its provider builds, or null if the class has no entry. For example,
     * TopPlayersPresenter.class yields a new MessageViewState.
     */
    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    /**
     * Returns the stored list itself, so callers get the same list object each time, or null for
     * an unlisted view class.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    /**
     * For AddToEndStrategy.class this returns the same instance on every call, and for any other
     * class it returns null.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
