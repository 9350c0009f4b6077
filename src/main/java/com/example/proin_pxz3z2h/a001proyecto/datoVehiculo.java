/*
 * Binds nine vehicle fields to the alias's row of the vehicle table: three drivers, then make,
 * model, colour, year, serial number and plates. Saving needs only the first driver, so the others
 * may stay empty.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.os.Bundle;

public class datoVehiculo extends formularioDato {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formulario(R.layout.activity_dato_vehiculo, SQLite.TABLE_NAMEve,
                new String[]{SQLite.KEY_CHOF1, SQLite.KEY_CHOF2, SQLite.KEY_CHOF3, SQLite.KEY_MARC, SQLite.KEY_MOD,
                        SQLite.KEY_COLOR, SQLite.KEY_ANO, SQLite.KEY_SERIE, SQLite.KEY_PLACAS},
                R.id.etChoferUno, R.id.etChoferDos, R.id.etChoferTres, R.id.etMarca, R.id.etModelo,
                R.id.etColor, R.id.etAnio, R.id.etNumeroSerie, R.id.etPlacas);
    }
}
