/*
 * A compound layout that holds four seek bars for game settings: unmask limit, bet, radius and
 * time. One shared listener writes the option text for a bar's position into the label stored in
 * that bar's tag. The getters return raw bar positions, except getTimeGame and
 * getDistancePlaceArt, which map the time position to values. Every bar and label is looked up in
 * the constructor, so the getters depend on the layout having inflated with all of those ids.
 */
package com.pelrera.spytricks.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;

public class GameParametersView extends LinearLayout {
  /**
   * The option arrays are indexed by seek bar position. Each bar's max is set to its array's
   * length minus one, so every position has a label.
   */
  public static String[] unmaskOptions = {"5", "15", " ∞ "};
  public static String[] betOptions = {"20", "50", "100", "200", "500"};
  public static String[] timeOptions = {"15", "30", "60"};
  public static String[] radiusOptions = {"20", "50", "100"};
  /**
   * These defaults are positions, not values. For example, a bet default of 1 shows "50".
   */
  private int unmaskDefault = 1;
  private int betDefault = 1;
  private int timeDefault = 0;
  private int radiusDefault = 2;
  TextView unmaskTitle;
  SeekBar unmaskSeek;
  /**
   * One listener serves all four bars. It tells them apart by reference, which only works once
   * each bar field has been assigned.
   */
  private SeekBar.OnSeekBarChangeListener seekListener;
  TextView unmaskSeekTitle;
  TextView betTitle;
  SeekBar betSeek;
  TextView betSeekTitle;
  TextView radiusTitle;
  SeekBar radiusSeek;
  TextView radiusSeekTitle;
  TextView timeTitle;
  SeekBar timeSeek;
  TextView timeSeekTitle;

  public GameParametersView(Context context) {
    this(context, null);
  }

  public GameParametersView(Context context, AttributeSet params) {
    super(context, params);
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.spy_game_parameters, this, true);

    unmaskTitle = findViewById(R.id.spy_game_options_unmask_title);
    unmaskSeek = findViewById(R.id.spy_game_options_unmask_seek);

    seekListener = new SeekBar.OnSeekBarChangeListener() {

      @Override
      public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // The tag must hold the bar's label TextView before any progress change reaches this line,
        // otherwise the cast gives null and setText fails.
        TextView view = (TextView) seekBar.getTag();
        // The label is chosen by which bar fired. For example, betSeek at position 2 shows
        // betOptions[2], which is "100". An unmatched bar would set null text.
        view.setText(seekBar == unmaskSeek ? unmaskOptions[value] :
            seekBar == betSeek ? betOptions[value] :
                seekBar == radiusSeek ? radiusOptions[value] :
                    seekBar == timeSeek ? timeOptions[value] : null);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    };

    unmaskSeek.setOnSeekBarChangeListener(seekListener);
    unmaskSeekTitle = findViewById(R.id.spy_game_options_unmask_seek_title);
    // setProgress only notifies the listener when the position changes. So if a bar already sits
    // at its default, this first setText is the only text its label gets. The time bar, with
    // default 0, depends on this.
    unmaskSeekTitle.setText(unmaskOptions[0]);
    unmaskSeek.setTag(unmaskSeekTitle);
    // A max of 2 gives positions 0 to 2, matching the three unmask options.
    unmaskSeek.setMax(2);
    // The tag is set just before this line, so the listener can already find the label when this
    // call moves the bar.
    unmaskSeek.setProgress(unmaskDefault);

    betTitle = findViewById(R.id.spy_game_options_bet_title);


    betSeek = findViewById(R.id.spy_game_options_bet_seek);
    betSeek.setOnSeekBarChangeListener(seekListener);
    betSeekTitle = findViewById(R.id.spy_game_options_bet_seek_title);
    betSeekTitle.setText(betOptions[0]);

    betSeek.setTag(betSeekTitle);
    // A max of 4 gives positions 0 to 4, matching the five bet options.
    betSeek.setMax(4);
    betSeek.setProgress(betDefault);

    radiusTitle = findViewById(R.id.spy_game_options_radius_title);


    radiusSeek = findViewById(R.id.spy_game_options_radius_seek);
    radiusSeek.setOnSeekBarChangeListener(seekListener);
    // The label is looked up by this id exactly as it is spelled in the layout resources.
    radiusSeekTitle = findViewById(R.id.spy_game_options_raidus_seek_title);
    radiusSeekTitle.setText(radiusOptions[0]);

    radiusSeek.setTag(radiusSeekTitle);
    radiusSeek.setMax(2);
    radiusSeek.setProgress(radiusDefault);

    timeTitle = findViewById(R.id.spy_game_options_time_title);


    timeSeek = findViewById(R.id.spy_game_options_time_seek);
    timeSeek.setOnSeekBarChangeListener(seekListener);
    timeSeekTitle = findViewById(R.id.spy_game_options_time_seek_title);
    timeSeekTitle.setText(timeOptions[0]);

    timeSeek.setTag(timeSeekTitle);
    timeSeek.setMax(2);
    timeSeek.setProgress(timeDefault);
  }

  /**
   * Returns the position, not the amount. Callers map it through betOptions, for example position
   * 3 to "200".
   */
  public int getBet() {
    return betSeek.getProgress();
  }

  /**
   * Maps the time bar's position to a distance: 0 gives 1000, 1 gives 750 and 2 gives 500. Any
   * other position also gives 1000.
   */
  public int getDistancePlaceArt() {
    switch (timeSeek.getProgress()) {
      case 0: {
        return 1000;
      }
      case 1: {
        return 750;
      }
      case 2: {
        return 500;
      }
      default: {
        return 1000;
      }
    }
  }

  public int getRadius() {
    return radiusSeek.getProgress();
  }

  /**
   * AppConstants.timeValues is indexed by the same position, so it needs an entry for each of
   * positions 0 to 2.
   */
  public long getTimeGame() {
    return AppConstants.timeValues[getTimeIndex()];
  }

  public int getTimeIndex() {
    return timeSeek.getProgress();
  }

  /**
   * Returns the position. Position 2 is the one labelled " ∞ ".
   */
  public int getUnmaskLimit() {
    return unmaskSeek.getProgress();
  }

}
