/*
 * Menu screen that lists five user-data sections. Tapping an entry opens the matching form
 * activity, forwards the alias and server base address received from the caller, and closes this
 * menu.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class listaConfiguracionUsuario extends AppCompatActivity {
    ListView lstConfiguracionUsuario;
    TextView ali;
    String url, alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);
        alias=getIntent().getStringExtra("alias");
        // url and alias are only passed on; this screen makes no request of its own.
        url=getIntent().getStringExtra("url");
        ali=(TextView) findViewById(R.id.tvalias);
        // The header text is set here and replaces whatever the layout holds.
        ali.setText("Configurar información de usuario");
        lstConfiguracionUsuario=(ListView) findViewById(R.id.lstConfiguracionUsuario);

        // Entry order must match the position checks in the click listener: index 0 opens
        // datoAdulto, 1 datoNegocio, 2 datoVehiculo, 3 datoMiBoton and 4 datoBotonRosa.
        final String[] lis={"Adulto Mayor", "Negocio", "Vehículo", "Mi botón", "Botón Rosa"};
        ArrayAdapter<String> adaptador= new ArrayAdapter<String>(listaConfiguracionUsuario.this,
                android.R.layout.simple_list_item_1,lis);
        lstConfiguracionUsuario.setAdapter(adaptador);

        lstConfiguracionUsuario.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i picks the target; each branch passes the same two extras and then
                // finishes, so leaving a form does not return to this list.
                if(i==0){
                    Intent in=new Intent(listaConfiguracionUsuario.this, datoAdulto.class);
                    in.putExtra("alias", alias);
                    in.putExtra("url", url);
                    startActivity(in);
                    finish();
                }
                if(i==1){
                    Intent inn=new Intent(listaConfiguracionUsuario.this, datoNegocio.class);
                    inn.putExtra("alias", alias);
                    inn.putExtra("url", url);
                    startActivity(inn);
                    finish();
                }
                if(i==2){
                    Intent nni=new Intent(listaConfiguracionUsuario.this, datoVehiculo.class);
                    nni.putExtra("alias", alias);
                    nni.putExtra("url", url);
                    startActivity(nni);
                    finish();
                }
                if(i==3){
                    Intent nni=new Intent(listaConfiguracionUsuario.this, datoMiBoton.class);
                    nni.putExtra("alias", alias);
                    nni.putExtra("url", url);
                    startActivity(nni);
                    finish();
                }
                if(i==4){
                    Intent nni=new Intent(listaConfiguracionUsuario.this, datoBotonRosa.class);
                    nni.putExtra("alias", alias);
                    nni.putExtra("url", url);
                    startActivity(nni);
                    finish();
                }
            }
        });
    }
}
