/*
 * Volley POST request that sends an alias and a password as form fields to IngresarUsuarios.php
 * under the given base address, and hands the raw reply to the supplied listeners.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class loginRequest extends StringRequest {
    private Map<String,String> params=new HashMap<>();
    public loginRequest(String url_server, String id_alias, String password,
                        Response.Listener<String> listener, Response.ErrorListener errorListener){
        // The base address is joined directly to the script name, so it needs a trailing slash.
        super(Request.Method.POST, url_server+"IngresarUsuarios.php",listener,errorListener);
        Log.i("XXXXXXXXX",""+url_server);
        params.put("id_alias",id_alias);
        params.put("password",password);
        // Logs only the parameter names, not their values.
        Log.i("XXXXXXXXXXXXXXX",""+params.keySet());
    }


    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
