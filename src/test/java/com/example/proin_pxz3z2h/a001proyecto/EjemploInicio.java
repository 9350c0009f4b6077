/*
 * Prints the visible texts of the launcher activity and of the screen it starts next, walking each
 * window's view tree depth-first.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host, Robolectric, would: the launcher activity, the splash, then the screen
 * it asks for. README's start command runs it; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class EjemploInicio {

    @Test
    public void iniciar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest, not named, so the run follows whichever
        // activity is declared to start.
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mostrar(Robolectric.buildActivity(Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class), lanzador).setup().get());
        // Five seconds of main-looper time let a start that the first screen posted with a delay
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent siguiente = shadowOf(app).getNextStartedActivity();
        mostrar(Robolectric.buildActivity(Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class), siguiente).setup().get());
    }

    static void mostrar(Activity a) {
        System.out.println("Mostrando: " + a.getClass().getSimpleName());
        textos(a.getWindow().getDecorView());
    }

    static void textos(View v) {
        // isShown skips views that are hidden themselves or sit under a hidden parent.
        if (v instanceof TextView && v.isShown()) {
            TextView t = (TextView) v;
            // An empty text prints its hint in brackets, so empty fields still appear. An absent
            // hint prints as [null].
            System.out.println("  " + (t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i));
        }
    }
}
