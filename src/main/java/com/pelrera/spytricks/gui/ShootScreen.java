/*
 * Drives the mortar shooting overlay shown over a map. Holding the mortar button runs the
 * SliderMortar power gauge; releasing it turns the gauge position into a range in meters and sends
 * it to the fire observer. dropMine animates a mine marker from the player along the camera
 * bearing. explodeAt plays the blast and re-enables firing when its fade-out ends; dropMine calls
 * it in tutorial mode, otherwise another caller must. Results leave only through the Observer
 * fields, which the host sets, while map, location and sound player are pushed in through setters
 * and setInTutorial; positionShadow keeps a red marker on the screen edge pointing toward an
 * out-of-range spy.
 */
package com.pelrera.spytricks.gui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidmapsextensions.AnimationSettings;
import com.crashlytics.android.Crashlytics;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.Tally;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.bet.adapter.RadiusAdapter;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.Edge;
import com.pelrera.spytricks.enums.Shape;
import com.pelrera.spytricks.helpers.AngleUtils;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.MarkerEffects;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.helpers.TutorialOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShootScreen extends FrameLayout {

    /**
     * Filled by the app component injection at the start of initViews; read there for the mine
     * count and in showRadiusChooser for the rate that unlocks radii.
     */
    @Inject
    protected UserPreferences userPrefs;

    private FrameLayout shootRoot;
    private MineMortar mineView;
    SliderMortar slider;
    private GameCircleButton mortarButton;
    private View spyArea;
    private View closeArea;
    private TextView spyCounter;
    private View radiusArea;
    private View radiusCloseArea;
    private TextView radiusText;
    private ImageView redShadow;

    private int mineCount = 1;


    /**
     * Host callbacks: spyObserver gets 0 when the spy area is tapped and 1 when a tutorial
     * explosion lands within 50 m of the tutorial spy; dismissObserver gets 0 from the close area
     * or onDismiss.
     */
    Observer<Integer>
            spyObserver,
            dismissObserver;
    /**
     * Receives the chosen radius in meters, or an error carrying the rating message when a locked
     * radius is picked.
     */
    private Observer<Integer> radiusObserver;
    /**
     * Receives the shot range in meters computed in fire.
     */
    private Observer<Integer> fireObserver;

    private Location myLocation;


    /**
     * Cleared by fire and set again only when an explosion's fade-out ends or through setCanFire,
     * so one shot must finish before the next is accepted.
     */
    private boolean canFire = true;
    /**
     * True only while the mortar button is held down.
     */
    boolean firing = false;
    private boolean inTutorial;
    private MarkerOverlay tutorialSpy;
    /**
     * Maximum shot range in meters; fire and dropMine scale it by the slider power.
     */
    private int radius = 1000;
    private ImageView dashLine;
    private SoundPlayer soundPlayer;
    /**
     * The single thrown mine on the map; each dropMine removes the previous one before adding a
     * new one.
     */
    private Marker mineMarker;
    private GoogleMap map;
    /**
     * Guards against adding the divider decoration more than once, since showRadiusChooser
     * rebuilds the list every time it opens.
     */
    private RecyclerView.ItemDecoration radiusDivider;

    public ShootScreen(Context context) {
        super(context);
        initViews();
    }

    public ShootScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShootScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShootScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Places redShadow on the screen edge in the direction of the spy, seen from the player's
     * projected screen position. The shadow is hidden when there is no spy, when the spy is within
     * radius meters of myLocation, or when there is no map.
     */
    private void positionShadow(float angle, DisplayMetrics displayMetrics, MarkerOverlay spyMarker) {

        //Без вьюшки тени делать нечего
        if (redShadow == null) return;

        //Если запрошено скрытие тени, если она отсутствует или она не ненужна
        if (spyMarker == null || spyMarker.getLocation().distanceTo(myLocation) < radius) {
            redShadow.setVisibility(GONE);
            return;
        }

        //Без карты тень скрываем
        if (map == null) {
            redShadow.setVisibility(GONE);
            return;
        }

        redShadow.setVisibility(VISIBLE);

        Projection target = map.getProjection();

        //Высота экрана
        int height = displayMetrics.heightPixels;
        //Ширина экрана
        int width = displayMetrics.widthPixels;

        //Границы для максимального нахождения тени
        int leftMost = -(redShadow.getWidth() / 2);
        int rightMost = width - redShadow.getWidth() / 2;
        int topMost = -(redShadow.getHeight() / 2);
        int bottmMost = height - redShadow.getHeight() / 2;

        LatLng playerPos = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        LatLng spy = new LatLng(spyMarker.getLocation().getLatitude(), spyMarker.getLocation().getLongitude());
        Point player = target.toScreenLocation(playerPos);
        Point spyPos = target.toScreenLocation(spy);

        Log.d("Angle", "" + AngleUtils.angleBetween(player, spyPos));

        //Угол между игроком и шпионом
        float innerAngle = AngleUtils.angleBetween(player, spyPos);
        int yPos = (int) redShadow.getY();
        int xPos = (int) redShadow.getX();

        int centerX = player.x;
        int centerY = player.y;

        //Пересчет в углы в зависимости от соотношения сторон
        int deviation = (int) (90 / ((float) height / width)) / 2;
        int checkVal = (90 - (deviation * 2) + 90) / 2;



        // Sector around 90 degrees: pin to the top edge. value is the horizontal offset at which a
        // line from the player at this angle meets the top, centerY * tan(90 - angle), with the
        // difference truncated to whole degrees. For example, angle 100 and centerY 960 give
        // tan(-10°) ≈ -0.176 and value -169, so x = 540 + 169 = 709 on a 1080 wide screen before
        // clamping.
        if (innerAngle >= 90 - deviation && innerAngle < 90 + deviation) {
            int value = (int) (centerY * Math.tan(Math.toRadians((int) (90 - innerAngle))));
            //Если центр считать по OX то ок, но проблема в том что отправная точка - угол экрана
            xPos = Math.min(width / 2 - value, rightMost);
            xPos = Math.max(xPos, leftMost);
            yPos = topMost;
        }

        // Sector around 180 degrees: pin to the right edge and slide along it by centerX * tan(180
        // - angle) from the player's row, clamped between the top and bottom limits.
        if (innerAngle >= 180 - checkVal && innerAngle < 180 + checkVal) {
            int value = (int) (centerX * Math.tan(Math.toRadians((int) (180 - innerAngle))));
            yPos = Math.min(centerY - value, bottmMost);
            yPos = Math.max(yPos, topMost);
            xPos = rightMost;
        }

        // Sector around 270 degrees: pin to the bottom edge, mirroring the top case with the
        // offset added instead of subtracted.
        if (innerAngle >= 270 - deviation && innerAngle < 270 + deviation) {
            int value = (int) (centerY * Math.tan(Math.toRadians((int) (270 - innerAngle))));
            //Если центр считать по OX то ок, но проблема в том что отправная точка - угол экрана
            xPos = Math.min(width / 2 + value, rightMost);
            xPos = Math.max(xPos, leftMost);
            yPos = bottmMost;
        }

        // Sector around 0/360 degrees: pin to the left edge. The test uses OR because this range
        // wraps past 0. For angles in [0, 360) the four half-open tests neither overlap nor leave
        // gaps, so exactly one branch sets the position.
        if (innerAngle >= 360 - checkVal || innerAngle < 0 + checkVal) {
            int value = (int) (centerX * Math.tan(Math.toRadians((int) (360 - innerAngle))));
            yPos = Math.min(centerY + value, bottmMost);
            yPos = Math.max(yPos, topMost);
            xPos = leftMost;
        }

        redShadow.setTranslationX(xPos);
        redShadow.setTranslationY(yPos);


    }

    private void initViews() {
        // Injection has to come first because userPrefs is read a few lines below to seed the mine
        // counter.
        SpytricksApp.getInstance().getComponent().inject(this);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(getContext().LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.gui_shoot_screen, this, true);
        // The counter shows at most 5 however many mines are owned; for example, 8 owned shows 5
        // and 3 owned shows 3.
        int mineCount = userPrefs.getArtCount(ArtType.ART_TYPE_MINES.id) <= 5 ? userPrefs.getArtCount(ArtType.ART_TYPE_MINES.id) : 5;

        shootRoot = findViewById(R.id.shoot_screen_root);
        mineView = findViewById(R.id.shoot_screen_mine);
        slider = findViewById(R.id.shoot_screen_slider);
        mortarButton = findViewById(R.id.shoot_screen_mortar);
        spyArea = findViewById(R.id.shoot_screen_spy_area);
        closeArea = findViewById(R.id.shoot_screen_close_area);
        spyCounter = findViewById(R.id.shoot_screen_spy_counter);
        radiusText = findViewById(R.id.shoot_screen_radius);
        radiusArea = findViewById(R.id.radius_layout);
        radiusCloseArea = findViewById(R.id.radius_close_area);

        dashLine = findViewById(R.id.dash_line);

        redShadow = findViewById(R.id.shoot_red_shadow);

        // Tapping sends 0 to spyObserver; nothing happens until the host sets one.
        spyArea.setOnClickListener(v -> {
            if (spyObserver != null) spyObserver.onNext(0);
        });

        closeArea.setOnClickListener(v -> {
            if (dismissObserver != null) dismissObserver.onNext(0);
        });
        // Every action returns true so this view keeps the whole gesture; without consuming
        // ACTION_DOWN the firing ACTION_UP would not arrive. A cancel stops the gauge without
        // firing.
        mortarButton.setOnTouchListener((v, event) -> {
            //Пока кнопка нажата - слайдер бежит, при отпускании стреляем
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firing = true;
                    slider.start();
                    return true;
                case MotionEvent.ACTION_UP:
                    firing = false;
                    slider.stop();
                    fire();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    firing = false;
                    slider.stop();
                    return true;
                default:
                    return true;
            }
        });

        radiusArea.setOnClickListener(l -> showRadiusChooser());
        radiusCloseArea.setOnClickListener(l -> hideRadiusChooser());

        mineView.setCount(mineCount);
    }

    final void hideRadiusChooser() {
        findViewById(R.id.layout_chooise_radius).setVisibility(GONE);
    }

    /**
     * Does nothing during the tutorial. Builds a fresh adapter on each opening.
     */
    final void showRadiusChooser() {
        if (inTutorial) {
            return;
        }

        // Offers 1000 m, always unlocked, plus 1500 to 3500 m in 500 m steps, where step i (1 to
        // 5) is unlocked when i <= rate. For example, rate 2.5 unlocks 1500 and 2000 m and locks
        // 2500 to 3500 m.
        float rate = userPrefs.getRate();
        ArrayList<Tally> talies = new ArrayList<>();
        talies.add(new Tally(1000, true));
        int meters = 1500;
        for (int i = 1; i < 6; i++) {
            if (i <= rate) {
                talies.add(new Tally(meters, true));
            } else {
                talies.add(new Tally(meters, false));
            }
            meters += 500;
        }

        RadiusAdapter adapter = new RadiusAdapter(talies);
        adapter.setSubject(new Observer<Tally>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Tally s) {
                hideRadiusChooser();
                if (radiusObserver == null) return;

                if (s.isActive()) {
                    radius = s.getValue();
                    radiusText.setText(String.format(Locale.getDefault(), getContext().getString(R.string.radius_format), ((float)radius / 1000f)));
                    radiusObserver.onNext(s.getValue());
                } else {
                    Throwable throwable = new Throwable(getContext().getString(R.string.grow_raiting_for_star));
                    radiusObserver.onError(throwable);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        RecyclerView recyclerView = findViewById(R.id.radius_recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        if (radiusDivider == null) {
            radiusDivider = new RadiusAdapter.DividerDecoration(getContext());
            recyclerView.addItemDecoration(radiusDivider);
        }
        findViewById(R.id.layout_chooise_radius).setVisibility(VISIBLE);
    }

    /**
     * Rejected with a snackbar while a previous shot is still in flight. Otherwise it locks firing
     * and reports radius times the slider power at release; for example, radius 2000 and power 0.4
     * give 800 m. The lock is set even when no fireObserver is attached.
     */
    final void fire() {
        if (!canFire) {
            Snackbar.make(this, R.string.wait_fire_end, Snackbar.LENGTH_SHORT).show();
            return;
        }
        canFire = false;
        float power = slider.getPower();
        int range = (int) (radius * power);
        if (fireObserver != null) {
            fireObserver.onNext(range);
        }
    }

    private void setupTutorial(Activity activity) {
        // The tutorial starts with a single mine and shows the rotate-device hint as an overlay
        // around the mortar button.
        setCountMines(1);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        new TutorialOverlay(activity, mortarButton, getContext()
                .getString(R.string.rotate_device_for_fire), true, true, Shape.SHAPE_CIRCLE)
                .showAtOffsetSized(activity, false, Edge.TOP, 17, metrics.heightPixels / 3, AppUtils.dpToPx(300, activity));
    }

    /**
     * Обновляет положение тени врага
     * @param accuracy не используется
     * @param displayMetrics метрики экрана
     * @param spyMarker шпион, к которому указывает тень
     */
    public void updateShadow(float accuracy, DisplayMetrics displayMetrics, MarkerOverlay spyMarker) {
        positionShadow(accuracy, displayMetrics, spyMarker);
    }

    /**
     * Shows progress as killed/max, for example 2/5, on a red background while nothing has been
     * killed and a blue one afterwards.
     */
    public void setSpyCounter(int maxSpies, int killedCount) {
        if (killedCount == 0) {
            spyCounter.setBackgroundResource(R.drawable.app_game_button_counter_red);
        } else {
            spyCounter.setBackgroundResource(R.drawable.app_game_counter_blue);
        }
        spyCounter.setText(killedCount + "/" + maxSpies);
    }

    /**
     * Stores the location even when the map is missing, so getMyLocation and positionShadow see
     * it. The throw reads the slider power again at call time and offsets the target by radius *
     * power meters along the current camera bearing, so the mine flies toward wherever the map is
     * rotated. Any exception during sound, vibration or marker setup is logged to Crashlytics
     * instead of propagating.
     */
    public void dropMine(Location myLocation) {
        this.myLocation = myLocation;

        if (map == null) return;

        if (myLocation == null)  return;

        try {
            // soundPlayer is supplied by setInTutorial, so that call is expected before the first
            // throw.
            soundPlayer.playShot();
            Vibrator v = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);

            int bombPower = (int) (radius * slider.getPower());
            LatLng myPos = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            LatLng bombPos = SphericalUtil.computeOffset(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), bombPower, map.getCameraPosition().bearing);

            MarkerOptions markerOptions = new MarkerOptions();
            //Так мы указываем что маркер не будет собираться под другие маркеры
            markerOptions.clusterGroup(-1);
            markerOptions.position(myPos);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mortar_mine_whizbang));

            if (mineMarker != null) {
                mineMarker.remove();
            }

            mineMarker = map.addMarker(markerOptions);

            // The marker starts at the player and moves linearly to the target over 3 seconds.
            AnimationSettings translateAnimation = new AnimationSettings();
            translateAnimation.duration(3000);
            translateAnimation.interpolator(new LinearInterpolator());
            mineMarker.animatePosition(bombPos, translateAnimation, new Marker.AnimationCallback() {
                @Override
                public void onCancel(Marker marker, Marker.AnimationCallback.CancelReason state) {
                }

                @Override
                public void onFinish(Marker marker) {
                    // In the tutorial the mine explodes where it lands; outside it, nothing
                    // explodes here. The mine is only hidden with alpha 0 and stays on the map
                    // until the next dropMine removes it.
                    if (inTutorial) {
                        explodeAt(mineMarker.getPosition());
                    }
                    if (marker != null) mineMarker.setAlpha(0f);
                }
            });
        } catch (Exception er) {
            Crashlytics.logException(er);
        }
    }

    /**
     * Shows an explosion marker animated for 1000 ms, with sound and vibration lasting the
     * animation, then fades it out over another 1000 ms. canFire is restored only when that fade
     * ends, so a new shot is blocked until about two seconds after impact. Requires map to be set.
     */
    public void explodeAt(LatLng position) {
        Vibrator v = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        MarkerOptions markerOptions = new MarkerOptions().position(position);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.explosion_3));
        final Marker marker = map.addMarker(markerOptions);

        // The impact point as a Location so it can be measured against the tutorial spy with
        // distanceTo.
        Location target = new Location(LocationManager.GPS_PROVIDER);
        target.setLatitude(position.latitude);
        target.setLongitude(position.longitude);

        MarkerEffects.animateIcon(getContext(), marker, R.drawable.explosion_3, 1000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (soundPlayer != null) {
                    soundPlayer.playExplosion();
                }

                if (v != null) v.vibrate(animator.getDuration());
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                MarkerEffects.fadeOut(marker, 1000, new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        canFire = true;

                        // In the tutorial a blast within 50 m of tutorialSpy counts as a catch and
                        // reports 1 to spyObserver; setTutorialSpy must have been called before
                        // this point.
                        if (inTutorial) {
                            Location spy = tutorialSpy.getLocation();
                            if (target.distanceTo(spy) < 50) {
                                Snackbar.make(ShootScreen.this, R.string.spy_cathe_fire, Snackbar.LENGTH_SHORT).show();
                                if (marker != null) marker.remove();
                                if (spyObserver != null) spyObserver.onNext(1);
                                return;
                            }
                        }

                        if (marker != null) marker.remove();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Supplies soundPlayer for dropMine and explodeAt, resets firing and refreshes the radius
     * label from the current radius (1000 m is formatted as 1.0). The dashed guide line is shown
     * only in tutorial mode.
     */
    public void setInTutorial(boolean inTutorial, Activity activity, SoundPlayer soundPlayer) {
        this.inTutorial = inTutorial;
        this.soundPlayer = soundPlayer;
        firing = false;
        radiusText.setText(String.format(Locale.getDefault(), getContext().getString(R.string.radius_format), (float)radius/1000f));

        if (inTutorial) {
            setupTutorial(activity);
            dashLine.setVisibility(VISIBLE);
        } else {
            dashLine.setVisibility(GONE);
        }
    }

    public boolean isFiring() {
        return firing;
    }

    public void removeMine() {
        int mineCount = mineView.getCountMine();
        // Decrements the displayed mine count, never going below 0.
        mineCount--;
        mineCount = mineCount < 0 ? 0 : mineCount;
        mineView.setCount(mineCount);
    }

    public void setCurrentSpy(MarkerOverlay mOld) {

    }

    public void setSpyObserver(Observer<Integer> spyObserver) {
        this.spyObserver = spyObserver;
    }

    public void setDismissObserver(Observer<Integer> dismissObserver) {
        this.dismissObserver = dismissObserver;
    }

    public void setRadiusObserver(Observer<Integer> radiusObserver) {
        this.radiusObserver = radiusObserver;
    }

    public boolean canFireNow() {
        return canFire;
    }

    public void clearMap() {
        // With map null, positionShadow hides the shadow and dropMine does nothing beyond storing
        // the location.
        map = null;
    }

    public void setFireObserver(Observer<Integer> fireObserver) {
        this.fireObserver = fireObserver;
    }

    public void onDismiss() {
        if (dismissObserver != null) dismissObserver.onNext(0);
    }

    public void stopSlider() {
        slider.stop();
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public int getRadius() {
        return radius;
    }

    public void setCanFire(boolean b) {
        // Lets the host release or hold the fire lock that fire sets.
        canFire = b;
    }

    public void setCountMines(int count) {
        mineView.setCount(count);
    }

    public void setTutorialSpy(MarkerOverlay spy) {
        tutorialSpy = spy;
    }

    public void setMyLocation(Location l) {
        myLocation = l;
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    /**
     * Static touch handler with the same DOWN and UP behaviour as the listener in initViews; other
     * actions, including cancel, change nothing but are still consumed.
     */
    static boolean handleTouch(ShootScreen screen, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            screen.firing = true;
            screen.slider.start();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            screen.firing = false;
            screen.slider.stop();
            screen.fire();
        }
        return true;
    }
}
