/*
 * Opens the app's local database through SQLiteOpenHelper and names its tables and columns for
 * code elsewhere. onCreate builds ten tables whose columns are all TEXT, with no primary key or
 * constraint, so duplicate or missing IDs are stored as given. Four contact tables hold ID,
 * mensaje and five contact columns, ContactoMiBoton holds ID and the five contacts only, and the
 * rest are four Dato tables and login. The helper calls onCreate for a new file and onUpgrade when
 * DATABASE_VERSION rises, and that upgrade rebuilds every table empty.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Callers build raw SQL from these public constants, as datoMiBoton.sql does. Changing a value
 * therefore changes their queries, while tables already on a device keep their old names until an
 * upgrade rebuilds them.
 */
public class SQLite extends SQLiteOpenHelper {

    //nombre , version de la DB
    private static final String DATABASE_NAME = "mxnpivqh_app_alertas";
    /**
     * Raising this makes devices with an older file run onUpgrade, which deletes every row. A
     * value below the stored version makes opening fail in the helper's default downgrade.
     */
    private static final int DATABASE_VERSION = 23;

    //-------------------------------------NOMBRE de tablas-------------------------------------------
    public static final String TABLE_NAME = "ContactoAdulto";
    public static final String TABLE_NAMEad = "DatoAdulto";

    public static final String TABLE_NAMEn = "ContactoNegocio";
    public static final String TABLE_NAMEne = "DatoNegocio";

    public static final String TABLE_NAMEv = "ContactoVehiculo";
    public static final String TABLE_NAMEve = "DatoVehiculo";

    /**
     * onCreate creates no table with this name; only onUpgrade uses it, and there DROP TABLE IF
     * EXISTS tolerates its absence.
     */
    public static final String TABLE_NAMEh = "hijos";
    public static final String TABLE_NAMEhi = "ContactoMiBoton";

    public static final String TABLE_NAMEr = "ContactoBotonRosa";
    public static final String TABLE_NAMErr = "DatoBotonRosa";

    public static final String TABLE_NAMEL = "login";
    //------------------------------------------------------------------------------------------------

    //-------------------------------------CAMPOS de tabla contacto-----------------------------------
    public static final String CAMPO_ID = "ID";
    /**
     * Each of these ID constants holds "ID", so every table but login names its first column ID
     * and these aliases are interchangeable.
     */
    public static final String CAMPO_IDn = "ID";
    public static final String CAMPO_IDv = "ID";
    public static final String CAMPO_IDad = "ID";
    public static final String CAMPO_TEXTO = "mensaje";
    public static final String CAMPO_TEXTOn = "mensaje";
    public static final String CAMPO_TEXTOv = "mensaje";
    public static final String CAMPO_IDh = "ID";
    public static final String CAMPO_IDne = "ID";
    public static final String CAMPO_IDve = "ID";
    public static final String CAMPO_IDr = "ID";
    public static final String CAMPO_TEXTOr = "mensaje";
    public static final String CAMPO_IDrr = "ID";
    public static final String CAMPO_IDhi = "ID";
    /**
     * login alone uses IDlogin as its first column.
     */
    public static final String CAMPO_IDL = "IDlogin";

    //-------------------------------------CAMPOS de tabla detalle Adulto---------------------------

    public static final String KEY_NUM1 = "contactoUno";
    public static final String KEY_NUM2 = "contactoDos";
    public static final String KEY_NUM3 = "contactoTres";
    public static final String KEY_NUM4 = "contactoCuatro";
    public static final String KEY_NUM5 = "contactoCinco";
    //----------- Campo ID adulto ya existente
    public static final String KEY_NOMBREad = "nombre";
    public static final String KEY_ENFER = "enfermedades";
    public static final String KEY_ALERGIAS = "alergias";


    //-------------------------------------CAMPOS de tabla detalle Negocio---------------------------
    public static final String KEY_NOMBREh = "nombre";
    public static final String KEY_NOMBRErr = "senaParticular";
    public static final String KEY_NOMBRE = "nombre";
    public static final String KEY_DIREne = "direccion";
    public static final String KEY_REFE = "referencias";

