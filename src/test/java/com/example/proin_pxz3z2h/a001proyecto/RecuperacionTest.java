/*
 * Drives the password-recovery screens against the local server that PruebaApp starts for each
 * test. In the main path, login's forgot button opens ingresarCodigo, a matching e-mail and code
 * open ingresarContrasena, and a saved password returns to login. The other tests check the alert
 * shown for empty fields, a wrong code, mismatched or short passwords and an unreachable server.
 * After each click that sends a request, esperar runs the main looper until the asynchronous reply
 * has been handled.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.ServidorPhp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RecuperacionTest extends PruebaApp {

    @Test
    public void codigoCorrectoYNuevaContrasenaVuelvenALogin() throws Exception {
        login l = iniciar(login.class, "url", url);
        l.bttOlvido.performClick();
        ingresarCodigo c = abrir(ingresarCodigo.class);
        c.etCorreo.setText("ana@correo.mx");
        c.etCodigo.setText("4821");
        c.bttValidar.performClick();
        // The next activity is only requested once the reply arrives, so abrir must wait until the
        // screen finishes.
        esperar(() -> c.isFinishing());
        ingresarContrasena n = abrir(ingresarContrasena.class);
        n.et_Contra1.setText("nueva1");
        n.et_Contra2.setText("nueva1");
        n.btnGuardar.performClick();
        esperar(() -> n.isFinishing());
        assertEquals(url, abrir(login.class).url);
        // The server stores contrasenaNueva exactly as received, so this expects the app to
        // upper-case "nueva1" before sending it.
        assertEquals("NUEVA1", servidor.usuarios.get("ANA")[ServidorPhp.PASSWORD]);
    }

    @Test
    public void campoVacioOCodigoMaloAlertan() throws Exception {
        ingresarCodigo c = iniciar(ingresarCodigo.class, "url", url);
        c.bttValidar.performClick();
        assertEquals("Ingrese su correo y el código", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Clearing the latest dialog lets the wait below detect the reply's alert instead of
        // returning at once on the empty-field alert.
        ShadowAlertDialog.reset();
        c.etCorreo.setText("ana@correo.mx");
        c.etCodigo.setText("0000");
        c.bttValidar.performClick();
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Código incorrecto", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(siguiente());

        ShadowAlertDialog.reset();
        // The fields still hold the last e-mail and code, so this click only changes the outcome
        // from a reply to a failed connection.
        servidor.detener();
        c.bttValidar.performClick();
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No se pudo conectar con el servidor", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void contrasenasDistintasOCortasAlertanYNoSeEnvian() throws Exception {
        ingresarContrasena n = iniciar(ingresarContrasena.class, "correo", "ana@correo.mx", "url", url);
        n.et_Contra1.setText("nueva1");
        n.et_Contra2.setText("nueva2");
        n.btnGuardar.performClick();
        // This first alert is kept so the final wait can tell a new dialog from it.
        AlertDialog alerta = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Las contraseñas no coinciden", ((TextView) alerta.findViewById(android.R.id.message)).getText().toString());
        // A null contrasenaNueva is taken as showing that validation stopped before anything was
        // sent.
        assertNull(n.contrasenaNueva);

        n.et_Contra1.setText("abc");
        n.et_Contra2.setText("abc");
        n.btnGuardar.performClick();
        assertEquals("La contraseña debe contener al menos 4 digitos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(n.contrasenaNueva);

        servidor.detener();
        n.et_Contra2.setText("nueva1");
        n.et_Contra1.setText("nueva1");
        n.btnGuardar.performClick();
        // Until the failed request is handled, alerta may still be the latest dialog, so the wait
        // requires a different one.
        esperar(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != alerta);
        TextView texto = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No se pudo conectar con el servidor", texto.getText().toString());
    }
}
