/*
 * A Gson-mapped spy record in which @Expose and @SerializedName bind each field to a snake_case
 * JSON key, so escape_number maps to escapeNumber; it can be filled by Gson or by the constructor,
 * and exposes getters only.
 */
package com.pelrera.spytricks.models.spy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpyRecord {

    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("spy_name")
    private String spyName;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("rate")
    private Integer rate;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("time")
    private Integer time;

    @Expose
    @SerializedName("escape_number")
    private Integer escapeNumber;

    /**
     * userId arrives as an int and is boxed, while the other Integer fields may be null; note that
     * the parameter order puts date and time before rate, which differs from the order in which
     * the fields are declared.
     */
    public SpyRecord(int userId, String name, String spyName, String type, String date, Integer time, Integer rate, Integer escapeNumber) {
        this.userId = userId;
        this.name = name;
        this.spyName = spyName;
        this.type = type;
        this.rate = rate;
        this.date = date;
        this.time = time;
        this.escapeNumber = escapeNumber;
    }

    public String getName() {
        return name;
    }

    public String getSpyName() {
        return spyName;
    }

    public String getType() {
        return type;
    }

    public Integer getRate() {
        return rate;
    }

    public String getDate() {
        return date;
    }

    public Integer getTime() {
        return time;
    }

    public Integer getEscapeNumber() {
        return escapeNumber;
    }

    public Integer getUserId() {
        return userId;
    }

}
