/*
 * Extends the VK full-user model and on construction keeps the given access token, the given user
 * object and the token's email field as a string.
 */
package com.pelrera.spytricks.account;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.model.VKApiUserFull;

public class VkRequestWrapper extends VKApiUserFull {

    private VKApiUserFull callback;
    private VKAccessToken session;
    private String accessToken;

    public VkRequestWrapper(VKAccessToken session, VKApiUserFull callback) {
        this.session = session;
        this.callback = callback;
        this.accessToken = session.email;
    }
}
