// Stands in for the AMap search SDK's geocoder. The screens only implement its listener and never
// start a search, so the class holds the listener type alone.
package com.amap.api.services.geocoder;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
