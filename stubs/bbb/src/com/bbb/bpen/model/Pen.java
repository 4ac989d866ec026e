// Stand-in for the BBB pen SDK's pen (com.bbb.bpen.model.Pen): a pen known by its MAC address.
package com.bbb.bpen.model;

public class Pen {
    private final String address;

    public Pen(String address) {
        this.address = address;
    }

    /** "AA:BB:CC:DD:EE:01" */
    public String getAddress() {
        return address;
    }
}
