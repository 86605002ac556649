/*
 * Retrofit service declaring one call: a POST to /game/last-wins with a JSON body, returned as an
 * Observable.
 */
package com.pelrera.spytricks.network;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface SpytricksService {
    @POST("/game/last-wins")
    Observable<Object> getLastWinners(@Body JSONObject params);
}