    /**
     * DatoVehiculo stores these after its ID, all as TEXT, so anio and numeroSerie compare as
     * strings, not numbers.
     */
    public static final String KEY_CHOF1 = "choferUno";
    public static final String KEY_CHOF2 = "choferDos";
    public static final String KEY_CHOF3 = "choferTres";
    public static final String KEY_MARC = "marca";
    public static final String KEY_MOD = "modelo";
    public static final String KEY_COLOR = "color";
    public static final String KEY_ANO = "anio";
    public static final String KEY_SERIE = "numeroSerie";
    public static final String KEY_PLACAS = "placas";

    /**
     * The n, v, h and r groups repeat the same five column names, contactoUno to contactoCinco,
     * for the other contact tables.
     */
    public static final String KEY_NUM1n = "contactoUno";
    public static final String KEY_NUM2n = "contactoDos";
    public static final String KEY_NUM3n = "contactoTres";
    public static final String KEY_NUM4n = "contactoCuatro";
    public static final String KEY_NUM5n = "contactoCinco";

    public static final String KEY_NUM1v = "contactoUno";
    public static final String KEY_NUM2v = "contactoDos";
    public static final String KEY_NUM3v = "contactoTres";
    public static final String KEY_NUM4v = "contactoCuatro";
    public static final String KEY_NUM5v = "contactoCinco";

    public static final String KEY_NUM1h = "contactoUno";
    public static final String KEY_NUM2h = "contactoDos";
    public static final String KEY_NUM3h = "contactoTres";
    public static final String KEY_NUM4h = "contactoCuatro";
    public static final String KEY_NUM5h = "contactoCinco";

    public static final String KEY_NUM1r = "contactoUno";
    public static final String KEY_NUM2r = "contactoDos";
    public static final String KEY_NUM3r = "contactoTres";
    public static final String KEY_NUM4r = "contactoCuatro";
    public static final String KEY_NUM5r = "contactoCinco";

    /**
     * login columns follow IDlogin in this order. fecha_registro is TEXT, so no date format is
     * enforced.
     */
    public static final String KEY_USUARIO = "usuario";
    public static final String KEY_CONTRASEÑA = "contrasena";
    public static final String KEY_FECHAREG = "fecha_registro";
    public static final String KEY_MACADDRESS = "mac_address";

    /**
     * Both belong to DatoNegocio, where the order is ID, nombre, encargado, direccion,
     * georeferencia, referencias.
     */
    public static final String KEY_ENCAR = "encargado";
    public static final String KEY_GEOREFERENCIA = "georeferencia";

    private Context mContext;

