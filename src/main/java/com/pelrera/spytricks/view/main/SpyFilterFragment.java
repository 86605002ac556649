/*
 * A filter form for a spy list. Distance and unmasker count are typed freely; rate, radius, money
 * in, money out and unmasker limit are chosen from fixed option lists in a DistancePickerDialog.
 * Each picker field carries a tag whose number picks its option list and its slot in
 * selectedIndexes. That slot holds the position chosen in the "from" field, so the "to" picker
 * offers only larger values and an existing "to" value is re-clamped. fillFields loads saved
 * values from session, and the save button posts all fourteen fields; a success code of 0 makes
 * saveFilter write them back to session and navigates back.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.dialogs.DistancePickerDialog;

import java.util.Map;

public class SpyFilterFragment extends BaseFragment {

    /**
     * The distance and unmasker count pairs stay editable by keyboard. The other ten fields are
     * made non-focusable in onCreateView, so a tap opens a picker instead.
     */
    EditText distanceFrom;
    EditText distanceTo;
    EditText rateFrom;
    EditText rateTo;
    EditText radiusFrom;
    EditText radiusTo;
    EditText moneyInFrom;
    EditText moneyInTo;
    EditText moneyOutFrom;
    EditText moneyOutTo;
    EditText unmaskerLimitFrom;
    EditText unmaskerLimitTo;
    EditText unmaskerCountFrom;
    EditText unmaskerCountTo;

    Button refButton;
    Button saveButton;

    /**
     * Position in these arrays is what selectedIndexes and sliceOptions work with. "-" at index 0
     * means no bound and is written to a field as empty text.
     */
    private Object[] rateOptions = {"-", "0.5", "1", "1.5", "2.0", "2.5", "3.0", "3.5", "4.0", "4.5", "5.0"};
    private Object[] radiusOptions = {"-", "20", "50", "100"};
    private Object[] moneyInOptions = {"-", "20", "50", "100", "200", "500"};
    private Object[] moneyOutOptions ={"-", "20", "50", "100", "200", "500"};
    private Object[] unmaskerLimitOptions = {"-", "5", "15"};
    // Index of the option chosen in each "from" field, by field number from the view tag
    private int[] selectedIndexes = new int[5];

    /**
     * Linear search with equals. Callers treat the -1 "not found" result differently:
     * showOptionPicker falls back to 0, and sliceOptions treats it like 0.
     */
    private int indexOf(String value, Object[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value))
                return i;
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_spy_list_filter, container, false);

        distanceFrom = layout.findViewById(R.id.filter_distance_from_input);
        distanceTo = layout.findViewById(R.id.filter_distance_to_input);

        rateFrom = layout.findViewById(R.id.filter_rate_from_input);
        // With focus disabled the soft keyboard never opens, but clicks still reach onClick, which
        // opens the picker.
        rateFrom.setFocusable(false);
        rateFrom.setFocusableInTouchMode(false);
        rateFrom.setOnClickListener(this);
        // The tag is parsed by showOptionPicker and restoreField, and applyRange finds a "to"
        // field by building "<n>_to" from the same number.
        rateFrom.setTag("0_from");
        rateTo = layout.findViewById(R.id.filter_rate_to_input);
        rateTo.setFocusable(false);
        rateTo.setFocusableInTouchMode(false);
        rateTo.setOnClickListener(this);
        rateTo.setTag("0_to");

        radiusFrom = layout.findViewById(R.id.filter_radius_from_input);
        radiusFrom.setFocusable(false);
        radiusFrom.setFocusableInTouchMode(false);
        radiusFrom.setOnClickListener(this);
        radiusFrom.setTag("1_from");
        radiusTo = layout.findViewById(R.id.filter_radius_to_input);
        radiusTo.setFocusable(false);
        radiusTo.setFocusableInTouchMode(false);
        radiusTo.setOnClickListener(this);
        radiusTo.setTag("1_to");

        moneyInFrom = layout.findViewById(R.id.filter_money_in_from_input);
        moneyInFrom.setFocusable(false);
        moneyInFrom.setFocusableInTouchMode(false);
        moneyInFrom.setOnClickListener(this);
        moneyInFrom.setTag("2_from");
        moneyInTo = layout.findViewById(R.id.filter_money_in_to_input);
        moneyInTo.setFocusable(false);
        moneyInTo.setFocusableInTouchMode(false);
        moneyInTo.setOnClickListener(this);
        moneyInTo.setTag("2_to");

        moneyOutFrom = layout.findViewById(R.id.filter_money_out_from_input);
        moneyOutFrom.setFocusable(false);
        moneyOutFrom.setFocusableInTouchMode(false);
        moneyOutFrom.setOnClickListener(this);
        moneyOutFrom.setTag("3_from");
        moneyOutTo = layout.findViewById(R.id.filter_money_out_to_input);
        moneyOutTo.setFocusable(false);
        moneyOutTo.setFocusableInTouchMode(false);
        moneyOutTo.setOnClickListener(this);
        moneyOutTo.setTag("3_to");

        unmaskerLimitFrom = layout.findViewById(R.id.filter_unmasker_limit_from_input);
        unmaskerLimitFrom.setFocusable(false);
        unmaskerLimitFrom.setFocusableInTouchMode(false);
        unmaskerLimitFrom.setOnClickListener(this);
        unmaskerLimitFrom.setTag("4_from");
        unmaskerLimitTo = layout.findViewById(R.id.filter_unmasker_limit_to_input);
        unmaskerLimitTo.setFocusable(false);
        unmaskerLimitTo.setFocusableInTouchMode(false);
        unmaskerLimitTo.setOnClickListener(this);
        unmaskerLimitTo.setTag("4_to");

        // These two get no tag and no listener, so they never reach showOptionPicker, which
        // requires a tagged field.
        unmaskerCountFrom = layout.findViewById(R.id.filter_unmasker_count_from_input);
        unmaskerCountTo = layout.findViewById(R.id.filter_unmasker_count_to_input);

        refButton = layout.findViewById(R.id.filter_ref_button);
        refButton.setOnClickListener(this);

        saveButton = layout.findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        // Runs last because it writes every field and restoreField relies on the tags set above.
        fillFields();
        return layout;
    }

    /**
     * Stores the "from" choice for field n, then re-clamps the matching "to" field against the new
     * range. v is searched for the "to" field by tag; findViewWithTag looks only at v and its
     * descendants, so v must contain it. With a null v only the index is stored. Example: rate
     * "from" set to "2.0" gives selectedIndexes[0] = 4; a rate "to" of "1" is then outside the
     * slice and gets replaced.
     */
    private void applyRange(View v, int index, int fieldIndex, Object[] array) {
        selectedIndexes[fieldIndex] = index;

        if (v == null)
            return;

        EditText opponent = (EditText) v.findViewWithTag(fieldIndex + "_to");
        // An empty "to" field means no upper bound and is left empty rather than filled in.
        if (TextUtils.isEmpty(opponent.getText().toString()))
            return;

        setFieldOption(opponent, fieldIndex, array);
    }

    /**
     * Builds the picker for one tagged field, preselects its current value, and on confirm writes
     * the choice back. A "from" confirmation also updates the range for its "to" field.
     */
    private void showOptionPicker(final EditText target) {
        AppUtils.hideKeyboard(target);

        // Tag format: "<field number>_from" or "<field number>_to"
        String[] split = ((String) target.getTag()).split("_");
        // The number chooses both the option list in the switch below and the slot of
        // selectedIndexes that sliceOptions reads.
        final int index = Integer.valueOf(split[0]);
        final boolean isTo = split[1].equals("to");

        Object[] items = null;
        String header = "";
        switch (index) {
            case 0:          
                // "From" pickers always get the full list, and "to" pickers get only the values
                // above the current "from" choice.
                items = isTo ? sliceOptions(index, rateOptions) : rateOptions;
                header = getString(R.string.chose_star_for_spy);
                break;
            case 1:
                items = isTo ? sliceOptions(index, radiusOptions) : radiusOptions;
                header = getString(R.string.chose_radius);
                break;
            case 2:
                items = isTo ? sliceOptions(index, moneyInOptions) : moneyInOptions;
                header = getString(R.string.chose_another_bet_for_spy);
                break;
            case 3:
                items = isTo ? sliceOptions(index, moneyOutOptions) : moneyOutOptions;
                header = getString(R.string.chose_bet_for_spy);
                break;
            case 4:
                items = isTo ? sliceOptions(index, unmaskerLimitOptions) : unmaskerLimitOptions;
                header = getString(R.string.chose_limit_unmasker);
                break;
        }

        String value = target.getText().toString();
        // Empty text or a value not in the list preselects index 0, the "-" entry.
        int selectedIndex = indexOf(value, items) != -1 ? indexOf(value, items) : 0;

        final DistancePickerDialog picker = new DistancePickerDialog(getContext(), dialog);
        // items is reassigned in the switch, so it is not effectively final; this final alias lets
        // the anonymous listener capture it.
        final Object[] optionsCopy = items;
        picker.setValues(items);
        picker.setHeader(header);
        picker.setConfirmClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Object inflated = picker.getSelectedValue();
                // Choosing "-" clears the field, so an unset bound is stored and sent as empty
                // text.
                if (inflated.toString().equals("-"))
                    target.setText("");
                else
                    target.setText(inflated.toString());

                // Only "from" choices move the range. Because "from" pickers show the full list,
                // getSelectedIndex is a position in the full array, which is what selectedIndexes
                // must hold.
                if (!isTo)
                    applyRange(getView(), picker.getSelectedIndex(), index, optionsCopy);
            }
        });
        picker.setCancelClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        picker.setSelectedIndex(selectedIndex);
        picker.show();

    }

    /**
     * Keeps target's current value if it is still in the sliced list. Otherwise it takes opts[1],
     * the smallest allowed value, or opts[0] when the slice is only {"-"}, since 1 % 1 is 0.
     * Example: radius "from" "50" (index 2) slices to {"-", "100"}; a "to" of "20" is not found,
     * so it becomes "100". A "from" of "100" slices to {"-"}, which empties the field.
     */
    private void setFieldOption(EditText target, int fieldIndex, Object[] items) {

        Object[] opts = sliceOptions(fieldIndex, items);
        String existing = target.getText().toString();
        if (TextUtils.isEmpty(existing))
            existing = "-";

        int index = indexOf(existing, opts);
        index = index == -1 ? 1 % opts.length : index;
        String txt = opts[index].toString();
        target.setText(txt.equals("-") ? "" : txt);
    }

    /**
     * Replays a saved "from" value into selectedIndexes and re-clamps its "to" partner; "to"
     * fields are ignored. An empty or unknown option gives -1, which sliceOptions treats as no
     * lower bound. The parent view is used as the search root for the "to" field.
     */
    private void restoreField(EditText target, String option, Object[] items) {
        String[] split = ((String) target.getTag()).split("_");
        int index = Integer.valueOf(split[0]);
        boolean isTo = split[1].equals("to");

        if (!isTo) {
            applyRange((View) target.getParent(), indexOf(option, items), index, items);
        }
    }

    // Options for a "to" field: "-" followed by the values above the one chosen in the matching "from" field
    private Object[] sliceOptions(int fieldIndex, Object[] items) {
        // Example with rateOptions and index 3 ("1.5"): newLength is 11 - 3 = 8, and slots 1..7
        // take items[4..10], giving "-", "2.0" … "5.0", strictly above the choice.
        int index = selectedIndexes[fieldIndex];
        // "-" chosen as "from" means no lower bound, so the original array is returned and not a
        // copy.
        if (index == 0)
            return items;

        // The largest value was chosen, so nothing lies above it and only "-" remains.
        if (index == items.length - 1)
            return new Object[]{"-"};

        // -1 (no stored choice) becomes 0, which yields a copy equal to the full list.
        index = index == -1 ? 0 : index;

        int newLength = items.length - index;
        Object[] newArray = new Object[newLength];
        newArray[0] = "-";
        for (int i = 1; i < newLength; i++) {
            newArray[i] = items[index + i];
        }
        return newArray;
    }

    /**
     * Null session values become empty text. The "from" strings are kept in locals so restoreField
     * looks up exactly what was written to the fields.
     */
    private void fillFields() {

        String rate = session.getRatingFrom() == null ? "" : session.getRatingFrom();
        String radius = session.getRadiusFrom() == null ? "" : session.getRadiusFrom();
        String moneyIn = session.getRateFrom() == null ? "" : session.getRateFrom();
        String moneyOut = session.getSidedRateFrom() == null ? "" : session.getSidedRateFrom();
        String limit = session.getMaxUnmaskerCountFrom() == null ? "" : session.getMaxUnmaskerCountFrom();

        distanceFrom.setText(session.getDistanceFrom() == null ? "" : session.getDistanceFrom());
        distanceTo.setText(session.getDistanceTo() == null ? "" : session.getDistanceTo());

        rateFrom.setText(rate);
        rateTo.setText(session.getRatingTo() == null ? "" : session.getRatingTo());

        radiusFrom.setText(radius);
        radiusTo.setText(session.getRadiusTo() == null ? "" : session.getRadiusTo());

        moneyInFrom.setText(moneyIn);
        moneyInTo.setText(session.getRateTo() == null ? "" : session.getRateTo());

        moneyOutFrom.setText(moneyOut);
        moneyOutTo.setText(session.getSidedRateTo() == null ? "" : session.getSidedRateTo());

        unmaskerLimitFrom.setText(limit);
        unmaskerLimitTo.setText(session.getMaxUnmaskerCountTo() == null ? "" : session.getMaxUnmaskerCountTo());

        unmaskerCountFrom.setText(session.getUnmaskerCountFrom() == null ? "" : session.getUnmaskerCountFrom());
        unmaskerCountTo.setText(session.getUnmaskerCountTo() == null ? "" : session.getUnmaskerCountTo());

        // Called after every setText above, because applyRange reads the "to" field's current text
        // to decide whether to re-clamp it.
        restoreField(rateFrom, rate, rateOptions);
        restoreField(radiusFrom, radius, radiusOptions);
        restoreField(moneyInFrom, moneyIn, moneyInOptions);
        restoreField(moneyOutFrom, moneyOut, moneyOutOptions);
        restoreField(unmaskerLimitFrom, limit, unmaskerLimitOptions);
    }

    /**
     * Sends all fourteen fields as text, with empty strings kept as they are. Any exception while
     * building or sending is only printed, and in that case no request is made.
     */
    private void submitFilter() {

        try {
            final String distance_from = distanceFrom.getText().toString();
            final String distance_to = distanceTo.getText().toString();
            String rate_from = rateFrom.getText().toString();
            String rate_to = rateTo.getText().toString();
            String radius_from = radiusFrom.getText().toString();
            String radius_to = radiusTo.getText().toString();
            String money_in_from = moneyInFrom.getText().toString();
            String money_in_to = moneyInTo.getText().toString();
            String money_out_from = moneyOutFrom.getText().toString();
            String money_out_to = moneyOutTo.getText().toString();
            String unmasker_limit_from = unmaskerLimitFrom.getText().toString();
            String unmasker_limit_to = unmaskerLimitTo.getText().toString();
            String unmasker_count_from = unmaskerCountFrom.getText().toString();
            String unmasker_count_to = unmaskerCountTo.getText().toString();

            final Map<String, String> params = networkClient.buildParams(AppConfig.getInstance().getUserFilterPath());

            params.put("distance_from", distance_from);
            params.put("distance_to", distance_to);

            params.put("radius_from", radius_from);
            params.put("radius_to", radius_to);

            // The rate fields fill "rating_*", and the money in and money out fields fill "rate_*"
            // and "sided_rate_*". This matches the session getters read in fillFields.
            params.put("rating_from", rate_from);
            params.put("rating_to", rate_to);

            params.put("rate_from", money_in_from);
            params.put("rate_to", money_in_to);

            params.put("sided_rate_from", money_out_from);
            params.put("sided_rate_to", money_out_to);

            params.put("max_unmaskers_count_from", unmasker_limit_from);
            params.put("max_unmaskers_count_to", unmasker_limit_to);

            params.put("unmaskers_count_from", unmasker_count_from);
            params.put("unmaskers_count_to", unmasker_count_to);
            
            // The outcome arrives in requestCallback; this fragment is also handed to the client.
            networkClient.executeRequest(AppConfig.getInstance().getUserFilterPath(), Request.Method.POST, params, requestCallback, getActivity(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onSuccess acts only on code 0; any other code leaves the form open and unsaved. onFailure
     * and onError show an error dialog whose OK returns back, and if building that dialog throws,
     * they go back directly.
     */
    ApiClient.ApiCallback requestCallback = new ApiClient.ApiCallback() {

        @Override
        public void onSuccess(JsonElement response) {

            // session is updated only after the server accepts the filter, so a rejected filter
            // never replaces the stored one.
            if (response.getAsJsonObject().get("code").getAsInt() == 0) {
                saveFilter();
                Toast.makeText(getContext(), getString(R.string.filter_success), Toast.LENGTH_SHORT).show();
                navigator.canGoBack();

            }
        }

        @Override
        public void onFailure(JsonElement response) {
            try {
                String errorDescription = response.getAsJsonObject().get("error").getAsJsonObject().get("_summary").getAsString();
                // Reads error._summary. A response without that shape throws, which lands in the
                // catch and navigates back without a dialog.
                showOkDialog(getString(R.string.error), errorDescription, ok -> navigator.canGoBack());
            } catch (Exception e) {
                e.printStackTrace();

                navigator.canGoBack();
            }
        }

        @Override
        public void onError(VolleyError error) {
            try {

                showOkDialog(getString(R.string.error), error.getMessage(), ok -> navigator.canGoBack());
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }

    };

    /**
     * Mirrors submitFilter's fields into session. matches("") is true only for an empty string, so
     * empty fields are stored as null, and fillFields later shows null as empty.
     */
    private void saveFilter() {

        String distance_from = distanceFrom.getText().toString();
        session.setDistanceFrom((distance_from.matches("")) ? null : distance_from);
        String distance_to = distanceTo.getText().toString();
        session.setDistanceTo((distance_to.matches("")) ? null : distance_to);

        String rating_from = rateFrom.getText().toString();
        session.setRatingFrom((rating_from.matches("")) ? null : rating_from);
        String rating_to = rateTo.getText().toString();
        session.setRatingTo(rating_to);

        String radius_from = radiusFrom.getText().toString();
        session.setRadiusFrom((radius_from.matches("")) ? null : radius_from);
        String radius_to = radiusTo.getText().toString();
        session.setRadiusTo((radius_to.matches("")) ? null : radius_to);

        String money_in_from = moneyInFrom.getText().toString();
        session.setRateFrom((money_in_from.matches("")) ? null : money_in_from);
        String money_in_to = moneyInTo.getText().toString();
        session.setRateTo((money_in_to.matches("")) ? null : money_in_to);

        String money_out_from = moneyOutFrom.getText().toString();
        session.setSidedRateFrom((money_out_from.matches("")) ? null : money_out_from);
        String money_out_to = moneyOutTo.getText().toString();
        session.setSidedRateTo((money_out_to.matches("")) ? null : money_out_to);

        String unmasker_limit_from = unmaskerLimitFrom.getText().toString();
        session.setMaxUnmaskerCountFrom((unmasker_limit_from.matches("")) ? null : unmasker_limit_from);
        String unmasker_limit_to = unmaskerLimitTo.getText().toString();
        session.setMaxUnmaskerCountTo((unmasker_limit_to.matches("")) ? null : unmasker_limit_to);

        String unmasker_count_from = unmaskerCountFrom.getText().toString();
        session.setUnmaskerCountFrom((unmasker_count_from.matches("")) ? null : unmasker_count_from);

        String unmasker_count_to = unmaskerCountTo.getText().toString();
        session.setUnmaskerCountTo((unmasker_count_to.matches("")) ? null : unmasker_count_to);
    }

    /**
     * dialog.onViewClicked runs for every click. The reference screen is opened with this class's
     * name passed along.
     */
    @Override
    public void onClick(View v) {
        dialog.onViewClicked();
        if (v == refButton)
            navigator.startScreen(ReferenceFragment.class, SpyFilterFragment.class.getName());
        else if (v == saveButton)
            submitFilter();
        

        // Checked separately from the button chain. Only the ten tagged picker fields have this
        // fragment as their listener, so only they get here.
        if (v instanceof EditText) {
            showOptionPicker((EditText) v);
        }

    }

}
