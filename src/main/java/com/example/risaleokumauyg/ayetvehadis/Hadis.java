/*
 * Holds one row of the hadis table, with its id, its text and its source. AyetHadisDao builds
 * these from cursor columns of the same names.
 */
package com.example.risaleokumauyg.ayetvehadis;

public class Hadis {

    int id;
    String hadismetin;
    String hadiskaynak;

    /**
     * Leaves id at 0 and both strings null until the setters are called.
     */
    public Hadis(){}

    public Hadis(int id, String hadismetin, String hadiskaynak) {
        this.id = id;
        this.hadismetin = hadismetin;
        this.hadiskaynak = hadiskaynak;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHadismetin() {
        return hadismetin;
    }

    public void setHadismetin(String hadismetin) {
        this.hadismetin = hadismetin;
    }

    public String getHadiskaynak() {
        return hadiskaynak;
    }

    public void setHadiskaynak(String hadiskaynak) {
        this.hadiskaynak = hadiskaynak;
    }
}