    /**
     * The null CursorFactory selects default cursors. The file is opened lazily, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public SQLite(Context contexto) {
        super(contexto, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file is new. Every statement uses IF NOT EXISTS, so onUpgrade can
     * call it repeatedly and each call recreates only the tables missing at that moment.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //-------------------crear tabla ContactoAdulto---------
        String querya = "CREATE TABLE IF NOT EXISTS contactoAdulto ( " + CAMPO_ID + " TEXT, " + CAMPO_TEXTO + " TEXT, " + KEY_NUM1 + " TEXT," +
                KEY_NUM2 + " TEXT," + KEY_NUM3 + " TEXT," + KEY_NUM4 + " TEXT, " + KEY_NUM5 + " TEXT )";
        // Column order fixes cursor indexes: ID 0, mensaje 1, contactoUno to contactoCinco 2 to 6.
        // The three other tables with mensaje share this layout.
        db.execSQL(querya);
        //-----------------crear tabla ContactoNegocio-----------
        String queryn = "CREATE TABLE IF NOT EXISTS contactoNegocio ( " + CAMPO_IDn + " TEXT, " + CAMPO_TEXTOn + " TEXT, " + KEY_NUM1n + " TEXT," +
                KEY_NUM2n + " TEXT," + KEY_NUM3n + " TEXT," + KEY_NUM4n + " TEXT, " + KEY_NUM5n + " TEXT )";
        db.execSQL(queryn);
        //-----------------crear tabla ContactoVehiculo------------
        String queryy = "CREATE TABLE IF NOT EXISTS contactoVehiculo ( " + CAMPO_IDv + " TEXT, " + CAMPO_TEXTOv + " TEXT, " + KEY_NUM1v + " TEXT," +
                KEY_NUM2v + " TEXT," + KEY_NUM3v + " TEXT," + KEY_NUM4v + " TEXT, " + KEY_NUM5v + " TEXT )";
        db.execSQL(queryy);

        //-------------------crear tabla DatoAdulto---------
        String queryad = "CREATE TABLE IF NOT EXISTS " + TABLE_NAMEad + " ( " + CAMPO_IDad + " TEXT, " + KEY_NOMBREad + " " + "TEXT," + KEY_ENFER + " TEXT," +
                KEY_ALERGIAS + " TEXT )";
        db.execSQL(queryad);
        //-----------------crear tabla DatoNegocio-----------
        String queryne = "CREATE TABLE IF NOT EXISTS " + TABLE_NAMEne + " ( " + CAMPO_IDne + " TEXT, " + KEY_NOMBRE + " " + "TEXT," + KEY_ENCAR + " TEXT," +
                KEY_DIREne + " TEXT, " + KEY_GEOREFERENCIA + " TEXT, " + KEY_REFE + " TEXT )";
        db.execSQL(queryne);
        //-----------------crear tabla DatoVehiculo------------
        String queryve = "CREATE TABLE IF NOT EXISTS " + TABLE_NAMEve + " ( " + CAMPO_IDve + " TEXT, " + KEY_CHOF1 + " " + "TEXT," + KEY_CHOF2 + " TEXT," +
                KEY_CHOF3 + " TEXT, " + KEY_MARC + " TEXT, " + KEY_MOD + " TEXT, " + KEY_COLOR + " TEXT, " + KEY_ANO + " TEXT, " + KEY_SERIE + " TEXT," + KEY_PLACAS + " TEXT)";
        // Cursor indexes run ID 0, choferUno to choferTres 1 to 3, marca 4, modelo 5, color 6,
        // anio 7, numeroSerie 8, placas 9.
        db.execSQL(queryve);
        //-------------------crear tabla login--------------------------------------
        String querylo = "CREATE TABLE IF NOT EXISTS " + TABLE_NAMEL + " ( " + CAMPO_IDL + " TEXT, " + KEY_USUARIO + " TEXT, " + KEY_CONTRASEÑA + " TEXT," +
                KEY_FECHAREG + " TEXT," + KEY_MACADDRESS + " TEXT )";
        db.execSQL(querylo);
        //-----------------------crear tabla ContactoMiBoton------------------------------------
        String queryhij = "CREATE TABLE IF NOT EXISTS " + TABLE_NAMEhi + " ( " + CAMPO_IDhi + " TEXT, " + KEY_NUM1h + " TEXT," +
                KEY_NUM2h + " TEXT," + KEY_NUM3h + " TEXT," + KEY_NUM4h + " TEXT, " + KEY_NUM5h + " TEXT )";
        // Without a mensaje column, contactoUno to contactoCinco sit at indexes 1 to 5, the
        // positions datoMiBoton.sql reads.
        db.execSQL(queryhij);
        //--------------------------crear DatoBotonRosa---------------------------------
        String queryro = "CREATE TABLE IF NOT EXISTS " + TABLE_NAMErr + " ( " + CAMPO_IDrr + " TEXT, " + KEY_NOMBRErr + " " + "TEXT)";
        db.execSQL(queryro);
        //-------------------crear tabla ContactoBotonRosa----------------------------
        String queryros = "CREATE TABLE IF NOT EXISTS " + TABLE_NAMEr + " ( " + CAMPO_IDr + " TEXT, " + CAMPO_TEXTOr + " TEXT, " + KEY_NUM1r + " TEXT," +
                KEY_NUM2r + " TEXT," + KEY_NUM3r + " TEXT," + KEY_NUM4r + " TEXT, " + KEY_NUM5r + " TEXT )";
        db.execSQL(queryros);
    }

    /**
     * Ignores both version numbers and discards all data. Each DROP is followed by onCreate, which
     * rebuilds just the table dropped because the others still exist. Upgrading from 22 to 23, for
     * instance, ends with all ten tables present, with current columns and no rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEn);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEv);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEad);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEne);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEve);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMErr);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEr);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEh);
        onCreate(db);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEhi);
        onCreate(db);
        // After this final pair every table onCreate defines exists again, so the schema is whole
        // when the upgrade returns.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMEL);
        onCreate(db);

    }




}
