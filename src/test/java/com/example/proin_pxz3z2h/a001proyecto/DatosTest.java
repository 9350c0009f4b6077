/*
 * Drives each data screen end to end. It opens the screen from the settings list, fills the fields
 * and saves, then reopens it to check the values were read back. It saves once more and checks
 * that the table still holds one row. Other cases check that a database upgrade empties both
 * vehicle tables, and that incomplete forms show the alert and write nothing.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.content.ContentValues;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DatosTest extends PruebaApp {

    /**
     * Counts rows through a new helper on the test application, separately from any open screen.
     */
    static long filas(String tabla) {
        return android.database.DatabaseUtils.queryNumEntries(
                new SQLite(RuntimeEnvironment.getApplication()).getReadableDatabase(), tabla);
    }

    /** Opens the item of the settings list, saves the values, reopens it and saves again. */
    <T extends formularioDato> void guardarYVolverAVer(int item, Class<T> clase, String... valores) {
        listaConfiguracionUsuario lista = iniciar(listaConfiguracionUsuario.class, "alias", "ANA", "url", url);
        // The list position picks the screen: 0 adult, 1 business, 2 vehicle, 4 pink button.
        lista.lstConfiguracionUsuario.performItemClick(null, item, item);
        T f = abrir(clase);
        for (int i = 0; i < valores.length; i++) f.campos[i].setText(valores[i]);
        f.findViewById(R.id.bttGuardar).performClick();
        assertEquals("Datos guardados", ShadowToast.getTextOfLatestToast());

        abrir(listaConfiguracionUsuario.class).lstConfiguracionUsuario.performItemClick(null, item, item);
        T otra = abrir(clase);
        for (int i = 0; i < valores.length; i++) assertEquals(valores[i], otra.campos[i].getText().toString());
        otra.findViewById(R.id.bttGuardar).performClick();
        // The second save must replace the alias's row, not add another.
        assertEquals(1, filas(otra.tabla));
        // After saving, the form has opened the list again and passed url along.
        assertEquals(url, abrir(listaConfiguracionUsuario.class).url);
    }

    @Test
    public void adultoMayor() {
        guardarYVolverAVer(0, datoAdulto.class, "Rosa Pérez", "Diabetes", "Penicilina");
    }

    @Test
    public void negocio() {
        guardarYVolverAVer(1, datoNegocio.class, "Abarrotes Rosa", "Juan", "Av. Juárez 10", "19.43,-99.13", "Frente al parque");
    }

    @Test
    public void vehiculo() {
        // The empty third driver shows that only the first field is required.
        guardarYVolverAVer(2, datoVehiculo.class, "Juan", "Pedro", "", "Nissan", "Tsuru", "Blanco", "2010", "3N1EB31S", "ABC-123");

        // a new database version erases the vehicle contacts as well
        SQLite s = new SQLite(RuntimeEnvironment.getApplication());
        ContentValues fila = new ContentValues();
        fila.put(SQLite.CAMPO_IDv, "ANA");
        s.getWritableDatabase().insert("contactoVehiculo", null, fila);
        // onUpgrade is called directly, from version 23 to 24, on a database holding one contact
        // row.
        s.onUpgrade(s.getWritableDatabase(), 23, 24);
        assertEquals(0, filas("contactoVehiculo"));
        assertEquals(0, filas(SQLite.TABLE_NAMEve));
    }

    @Test
    public void botonRosa() {
        guardarYVolverAVer(4, datoBotonRosa.class, "Lunar en la mejilla");
    }

    @Test
    public void formularioIncompletoAlertaYNoGuarda() {
        datoNegocio f = iniciar(datoNegocio.class, "alias", "ANA", "url", url);
        // Only the second field is filled; the first, which the default check reads, stays empty.
        f.campos[1].setText("Juan");
        f.findViewById(R.id.bttGuardar).performClick();
        assertEquals("Complete los datos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, filas(SQLite.TABLE_NAMEne));
        // No screen was started, and the form stays open.
        assertNull(siguiente());
        assertFalse(f.isFinishing());

        ShadowAlertDialog.reset();
        contactoMiBoton c = iniciar(contactoMiBoton.class, "alias", "ANA", "url", url);
        // All five numbers are empty, the one case contactoMiBoton refuses.
        c.findViewById(R.id.bttGuardar).performClick();
        assertEquals("Complete los datos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, filas(SQLite.TABLE_NAMEhi));
    }
}
