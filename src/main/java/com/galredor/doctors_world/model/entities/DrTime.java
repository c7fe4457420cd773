package com.galredor.doctors_world.model.entities;

/**
 * Plain holder for one working day of a workplace: the day's name and its from and to times, kept
 * as the text given (any of them may be null).
 */
public class DrTime {
    private String day;
    private String from;
    private String to;

    /**
     * Nothing is checked or trimmed; the getters return exactly what was passed, nulls included.
     */
    public DrTime(String day, String from, String to) {
        this.day = day;
        this.from = from;
        this.to = to;
    }

    public String getDay() {
        return day;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
