/*
 * Immutable row whose getters format the stored values for display: the id and sum as decimal
 * strings and the time through a date pattern.
 */
package com.pelrera.spytricks.account;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One row of the balance history (receipt id, name, user, direction label, time in ms, sum). */
public class Transaction {
    private final int id;
    private final String name;
    private final String user;
    private final String direction;
    private final long timestamp;
    private final int sum;

    public Transaction(int id, String name, String user, String direction, long timestamp, int sum) {
        this.id = id;
        this.name = name;
        this.user = user;
        this.direction = direction;
        this.timestamp = timestamp;
        this.sum = sum;
    }

    /**
     * Uses name unless it is null or empty, and then falls back to user, which may itself be null.
     */
    public String getLogin() {
        return name != null && !name.isEmpty() ? name : user;
    }

    public String getPaymentId() {
        return String.valueOf(id);
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Makes a new formatter on each call, in the device locale and time zone. For example,
     * timestamp 0 in UTC prints 01.01.1970 00:00.
     */
    public String getDate() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getSum() {
        return String.valueOf(sum);
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
