/*
 * Built through fromJson, which fills a fresh object field by field from a Gson JsonObject. A key
 * that is absent or JSON null gets a default instead of causing an error.
 */
package com.pelrera.spytricks.account;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One row of the top-players list (result.Top). */
public class TopPlayer {
    private long userId;
    private String name;
    private float rating;
    private double rate;
    private int coins;
    private int gameCount;
    private int winsCount;
    private int ownBetSum;
    private double sidedRate;

    public static TopPlayer fromJson(JsonObject o) {
        TopPlayer player = new TopPlayer();
        player.userId = has(o, "user_id") ? o.get("user_id").getAsLong() : 0;
        player.name = has(o, "name") ? o.get("name").getAsString() : "";
        player.rating = has(o, "rating") ? o.get("rating").getAsFloat() : 0f;
        // This line must stay after the rating line, because a missing rate falls back to the
        // rating just read. So {"rating":4.5} gives rate 4.5, and with neither key both are 0.
        player.rate = has(o, "rate") ? o.get("rate").getAsDouble() : player.rating;
        player.coins = has(o, "coin_count") ? o.get("coin_count").getAsInt() : 0;
        player.gameCount = has(o, "game_count") ? o.get("game_count").getAsInt() : 0;
        player.winsCount = has(o, "wins_count") ? o.get("wins_count").getAsInt() : 0;
        player.ownBetSum = has(o, "own_bet_sum") ? o.get("own_bet_sum").getAsInt() : 0;
        player.sidedRate = has(o, "sided_rate") ? o.get("sided_rate").getAsDouble() : 0;
        return player;
    }

    /**
     * True only for a key that exists and is not JSON null. A present value of the wrong type
     * still throws in the getAs call that follows.
     */
    private static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull();
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxes the primitive field, so it never returns null; the same holds for getCoins.
     */
    public Float getRating() {
        return rating;
    }

    public double getRate() {
        return rate;
    }

    public Integer getCoins() {
        return coins;
    }

    public int getGameCount() {
        return gameCount;
    }

    public int getWinsCount() {
        return winsCount;
    }

    public int getOwnBetSum() {
        return ownBetSum;
    }

    public double getSidedRate() {
        return sidedRate;
    }
}
