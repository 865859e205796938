package com.example.risaleokumauyg.lugat;

/**
 * Plain holder for one row of the tevakku table, filled by LugatDao: the clipped search form
 * (word_search), the word and its meanings (meanings_weak).
 */
public class Lugat {

    int id;
    int sira;
    String kirpilmis;
    String kelime;
    String anlam;

    public Lugat(int id, int sira, String kirpilmis, String kelime, String anlam) {
        this.id = id;
        this.sira = sira;
        this.kirpilmis = kirpilmis;
        this.kelime = kelime;
        this.anlam = anlam;
    }

    public String getKirpilmis() {
        return kirpilmis;
    }

    public String getAnlam() {
        return anlam;
    }
}
