/*
 * Plain data holder for one address, filled by Gson and read through getters.
 */
package com.talrafen.estore.contacts.rest;

/**
 * One address of the shop. The coordinates are boxed: an address without them gets no marker.
 */
public class ContactsAddress {
    private String country;
    private String city;
    private String street;
    private String workingHours;
    /**
     * Null when the server sends no latitude; unboxing null throws NullPointerException, so
     * callers must check it first.
     */
    private Double gpsLat;
    private Double gpsLong;

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public Double getGpsLat() {
        return gpsLat;
    }

    public Double getGpsLong() {
        return gpsLong;
    }
}
