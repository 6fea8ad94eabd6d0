// Stands in for the AMap search SDK's reverse-geocode result; the screens only name the type.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
