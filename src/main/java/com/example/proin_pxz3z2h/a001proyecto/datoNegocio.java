/*
 * Binds five business fields to the alias's row of the business table; only the first, the name,
 * is required, and each id pairs with the column at its position.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.os.Bundle;

public class datoNegocio extends formularioDato {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formulario(R.layout.activity_dato_negocio, SQLite.TABLE_NAMEne,
                new String[]{SQLite.KEY_NOMBRE, SQLite.KEY_ENCAR, SQLite.KEY_DIREne, SQLite.KEY_GEOREFERENCIA, SQLite.KEY_REFE},
                R.id.etNombre, R.id.etEncargado, R.id.etDireccion, R.id.etGeoreferencia, R.id.etReferencias);
    }
}
