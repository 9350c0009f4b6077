package com.example.proin_pxz3z2h.a001proyecto;

/**
 * One entry of obtenerPoliticas.php's reply: the policies text that popTerminos shows.
 */
public class clasePoliticas {
    private String politicas;

    public String getPoliticas() {
        return politicas;
    }

    public void setPoliticas(String politicas) {
        this.politicas = politicas;
    }
}
