/*
 * Exercises login against the PHP server from the shared test base. The cases are a good sign-in,
 * the empty-field, wrong-password and offline alerts, and a second user reusing the stored row.
 * ingresar accepts the terms in popTerminos and feeds that screen's result code back to login by
 * hand.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.ServidorPhp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends PruebaApp {

    /** Types the alias and password, presses Ingresar and accepts the terms in popTerminos. */
    login ingresar(String alias, String password) {
        login l = iniciar(login.class, "url", url);
        l.etAlias.setText(alias);
        l.etPassword.setText(password);
        l.bttIngresar.performClick();
        // This is the intent login sent with startActivityForResult; receiveResult must be given
        // the same one.
        Intent terminos = siguiente();
        popTerminos p = abrir(popTerminos.class, terminos);
        p.chAceptar.setChecked(true);
        p.bttAceptarTerminos.performClick();
        // Delivers popTerminos' result code to login.onActivityResult, which then sends the
        // request.
        shadowOf(l).receiveResult(terminos, shadowOf(p).getResultCode(), null);
        return l;
    }

    static Cursor filaLogin() {
        // The columns are read by index below: 1 user, 2 password, 3 registration date, 4 MAC.
        Cursor c = new SQLite(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT * FROM login", null);
        c.moveToFirst();
        return c;
    }

    @Test
    public void buenLoginGuardaFilaPrefsYMacYAbreLaLista() throws Exception {
        login l = ingresar("ANA", "ana123");
        esperar(() -> l.isFinishing());
        listaConfiguracionUsuario lista = abrir(listaConfiguracionUsuario.class);
        assertEquals("ANA", lista.alias);
        assertEquals(url, lista.url);
        Cursor c = filaLogin();
        assertEquals(1, c.getCount());
        assertEquals("ANA", c.getString(1));
        // login upper-cases the password, so "ana123" is stored as "ANA123".
        assertEquals("ANA123", c.getString(2));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), c.getString(3));
        assertEquals(inicio.getMacAddr(), c.getString(4));
        assertEquals("ANA123", l.prefs.getString("password", null));
        assertEquals("ANA", l.prefs.getString("id_alias", null));
        // The address update goes out without login waiting for it, so the test polls the server
        // until it records this device's address.
        esperar(() -> servidor.usuarios.get("ANA")[ServidorPhp.MAC].equals(inicio.getMacAddr()));
    }

    @Test
    public void campoVacioOContrasenaMalaAlertanYNoAbrenNada() throws Exception {
        login l = iniciar(login.class, "url", url);
        l.bttIngresar.performClick();
        assertEquals("Ingrese su usuario y contraseña", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(siguiente());

        ShadowAlertDialog.reset();
        login mala = ingresar("ANA", "otra");
        // The reply arrives asynchronously, so the test waits for a dialog before reading its
        // message.
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Usuario o contraseña incorrectos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(siguiente());
        assertFalse(mala.isFinishing());
        assertEquals(0, filaLogin().getCount());

        ShadowAlertDialog.reset();
        // With the server stopped, the error listener must give the offline message.
        servidor.detener();
        ingresar("ANA", "ana123");
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No se pudo conectar con el servidor", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void otroLoginConservaLaFechaDeRegistro() throws Exception {
        InicioTest.guardarLogin(10);
        // The date of a row written 10 days ago, which the next login must keep.
        String fecha = filaLogin().getString(3);
        login l = ingresar("LUIS", "luis456");
        esperar(() -> l.isFinishing());
        Cursor c = filaLogin();
        assertEquals(1, c.getCount());
        // Still one row, now holding the new user.
        assertEquals("LUIS", c.getString(1));
        assertEquals(fecha, c.getString(3));
    }
}
