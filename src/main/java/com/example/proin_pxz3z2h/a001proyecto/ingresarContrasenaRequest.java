/*
 * Volley POST request that sends the email and the new password as form fields to actualizar.php
 * under the given base address; the caller's listeners receive the raw response text.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ingresarContrasenaRequest extends StringRequest {
    private Map<String,String> params=new HashMap<>();
    public ingresarContrasenaRequest(String url1, String correo, String contrasenaNueva, Response.Listener<String> listener, Response.ErrorListener errorListener){
        // url1 is joined directly to the script name, so it must already end with a slash.
        super(Request.Method.POST, url1+"actualizar.php",listener,errorListener);
        params.put("correo",correo);
        params.put("contrasenaNueva",contrasenaNueva);
    }


    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
