package com.solvador.model;

/**
 * A payment choice: its label for the spinner and the key sent to the server.
 */
public class DonateType {

    private String name;

    private String key;

    public String getKey() {
        return key;
    }

    public DonateType(String name, String key) {
        this.name = name;
        this.key = key;
    }

    /**
     * Spinners show the item through toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
