package com.example.proin_pxz3z2h.a001proyecto;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs correo and codigo as form fields to validarCodigo.php. The reply body reaches the listener
 * as a String, and a failure reaches errorListener.
 */
public class ingresarCodigoRequest extends StringRequest {

    private Map<String, String> params = new HashMap<>();

    public ingresarCodigoRequest(String url, String correo,String codigo, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // url must already end with a slash, because the script name is appended directly.
        super(Method.POST, url+"validarCodigo.php", listener, errorListener);
        params.put("correo",correo);
        params.put("codigo", codigo);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
