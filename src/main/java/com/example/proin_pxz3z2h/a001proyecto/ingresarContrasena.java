/*
 * Lets the user set a new password for the account whose email arrives in the "correo" extra,
 * sending it to the server at the base address from the "url" extra. The save button checks the
 * two entries, stores the accepted value in contrasenaNueva and then calls cambiarContra. That
 * method posts an ingresarContrasenaRequest and, on a true "success" reply, opens login with the
 * same base address and closes this screen. Pressing back asks for confirmation before returning
 * to login.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class ingresarContrasena extends AppCompatActivity {
    EditText  et_Contra1, et_Contra2;
    Button btnGuardar;
    /**
     * Both hold the typed passwords in upper case, so "abcd" and "ABCD" count as equal and the
     * server receives "ABCD".
     */
    String c1, c2;
    String url, correo;
    String contrasenaNueva;
    TextView tvVista;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingresar_contrasena);
        et_Contra1=(EditText) findViewById(R.id.et_contraseña1);
        et_Contra2=(EditText) findViewById(R.id.et_contraseña2);
        btnGuardar=(Button) findViewById(R.id.btn_guardar);
        tvVista=(TextView) findViewById(R.id.tv_vista);
        // correo and url are read once here and reused by cambiarContra and by every route back to
        // login; url is the base address that the request class appends a script name to.
        correo=getIntent().getStringExtra("correo");
        url=getIntent().getStringExtra("url");

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                c1=et_Contra1.getText().toString();
                c1=c1.toUpperCase();
                c2=et_Contra2.getText().toString();
                c2=c2.toUpperCase();

                    // Checks run in order: both empty asks for input; equal and at least 4
                    // characters saves; otherwise a first entry under 4 characters gets the length
                    // message, and anything else counts as a mismatch. For example "abc"/"abc"
                    // gives the length message and "abcd"/"abce" the mismatch message.
                    if (c1.equals("")&&c2.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ingresarContrasena.this);
                        builder.setMessage("Ingrese su nueva contraseña")
                                .setNegativeButton("Reintentar", null)
                                .create()
                                .show();
                    } else{
                        if (c1.equals(c2) && c1.length() >= 4) {
                            // Must be set before cambiarContra runs, because that method reads
                            // this field instead of taking a parameter.
                            contrasenaNueva=c1;
                        cambiarContra();
                    }else{
                            if(c1.length()<4){
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ingresarContrasena.this);
                                builder.setMessage("La contraseña debe contener al menos 4 digitos")
                                        .setNegativeButton("Ok", null)
                                        .create()
                                        .show();
                            }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(ingresarContrasena.this);
                        builder.setMessage("Las contraseñas no coinciden")
                                .setNegativeButton("Reintentar", null)
                                .create()
                                .show();}}
                    }
                    }
        });

    }





    /**
     * Sends the email and the new password; the reply must be a JSON object with a boolean
     * "success". True shows a toast and goes to login, false shows a retry dialog, and a body that
     * is not valid JSON is only logged, leaving the screen as it is.
     */
    private void cambiarContra() {
        Response.Listener<String> response = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject js = new JSONObject(response);
                    boolean success = js.getBoolean("success");
                    if (success) {
                        Toast.makeText(ingresarContrasena.this, "Contraseña Actualizada!!!", Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(ingresarContrasena.this, login.class);
                        in.putExtra("url", url);
                        startActivity(in);
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ingresarContrasena.this);
                        builder.setMessage("Código incorrecto")
                                .setNegativeButton("Reintentar", null)
                                .create()
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Runs on any Volley failure, such as no connection or an error status, and shows a dialog
        // while keeping the typed values so the user can press save again.
        Response.ErrorListener sinServidor = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ingresarContrasena.this);
                builder.setMessage("No se pudo conectar con el servidor")
                        .setNegativeButton("Reintentar", null)
                        .create()
                        .show();
            }
        };

        ingresarContrasenaRequest lr = new ingresarContrasenaRequest(url, correo, contrasenaNueva, response, sinServidor);
        // A new queue is built on each save, so repeated presses each send their own request.
        RequestQueue req = Volley.newRequestQueue(ingresarContrasena.this);
        req.add(lr);
    }


    /**
     * The superclass is not called, so back never closes the screen directly; the user leaves only
     * through the dialog's "Si" button.
     */
    @Override
    public void onBackPressed() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ingresarContrasena.this);
        builder.setMessage(" ¿Seguro que desea cancelar?");
        // The positive button is labelled "No" and only dismisses the dialog; the negative "Si"
        // button returns to login carrying url.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) { }
        });
        builder.setNegativeButton("Si",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent in = new Intent(ingresarContrasena.this, login.class);
                in.putExtra("url", url);
                startActivity(in);
                finish();
            }
        });
        android.app.AlertDialog alerta = builder.create();
        alerta.show();
    }

}
