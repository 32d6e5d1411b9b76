/*
 * Stands for the Baidu Map sample's route list adapter (outside code): only the route kinds the callers name.
 */
package com.solvirio.salesman.adapter;

public class RouteLineAdapter {
    public enum Type {
        TRANSIT_ROUTE, DRIVING_ROUTE, WALKING_ROUTE
    }
}
