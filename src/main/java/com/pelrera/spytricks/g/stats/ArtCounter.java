/*
 * Holds an art id and a count read from JSON; optInt gives 0 when a key is absent or not numeric.
 */
package com.pelrera.spytricks.g.stats;

import org.json.JSONObject;

public class ArtCounter {

    private int artId;
    private int count;

    public ArtCounter(JSONObject object) {
        this.artId = object.optInt("art_id");
        this.count = object.optInt("count");
    }

    public int getArtId() {
        return artId;
    }

    public int getCount() {
        return count;
    }

}
