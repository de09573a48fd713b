/*
 * Turns a Directions JSON reply into one flat point list per route. parse walks routes, legs and
 * steps in reply order and hands each step's encoded polyline to decodePoly, which returns
 * absolute lat/lng pairs that parse stores as decimal strings. No state is kept between calls.
 */
package com.garsafen.driver.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Google Directions reply into routes, each a list of points with "lat" and "lng".
 */
public class DirectionsJSONParser {

    /**
     * One list per route, holding the decoded polyline points of all its steps in order.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        // A reply or entry missing any key read below makes the get call throw JSONException and
        // nothing is returned; an empty routes array gives an empty list.
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    for (double[] p : decodePoly(polyline)) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("lat", Double.toString(p[0]));
                        hm.put("lng", Double.toString(p[1]));
                        path.add(hm);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Decodes Google's encoded polyline format into {lat, lng} pairs.
     */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character carries 5 bits after subtracting 63, and 0x20 set means more
                // chunks follow; for example 'A' gives b = 2, a single chunk with result 2.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit is the sign: result 2 gives +1 and result 3 gives ~1 = -2. Values are
            // deltas added to running totals, and the totals start at 0 for each polyline.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Totals count 1e-5 degree, so a total of 1 becomes 0.00001.
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
