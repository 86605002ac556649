package com.pelrera.spytricks.account;

/** Daily bonus answer: days in a row and the spites added or still missing. */
public class BonusInfo {
    private final int daysSerial;
    private final int spitePlus;
    private final int spiteMinus;

    public BonusInfo(int daysSerial, int spitePlus, int spiteMinus) {
        this.daysSerial = daysSerial;
        this.spitePlus = spitePlus;
        this.spiteMinus = spiteMinus;
    }

    public boolean isSuccess() {
        return spitePlus > 0;
    }

    public int getAmount() {
        return spitePlus;
    }

    public int getTotal() {
        return daysSerial;
    }

    public int getRemaining() {
        return spiteMinus;
    }
}
