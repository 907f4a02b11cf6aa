/*
 * Holds one saved location entry (an id, a date string and a location string) behind plain getters
 * and setters, and joins date and location for display.
 */
package com.share.stefandavid.sharelocation.model;

public class History {

    /**
     * Stays 0 until set; entries read back through the DAO carry ids from 1 upward in insertion
     * order.
     */
    private int id;
    private String currentDate;
    private String location;


    public History(){
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id=id;
    }

    public String getCurrentDate(){
        return currentDate;
    }

    public void setCurrentDate(String currentDate){
        this.currentDate=currentDate;
    }

    public String getLocation(){
        return location;
    }

    public void setLocation(String location){
        this.location=location;
    }

    /**
     * The history rows show each entry through this: its date, then its location.
     */
    @Override
    public String toString(){
        // For example, "d1" and "1,2" give "d1 1,2".
        return currentDate+" "+location;
    }
}
