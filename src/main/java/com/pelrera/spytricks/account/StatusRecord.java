/*
 * Mutable holder that pairs a boolean flag, a text label and a numeric amount. The constructor
 * sets all three, and each can be replaced later through its setter; no value is checked.
 */
package com.pelrera.spytricks.account;

public class StatusRecord {
    private boolean flag;
    private String label;
    private double amount;

    public StatusRecord(boolean flag, String label, double amount) {
        this.flag = flag;
        this.label = label;
        this.amount = amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getLabel() {
        return label;
    }

    public double getAmount() {
        return amount;
    }
}
