/*
 * Plain Gson data object without getters: its three fields go in and out through serialization
 * under the names phone, password and uuid.
 */
package com.pelrera.spytricks.account;

import com.google.gson.annotations.SerializedName;

/** Login data saved as JSON by PrefsHelper.saveSettings. */
public class AppSettings {
    @SerializedName("phone")
    private String phone;
    @SerializedName("password")
    private String password;
    @SerializedName("uuid")
    private String uuid;

    public AppSettings(String phone, String password, String uuid) {
        this.phone = phone;
        this.password = password;
        this.uuid = uuid;
    }
}
