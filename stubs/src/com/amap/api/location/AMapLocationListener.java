// Stands in for the AMap location SDK's listener (no registry here serves that SDK).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
