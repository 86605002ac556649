package com.pelrera.spytricks.account;

import com.vk.sdk.a.c.u;
import com.vk.sdk.b_2;

public class VkRequestWrapper extends u {

    private u callback;
    private b_2 session;
    private String accessToken;

    public VkRequestWrapper(b_2 session, u callback) {
        this.session = session;
        this.callback = callback;
        this.accessToken = session.g_3;
    }
}
