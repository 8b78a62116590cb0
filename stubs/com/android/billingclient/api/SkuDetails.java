// Stand-in for the Play Billing library's SkuDetails: the product JSON in field b;
// a() productId, b() type, c() packageName.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) {
        try {
            b = new JSONObject(json);
        } catch (JSONException e) {
            // Bad JSON throws IllegalArgumentException here; the library's constructor throws
            // JSONException instead.
            throw new IllegalArgumentException(e);
        }
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
