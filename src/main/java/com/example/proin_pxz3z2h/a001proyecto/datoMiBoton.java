/*
 * Sends an emergency text to up to five contacts saved in a local SQLite table. Four alert buttons
 * each text a fixed status line plus a maps search link built from the last latitude and
 * longitude, and a fifth button opens contactoMiBoton to register the contacts. onCreate loads the
 * contacts through sql() before any click can happen. Each alert click goes through
 * ContenidoMensaje, which restarts the inner Localizacion listener and then checks the SMS
 * permission, the contact list and the coordinates before calling enviarMensaje once per non-empty
 * number. The coordinates are shared fields written by the listener callbacks, so a click before
 * the first fix arrives shows the retry dialog.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class datoMiBoton extends AppCompatActivity {

    Button  bttLugarSeguro,bttRegistrarContactosMiBoton,bttPolicia,bttPanico,bttAlcohol;
    /**
     * Filled only by sql(), from columns 1 to 5 of the first table row, so it holds zero or five
     * entries; entries may be null or empty, and the send loop skips those.
     */
    ArrayList<String> miscontactos=new ArrayList<String>();

    //-----------------------------------------alias------------------------------------------
    String alias;
    /**
     * Both alias and url come from the launching intent and are passed on unchanged wherever
     * contactoMiBoton is started.
     */
    String url;

    /**
     * Opened and closed inside sql(), so it is no longer usable once onCreate returns.
     */
    private SQLiteDatabase db;

    /**
     * Messages longer than this are split with divideMessage and sent as multipart. With alias
     * "abc" and coordinates 12.5,-7.25, the panic text is 4+3+8+2+48+10 = 75 characters, so it
     * takes the multipart branch.
     */
    int MAX_SMS_MESSAGE_LENGTH = 70;

    //variables--------------------------------------------------------------------------------
    //-----------------------------GPS-------------------------------------------------------
    LocationManager locationManager;
    /**
     * Only one listener is meant to be registered at a time; locationStart unregisters the
     * previous one before replacing it.
     */
    Localizacion Local;
    //-----------------------------ubicaciones-----------------------------------------------
    double latitud,longitud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dato_mi_boton);

        bttLugarSeguro = (Button) findViewById(R.id.bttLugarSeguro);
        bttPolicia = (Button)findViewById(R.id.bttPolicia);
        bttPanico = (Button)findViewById(R.id.bttPanico);
        bttAlcohol = (Button)findViewById(R.id.bttAlcohol);
        bttRegistrarContactosMiBoton = (Button)findViewById(R.id.bttRegistrarContactosMiBoton);

        // Contacts are read once per activity instance, so the list this screen works with is
        // fixed from here on.
        sql();
        alias = getIntent().getStringExtra("alias");
        url = getIntent().getStringExtra("url");

        bttLugarSeguro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The raw double fields are appended as-is; while they are still 0.0,
                // ContenidoMensaje refuses to send and shows the retry dialog instead.
                String mensaje= "Soy "+alias+" Estoy en un lugar seguro " +
                        "  "+"https://www.google.com/maps/search/?api=1&query="+latitud+","+longitud;
                ContenidoMensaje(mensaje);
            }
        });

        bttPolicia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mensaje= "Soy "+alias+" Me agarro la policia " +
                        " "+"https://www.google.com/maps/search/?api=1&query="+latitud+","+longitud;
                ContenidoMensaje(mensaje);

            }
        });

        bttPanico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mensaje= "Soy "+alias+" Pánico "+
                        "  "+"https://www.google.com/maps/search/?api=1&query="+latitud+","+longitud;
                ContenidoMensaje(mensaje);

            }
        });

        bttAlcohol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mensaje= "Soy "+alias+" Me agarro el alcoholimetro " +
                        "  "+"https://www.google.com/maps/search/?api=1&query="+latitud+","+longitud;
                ContenidoMensaje(mensaje);

            }
        });

        bttRegistrarContactosMiBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in =new Intent(datoMiBoton.this,contactoMiBoton.class);
                in.putExtra("alias",alias);
                in.putExtra("url",url);
                startActivity(in);

                // Finishing removes this screen from the back stack, so the contact screen
                // replaces it rather than returning to this instance.
                finish();

            }
        });
    }



    /**
     * Calls locationStart on every click, so fixes start arriving even when this click sends
     * nothing. When SEND_SMS is not yet granted, it only requests the permission (request code
     * 225) and sends nothing; the user has to press the button again.
     */
    private void ContenidoMensaje(String mensaje) {
        locationStart();
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {//codigo para los permisos
            ActivityCompat.requestPermissions(datoMiBoton.this, new String[]{Manifest.permission.SEND_SMS}, 225);
        } else if(miscontactos != null && miscontactos.size() !=0){

            // A coordinate of exactly 0.0 is treated as no fix yet, since both fields start at 0.0
            // and only the listener changes them.
            if(latitud !=0.0 && longitud !=0.0){

                // Each stored number gets its own send, so five valid contacts produce five
                // separate sends and five toasts.
                for(int j=0;j<miscontactos.size();j++){//recoremos el array y enviamos los mensajes
                    if (miscontactos.get(j) != null && !miscontactos.get(j).equals("")) {
                        //Envio de mensaje a contactos
                        enviarMensaje(miscontactos.get(j),mensaje);
                    }
                }

            }else {
                new AlertDialog.Builder(datoMiBoton.this).setMessage("No se encontro su ubicacion, asegúrese que su GPS está activo y en modo alta presición")
                        .setNegativeButton("Reintentar", null).create().show();
            }

        }else{

            // Reached when no contacts were loaded. Unlike the register button, this path starts
            // contactoMiBoton without finishing this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(datoMiBoton.this);
            builder.setMessage(" ¿Desea configurar botón?");
            builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i){
                    //aqui se registran los contactos para mi boton
                    Intent nni = new Intent(datoMiBoton.this,contactoMiBoton.class);
                    nni.putExtra("alias",alias);
                    nni.putExtra("url",url);
                    startActivity(nni);
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });

            AlertDialog alerta = builder.create();
            alerta.show();


        }
    }

    /**
     * No sent or delivery intents are passed, so the toast appears as soon as the message is
     * handed to SmsManager and does not confirm delivery.
     */
    private void enviarMensaje(String numero,String mensaje){

        SmsManager smsManager = SmsManager.getDefault();// Obtenga el administrador de SMS predeterminado
        if (numero.length()>0) {
            if (mensaje.length() > MAX_SMS_MESSAGE_LENGTH) {
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(mensaje);
                smsManager.sendMultipartTextMessage(numero, null, messageList, null, null);
                Toast.makeText(getApplicationContext(), "Mensaje Enviado ", Toast.LENGTH_SHORT).show();
            } else {
                smsManager.sendTextMessage(numero, null, mensaje, null, null);
                Toast.makeText(getApplicationContext(), "Mensaje Enviado ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; Activar opens the system location
     * settings, and Cancelar just closes it.
     */
    private void  AlertNoGps() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Es necesario tener activado el GPS.\n¿Desea activar el sistema GPS?")
                .setTitle("Advertencia!")
                .setCancelable(false)
                .setPositiveButton("Activar", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    //--------------------------------GPS------------------------------------------------------------
    private void locationStart() {
        // Re-fetches the LocationManager on each call, so onDestroy can use it whenever Local has
        // been set.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Unregisters the old listener before creating a new one, so repeated clicks do not stack
        // registrations.
        if (Local != null) locationManager.removeUpdates(Local);
        Local = new Localizacion();
        Local.setMiBoton(this);

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


        // When GPS is off, the warning dialog is shown and the settings screen is also started
        // right away, so the settings screen appears on top of the dialog.
        if (!gpsEnabled) {

            AlertNoGps();
            Intent settingsIntent =

                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);

        }

        // Registration happens only when at least one location permission is held; when neither is
        // held, only FINE is requested and no updates are registered on this call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
        } else {

            // Zero minimum time and distance mean that every fix from both the network and GPS
            // providers reaches the listener.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, Local);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, Local);

        }

    }



    /**
     * Looks up at most one street address for a fix whose coordinates are both non-zero; an
     * IOException from the geocoder is printed and otherwise ignored.
     */
    public void setLocation(Location loc) {


        if (loc.getLatitude() != 0.0 && loc.getLongitude() != 0.0) {

            try {
                Geocoder geocoder =
                        new Geocoder( datoMiBoton.this, Locale.getDefault());
                List<Address> list = geocoder.getFromLocation(
                        loc.getLatitude(), loc.getLongitude(), 1);
                if (!list.isEmpty()) {
                    Address DirCalle = list.get(0);


                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates so the listener no longer writes the fields after the activity is
        // gone.
        if (Local != null) locationManager.removeUpdates(Local);
    }

    /**
     * super.onBackPressed is not called, so Back only closes the screen when the user confirms
     * with Si.
     */
    @Override
    public void onBackPressed() {

            AlertDialog.Builder builder = new AlertDialog.Builder(datoMiBoton.this);
            builder.setMessage(" ¿Seguro que desea salir?");
            builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i){

                    finish();

                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });

            AlertDialog alerta = builder.create();
            alerta.show();

    }

    //---------------------------class Localizacion-------------------------------------------------------

    public class Localizacion implements LocationListener {
        /**
         * Set by locationStart right after construction; onLocationChanged calls setLocation
         * through it, so it must be set before updates are requested.
         */
        datoMiBoton miboton;

        public datoMiBoton getMiBoton() {
            return miboton;
        }
        public void setMiBoton(datoMiBoton miBoton) {
            this.miboton = miBoton;
        }

        @Override
        public void onLocationChanged(Location loc) {
            // Updates the shared fields only for a non-null fix; ContenidoMensaje reads these
            // fields on the next click.
            if (loc != null) {
                latitud  = loc.getLatitude();
                longitud = loc.getLongitude();
            }
            miboton.setLocation(loc);
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Only logs the provider status; nothing else reacts to it.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.d("debug", "LocationProvider.AVAILABLE");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.d("debug", "LocationProvider.OUT_OF_SERVICE");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.d("debug", "LocationProvider.TEMPORARILY_UNAVAILABLE");
                    break;
            }
        }
    }public class MyLocationListener implements LocationListener {
        /**
         * Writes the same outer latitud and longitud fields as Localizacion, then calls
         * setLocation and shows the coordinates in a long toast. The toast uses getMiboton as its
         * context, so setMiboton must be called first.
         */
        datoMiBoton miboton;

        public datoMiBoton getMiboton() {
            return miboton;
        }

        public void setMiboton(datoMiBoton miboton) {
            this.miboton = miboton;
        }

        @Override
        public void onLocationChanged(Location loc) {
            // Este metodo se ejecuta cada vez que el GPS recibe nuevas coordenadas debido a cambios en la latitud y longitud.

            latitud  = loc.getLatitude();
            longitud = loc.getLongitude();
            String Text = "Mi ubicacion actual es: " + "\n latitud = "
                    + loc.getLatitude() + "\n longitud = " + loc.getLongitude();

            setLocation(loc);
            Toast.makeText(getMiboton(), Text, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }/* End of Class MyLocationListener */

    /**
     * Runs one shell ping and returns true only when the process exits with status 0. The call
     * blocks in waitFor until ping ends, and any exception yields false.
     */
    public Boolean isOnlineNet() {

        try {
            Process p = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.es");
            int val = p.waitFor();
            return val == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
    //------------------------------SQLite-----------------------------------------------------------
    private void sql(){
        // Opens the database only to read contacts, then closes it before returning.
        SQLite con_ubicacion = new SQLite(datoMiBoton.this);
        db = con_ubicacion.getWritableDatabase();

        Cursor cursor_c = db.rawQuery("SELECT * FROM "+ con_ubicacion.TABLE_NAMEhi, null);
        // Reads only the first row, with columns 1 to 5 as the five numbers; column 0 and any
        // further rows are ignored.
        if(cursor_c !=null && cursor_c.getCount() > 0) {
            cursor_c.moveToFirst();
            miscontactos.add(cursor_c.getString(1));
            miscontactos.add(cursor_c.getString(2));
            miscontactos.add(cursor_c.getString(3));
            miscontactos.add(cursor_c.getString(4));
            miscontactos.add(cursor_c.getString(5));
        }
        cursor_c.close();
        db.close();
    }

}
