/*
 * Holds one row of the ayet table, with its id, its text and its source. AyetHadisDao fills these
 * from cursor columns of the same names.
 */
package com.example.risaleokumauyg.ayetvehadis;

public class Ayet {

    int id;
    String ayetmetin;
    String ayetkaynak;

    /**
     * Leaves id at 0 and both strings null until the setters are called.
     */
    public Ayet(){}


    public Ayet(int id, String ayetmetin, String ayetkaynak) {
        this.id = id;
        this.ayetmetin = ayetmetin;
        this.ayetkaynak = ayetkaynak;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAyetmetin() {
        return ayetmetin;
    }

    public void setAyetmetin(String ayetmetin) {
        this.ayetmetin = ayetmetin;
    }

    public String getAyetkaynak() {
        return ayetkaynak;
    }

    public void setAyetkaynak(String ayetkaynak) {
        this.ayetkaynak = ayetkaynak;
    }

}
