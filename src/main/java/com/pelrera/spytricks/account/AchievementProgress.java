/*
 * Builds an achievement progress entry from a server JSON object whose fields sit under a nested
 * "progress" object, then exposes them through getters. Missing pieces do not throw. An absent
 * "progress" object or "prize" array is replaced by an empty one, so the numbers come out as 0,
 * the title as an empty string and the prize list as empty.
 */
package com.pelrera.spytricks.account;

import com.pelrera.spytricks.g.stats.ArtCounter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AchievementProgress {

    private int star;
    private String title;
    private int count;
    private int maxCount;
    private List<ArtCounter> prizes;
    /**
     * Read from "progress_id" but exposed through no getter in this class.
     */
    private int progressId;

    public AchievementProgress(JSONObject o) {

        JSONObject progress = o.optJSONObject("progress");
        if (progress == null) {
            progress = new JSONObject();
        }

        this.progressId = progress.optInt("progress_id");
        this.star = progress.optInt("star");
        this.title = progress.optString("title", "");
        this.count = progress.optInt("count");
        this.maxCount = progress.optInt("max");

        this.prizes = new ArrayList<>();

        JSONArray prizesArray = progress.optJSONArray("prize");
        if (prizesArray == null) {
            prizesArray = new JSONArray();
        }

        // Each prize element is wrapped in its own ArtCounter in array order, so a two-element
        // "prize" array yields a list of two counters.
        for (int i = 0; i < prizesArray.length(); i++) {
            JSONObject p = prizesArray.optJSONObject(i);
            prizes.add(new ArtCounter(p));
        }
    }

    public int getStar() {
        return star;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<ArtCounter> getPrizes() {
        return prizes;
    }
}
