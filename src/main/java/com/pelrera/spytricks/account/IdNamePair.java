/*
 * Holds an integer id and a name, both set once by the constructor and read through two getters.
 */
package com.pelrera.spytricks.account;

public class IdNamePair {
    private int id;
    private String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
