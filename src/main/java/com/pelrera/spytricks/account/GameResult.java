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
        spyNickname = jo.b("spy_nickname").getAsString();
        finderNickname = jo.b("finder_nickname").getAsString();

        // dateend must hold a date, a space, then a time of at least five characters. For example,
        // time "hh:mm:ss" gives endTime "hh:mm". Without a space the next line throws
        // ArrayIndexOutOfBoundsException.
        String[] dateTimeArr = jo.b("dateend").getAsString().split(" ");
        endDate = dateTimeArr[0];
        endTime = dateTimeArr[1].substring(0, 5);

        spyWon = jo.b("spy_wins").h() == 1;
        spyType = jo.b("spy_type").h();
        rewardSum = (int) jo.b("reward_sum").e();
        id = jo.b("id").getAsInt();
        if (!jo.b("avatar").m()) {
            avatar = jo.b("avatar").getAsString();
        }
    }
}
