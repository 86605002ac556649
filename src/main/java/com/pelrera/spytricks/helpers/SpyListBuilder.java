/*
 * Turns a response whose `result.Catch` array holds caught ratings into ten `StatusRecord` slots,
 * one per rating from 0.5 to 5.0. Each slot whose rating appears in the array is flagged and given
 * that amount; the rest keep flag false and amount 0. All ten then share one label, formatted from
 * a string resource chosen by whether none, all or only some ratings were caught.
 */
package com.pelrera.spytricks.helpers;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.StatusRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpyListBuilder {
    public static List<StatusRecord> buildSpyList(JsonElement jsonElement, Context context) {
        // Each member access is chained unchecked, so a missing `result` or `Catch`, or one of
        // another JSON type, throws here.
        JsonArray spyList = jsonElement
                .getAsJsonObject()
                .get("result")
                .getAsJsonObject()
                .get("Catch")
                .getAsJsonArray();

        @SuppressWarnings("UnnecessaryLocalVariable")
        List<StatusRecord> result = new ArrayList<>();

        // Ten slots line up with the ten ratings built below, slot i holding rating (i + 1) * 0.5.
        for (int i = 0; i < 10; i++) {
            result.add(new StatusRecord(false, "", 0.0d));
        }

        // Ratings from 0.5 to 5.0 in steps of 0.5, one slot per rating
        List<Double> allRatings = new ArrayList<>();
        {
            double step = 0.5d;
            // Halves are exact in binary, so the sum reaches 5.0 exactly and the list is 0.5, 1.0,
            // ..., 5.0, which `indexOf` can match with `equals`.
            while (step <= 5.0d) {
                allRatings.add(step);
                step += 0.5d;
            }
        }

        List<Double> missingRatings = new ArrayList<>(allRatings);

        String spyWithRatingString = "";

        // For Catch [1.0, 2.5], slots 1 and 4 are flagged, the caught string is "1.0, 2.5" and the
        // missing string lists the other eight.
        for (int i = 0; i < spyList.size(); i++) {
            JsonElement element = spyList.get(i);
            double rating = element.getAsDouble();
            if (i == 0) {
                spyWithRatingString = String.valueOf(rating);
            } else {
                spyWithRatingString += ", " + rating;
            }
            // The double is boxed to `Double`, so the call below is `remove(Object)`, not
            // `remove(int)`. A value outside the ten ratings gives index -1 and `get` throws. A
            // repeated rating leaves `missingRatings` unchanged the second time.
            int rateIndex = allRatings.indexOf(rating);
            missingRatings.remove(rating);
            result.get(rateIndex).setAmount(rating);
            result.get(rateIndex).setFlag(true);
        }

        String missingRatingString = "";
        for (int i = 0; i < missingRatings.size(); i++) {
            Double rating = missingRatings.get(i);
            if (i == 0) {
                missingRatingString = String.valueOf(rating);
            } else {
                missingRatingString += ", " + rating;
            }
        }

        String infoMsg;
        // Nothing caught lists only the missing ratings, every rating caught lists only the caught
        // ones, anything between lists both.
        if (spyList.size() == 0) {
            infoMsg = String.format(Locale.getDefault(),
                    context.getString(R.string.need_spy_with_raiting_mask),
                    missingRatingString);
        } else if (missingRatings.isEmpty()){
            infoMsg = String.format(Locale.getDefault(),
                    context.getString(R.string.catch_spy_with_raiting_mask),
                    spyWithRatingString);
        } else {
            infoMsg = String.format(Locale.getDefault(),
                    context.getString(R.string.need_catch_spy_with_raiting_mask),
                    spyWithRatingString,
                    missingRatingString);
        }

        // Every slot gets the same message, so any one record can supply the summary.
        for (int i = 0; i < 10; i++) {
            result.get(i).setLabel(infoMsg);
        }
        return result;
    }
}
