/*
 * Stand-in for Baidu Map's driving route (com.baidu.mapapi.search.route): its steps, each a run of points.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine extends RouteLine {

    public static class DrivingStep {
        private final List<LatLng> wayPoints;
        private final int distance;
        private final String instructions;

        public DrivingStep(List<LatLng> wayPoints, int distance, String instructions) {
            this.wayPoints = wayPoints;
            this.distance = distance;
            this.instructions = instructions;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public int getDistance() {
            return distance;
        }

        public String getInstructions() {
            return instructions;
        }
    }

    private final List<DrivingStep> steps;

    public DrivingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration, String title,
                            List<DrivingStep> steps) {
        super(starting, terminal, distance, duration, title);
        this.steps = steps;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }
}
