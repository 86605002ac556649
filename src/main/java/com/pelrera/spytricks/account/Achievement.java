/*
 * Holds four values that fromJson reads from a Gson JsonObject and offers no setters. Absent or
 * JSON-null keys fall back to 0 or an empty string.
 */
package com.pelrera.spytricks.account;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One entry of the player's progress list (result.Progress): title, stars and progress towards the maximum. */
public class Achievement {
    private String title;
    private int stars;
    private int progress;
    private int maxProgress;

    public Achievement(String title, int stars, int progress, int maxProgress) {
        this.title = title;
        this.stars = stars;
        this.progress = progress;
        this.maxProgress = maxProgress;
    }

    /**
     * Key star fills stars, count fills progress and max fills maxProgress. For example,
     * {"title":"Spy","star":2,"count":3,"max":10} gives 2 stars and progress 3 of 10.
     */
    public static Achievement fromJson(JsonObject o) {
        return new Achievement(getString(o, "title"), getInt(o, "star"), getInt(o, "count"), getInt(o, "max"));
    }

    /**
     * A value that is present but not numeric makes getAsInt throw instead of falling back to 0.
     */
    private static int getInt(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String getString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public String getTitle() {
        return title;
    }

    public int getStars() {
        return stars;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }
}
