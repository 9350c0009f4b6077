/*
 * Volley POST that sends id_alias and mac_address as form fields to cambiarMac.php and passes the
 * reply body to the listener as a String.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class cambiarMacRequest extends StringRequest {
    private Map<String, String> params = new HashMap<>();

    public cambiarMacRequest(String url_server, String id_alias, String mac_address, Response.Listener<String> listener) {
        // The script name is appended directly, so url_server must end in a slash.
        super(Method.POST, url_server+"cambiarMac.php", listener, null);

        Log.i("XXXXXXXXX", url_server+"");
        params.put("id_alias", id_alias);
        params.put("mac_address", mac_address);

        Log.e("macRequest", params+"");



    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
