// Stand-in for Google Maps' LatLngBounds (not served here): the builder widens a box around the included points.
package com.google.android.gms.maps.model;

public class LatLngBounds {

    public static class Builder {
        private double south = 90, west = 180, north = -90, east = -180;

        /**
         * No antimeridian wrap, unlike Google Maps.
         */
        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }
    }
}
