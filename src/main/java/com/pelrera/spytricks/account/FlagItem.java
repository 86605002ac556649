package com.pelrera.spytricks.account;

/** A flag from the shop list: its code and the URL of its image. */
public class FlagItem {
    private final String code;
    private final String imageUrl;

    public FlagItem(String code, String imageUrl) {
        this.code = code;
        this.imageUrl = imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
