package com.example.proin_pxz3z2h.a001proyecto;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.ServidorPhp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in on a free loopback port for each test and joins the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {
    ServidorPhp servidor;
    String url;

    @Before
    public void iniciarServidor() throws IOException {
        servidor = new ServidorPhp(0);
        url = "http://127.0.0.1:" + servidor.puerto() + "/";
    }

    @After
    public void detenerServidor() {
        servidor.detener();
    }

    /** Runs the main looper, where the replies arrive, until the condition holds. */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 250 && !condicion.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condicion.getAsBoolean());
    }

    static Intent siguiente() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for last, as the system would. */
    static <T extends Activity> T abrir(Class<T> clase) {
        return abrir(clase, siguiente());
    }

    static <T extends Activity> T abrir(Class<T> clase, Intent in) {
        assertEquals(clase.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(clase, in).setup().get();
    }

    /** Starts an activity with extras given as name, value pairs. */
    static <T extends Activity> T iniciar(Class<T> clase, String... extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), clase);
        for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(clase, in).setup().get();
    }
}
