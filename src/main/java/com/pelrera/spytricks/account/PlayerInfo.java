/*
 * Describes a player as the game client sees it: identity, block status, rating, position as text
 * coordinates, the games the player is in, several in-game flags, and the map overlay that draws
 * the player. Two static factories build instances from server data. fromGsonObject reads a Gson
 * tree and throws when a required key is absent, while fromJsonObject reads an org.json object and
 * substitutes defaults for anything missing. Both factories pass the user id as the owner id. The
 * Expose and SerializedName annotations also let Gson map the same keys directly onto the fields.
 */
package com.pelrera.spytricks.account;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerInfo {

    /**
     * Starts as null and is replaced by the constructor, so containsGameId relies on a non-null
     * list having been passed in.
     */
    @Expose
    @SerializedName(value = "games_ids")
    private List<Integer> gameIds = null;
    @Expose
    @SerializedName(value = "blocked")
    private Boolean blocked;
    @Expose
    @SerializedName(value = "blocked_time_end")
    private Integer blockedTimeEnd;
    @Expose
    @SerializedName(value = "deviceId")
    private Integer deviceId;
    @Expose
    @SerializedName(value = "userId")
    private Integer userId;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "rating")
    private Double rating;
    @Expose
    @SerializedName(value = "lat")
    private String lat;
    @Expose
    @SerializedName(value = "lon")
    private String lon;
    @Expose
    @SerializedName(value = "type")
    private String type;

    /**
     * Client-side only: neither factory sets it, so it stays null until setGameView is called.
     */
    private MarkerOverlay gameView;
    private int safeMine;
    private boolean invisible;
    private int mortarGameId;
    private int ownerId;
    /**
     * Only fromGsonObject fills this, using an empty string when number_name is absent;
     * fromJsonObject leaves it null.
     */
    private String numberName;

    /**
     * Stores the references it is given without copying, so later changes to the passed game id
     * list show through getGameIds.
     */
    public PlayerInfo(Boolean blocked, Integer blockedTimeEnd,
                      Integer deviceId, Integer userId, String name,
                      Double rating, List<Integer> gameIds, String lat, String lon, String type,
                      int safeMine, boolean invisible, int mortarGameId, int ownerId) {
        this.blocked = blocked;
        this.blockedTimeEnd = blockedTimeEnd;
        this.deviceId = deviceId;
        this.userId = userId;
        this.name = name;
        this.rating = rating;
        this.gameIds = gameIds;
        this.lat = lat;
        this.lon = lon;
        this.type = type;
        this.safeMine = safeMine;
        this.invisible = invisible;
        this.mortarGameId = mortarGameId;
        this.ownerId = ownerId;
    }

    public static PlayerInfo fromGsonObject(JsonObject o) {
        // Gson's get returns null for an absent key, so each required key here throws when
        // missing, and getAs calls also throw on a JSON null.
        Boolean blocked = o.get("blocked").getAsBoolean();
        Integer blockedTimeEnd = o.get("blocked_time_end").getAsInt();
        Integer deviceId = o.get("deviceId").getAsInt();
        Integer userId = o.get("userId").getAsInt();
        String name = o.get("name").getAsString();
        Double rating = o.get("rating").getAsDouble();
        // Optional keys default to 0, false, 0 and an empty string respectively.
        int safeMine = o.has("safe_mine") ? o.get("safe_mine").getAsInt() : 0;
        boolean invisible = o.has("invisible_mine") && o.get("invisible_mine").getAsBoolean();
        int mortarGameId = o.has("mortar_game_id") ? o.get("mortar_game_id").getAsInt() : 0;
        String numberName = o.has("number_name") ? o.get("number_name").getAsString() : "";

        // games_ids is required and must be an array of integers; [3, 7] gives the list [3, 7].
        JsonArray gameIdsArray = o.get("games_ids").getAsJsonArray();
        List<Integer> gameIds = new ArrayList<>();
        for (int i = 0; i < gameIdsArray.size(); i++) {
            gameIds.add(gameIdsArray.get(i).getAsInt());
        }

        String lat = o.get("lat").getAsString();
        String lon = o.get("lon").getAsString();
        String type = o.get("type").getAsString();

        PlayerInfo playerInfo = new PlayerInfo(blocked,
                blockedTimeEnd, deviceId, userId, name,
                rating, gameIds, lat, lon, type, safeMine, invisible, mortarGameId, userId);
        // Set after construction because the constructor takes no parameter for it.
        playerInfo.setNumberName(numberName);
        return playerInfo;
    }

    public static PlayerInfo fromJsonObject(JSONObject o) {
        // The opt accessors never throw on a missing key: booleans become false, ints 0 and name
        // an empty string, while a missing rating becomes NaN.
        Boolean blocked = o.optBoolean("blocked");
        Integer blockedTimeEnd = o.optInt("blocked_time_end");
        Integer deviceId = o.optInt("deviceId");
        Integer userId = o.optInt("userId");
        String name = o.optString("name", "");
        Double rating = o.optDouble("rating");
        int safeMine = o.optInt("safe_mine");
        boolean invisible = o.optBoolean("invisible_mine");
        int mortarGameId = o.optInt("mortar_game_id");

        // A missing games_ids array yields an empty list rather than null.
        JSONArray gameIdsArray = o.optJSONArray("games_ids");
        if (gameIdsArray == null) {
            gameIdsArray = new JSONArray();
        }

        List<Integer> gameIds = new ArrayList<>();
        for (int i = 0; i < gameIdsArray.length(); i++) {
            gameIds.add(gameIdsArray.optInt(i));
        }

        // Coordinates default to "0" so that toLocation can still parse them, giving latitude and
        // longitude 0.
        String lat = o.optString("lat", "0");
        String lon = o.optString("lon", "0");
        String type = o.optString("type", "");
        return new PlayerInfo(blocked, blockedTimeEnd, deviceId, userId, name,
                rating, gameIds, lat, lon, type, safeMine, invisible, mortarGameId, userId);
    }

    public Integer getUserId() {
        return userId;
    }

    public void setGameView(MarkerOverlay gameView) {
        this.gameView = gameView;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setNumberName(String nn) {
        numberName = nn;
    }

    public void setGameIds(List<Integer> gameIds) {
        this.gameIds = gameIds;
    }

    /**
     * The int is boxed to an Integer, so matching goes by value; with ids [3, 7],
     * containsGameId(7) is true. Throws NullPointerException if the list was set to null.
     */
    public boolean containsGameId(int gameId) {
        return gameIds.contains(gameId);
    }

    /**
     * Unboxes the stored Double, so a null rating throws NullPointerException; fromJsonObject
     * stores NaN rather than null.
     */
    public double getRating() {
        return rating;
    }

    public void setSafeMine(int mSafeMine) {
        safeMine = mSafeMine;
    }

    public List<Integer> getGameIds() {
        return gameIds;
    }

    /**
     * Parses the text coordinates on every call; a non-numeric lat or lon throws
     * NumberFormatException. The provider name "gps" is only a label on the returned Location.
     */
    public Location toLocation() {
        final double l1 = Double.parseDouble(lat);
        final double l2 = Double.parseDouble(lon);

        Location l = new Location("gps");
        l.setLatitude(l1);
        l.setLongitude(l2);
        return l;
    }

    public int getSafeMine() {
        return safeMine;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public MarkerOverlay getGameView() {
        return gameView;
    }

    public String getNumberName() {
        return numberName;
    }

}
