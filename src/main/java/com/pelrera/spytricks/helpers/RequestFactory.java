/*
 * Builds JSON request bodies through fluent setters. Each builder wraps a new JSONObject; every
 * setter puts one key and returns the builder for chaining. build returns that same object, so
 * later setter calls still change it. Static factory methods create a throwaway RequestFactory
 * because the builders are non-static inner classes that need an enclosing instance. Setting a key
 * twice keeps the last value, since JSONObject.put replaces it.
 */
package com.pelrera.spytricks.helpers;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFactory {
    public class MessageRequest extends RequestBuilder{
        @Override
        public JSONObject build() {
            return super.build();
        }

        /**
         * In org.json, putting a null value removes the key, so a null msg leaves "msg" out of the
         * request.
         */
        public MessageRequest setMessage(String msg) throws JSONException {
            params.put("msg", msg);
            return this;
        }



        public MessageRequest setGameId(long gameId) throws JSONException {
            params.put("game_id", gameId);
            return this;
        }
    }

    public class ListRequest extends RequestBuilder{

        /**
         * Example: newListRequest().setGameId(7).setOffset(20).setLimit(10).build() yields
         * {"game_id":7,"offset":20,"limit":10}, with key order not guaranteed.
         */
        public ListRequest setOffset(int offset) throws JSONException {
            params.put("offset", offset);
            return this;
        }

        public ListRequest setGameId(long gameId) throws JSONException {
            params.put("game_id", gameId);
            return this;
        }


        public ListRequest setLimit(int limit) throws JSONException {
            params.put("limit", limit);
            return this;
        }




        @Override
        public JSONObject build() {
            return super.build();
        }
    }

    public class ScoreRequest extends RequestBuilder{
        public ScoreRequest() {
            super();
        }

        /**
         * The amount goes under the key "summ" exactly as spelled here.
         */
        public ScoreRequest setSumm(int summ) throws JSONException {
            params.put("summ", summ);
            return this;
        }


        public ScoreRequest setGameId(long gameId) throws JSONException {
            params.put("game_id", gameId);
            return this;
        }


        @Override
        public JSONObject build() {
            return super.build();
        }
    }

    public class UserRequest extends RequestBuilder{
        public UserRequest() {
            super();
        }

        public UserRequest setGameId(long game_id) throws JSONException {
            params.put("game_id", game_id);
            return this;
        }


        @Override
        public JSONObject build() {
            return super.build();
        }


        public UserRequest setUserId(long user_id) throws JSONException {
            params.put("user_id", user_id);
            return this;
        }
    }

    /**
     * params is package-visible, so subclasses write into it directly, and the constructor gives
     * every builder an empty object.
     */
    private abstract class RequestBuilder{
        JSONObject params;
        RequestBuilder() {
            params = new JSONObject();
        }

        public JSONObject build(){
            return params;
        }
    }

    /**
     * Each call returns a new, independent builder with its own empty JSON object.
     */
    public static MessageRequest newMessageRequest(){
        return new RequestFactory().new MessageRequest();
    }

    public static ListRequest newListRequest(){
        return new RequestFactory().new ListRequest();
    }

    public static UserRequest newUserRequest(){
        return new RequestFactory().new UserRequest();
    }

    public static ScoreRequest newScoreRequest(){
        return new RequestFactory().new ScoreRequest();
    }

}
