/*
 * Maps one finished-game record from a Gson tree into public fields. Every key must be present and
 * non-null, or parsing throws; the only exception is avatar, which may be JSON null.
 */
package com.pelrera.spytricks.account;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Model GameResult contains information about game result
 */
public class GameResult {

    public String spyNickname;
    public String finderNickname;
    public String endDate;
    public String endTime;
    public boolean spyWon;
    public short spyType;
    public int rewardSum;
    public int id;
    public String avatar;

    public GameResult(JsonElement jsonElement) {
        JsonObject jo = jsonElement.getAsJsonObject();
        spyNickname = jo.get("spy_nickname").getAsString();
        finderNickname = jo.get("finder_nickname").getAsString();

        // dateend must hold a date and a time separated by a space; a time part of "13:45:10"
        // gives endTime "13:45", while a value with no space throws.
        String[] dateTimeArr = jo.get("dateend").getAsString().split(" ");
        endDate = dateTimeArr[0];
        endTime = dateTimeArr[1].substring(0, 5);

        spyWon = jo.get("spy_wins").getAsShort() == 1;
        spyType = jo.get("spy_type").getAsShort();
        // The cast truncates toward zero, so a reward of 12.9 becomes 12.
        rewardSum = (int) jo.get("reward_sum").getAsFloat();
        id = jo.get("id").getAsInt();
        // A JSON null avatar leaves the field null.
        if (!jo.get("avatar").isJsonNull()) {
            avatar = jo.get("avatar").getAsString();
        }
    }
}
