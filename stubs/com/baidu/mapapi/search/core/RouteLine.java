/*
 * Stand-in for Baidu Map's route base (com.baidu.mapapi.search.core): start, end, length in metres and time
 * in seconds.
 */
package com.baidu.mapapi.search.core;

public class RouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final int distance;
    private final int duration;
    private final String title;

    public RouteLine(RouteNode starting, RouteNode terminal, int distance, int duration, String title) {
        this.starting = starting;
        this.terminal = terminal;
        this.distance = distance;
        this.duration = duration;
        this.title = title;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }
}
