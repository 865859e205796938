/*
 * Holds one row of the dersler table as read by VerilerDao: an id and four text values, with a
 * no-argument constructor and a getter and setter for each field.
 */
package com.example.risaleokumauyg.veriler;

public class Veriler {
    /**
     * Matches the dersler id column, the table's primary key.
     */
    private int id;
    private String ders_ad;
    private String bildirim_resim;
    private String bildirim_bilgi;
    /**
     * Kept as text, as in the dersler schema, so any parsing of the duration is left to the
     * reader.
     */
    private String ders_suresi;

    public Veriler() {
    }

    /**
     * Arguments follow the dersler column order, in which VerilerDao passes them.
     */
    public Veriler(int id, String ders_ad, String bildirim_resim, String bildirim_bilgi, String ders_suresi) {
        this.id = id;
        this.ders_ad = ders_ad;
        this.bildirim_resim = bildirim_resim;
        this.bildirim_bilgi = bildirim_bilgi;
        this.ders_suresi = ders_suresi;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDers_ad() {
        return ders_ad;
    }

    public void setDers_ad(String ders_ad) {
        this.ders_ad = ders_ad;
    }

    public String getBildirim_resim() {
        return bildirim_resim;
    }

    public void setBildirim_resim(String bildirim_resim) {
        this.bildirim_resim = bildirim_resim;
    }

    public String getBildirim_bilgi() {
        return bildirim_bilgi;
    }

    public void setBildirim_bilgi(String bildirim_bilgi) {
        this.bildirim_bilgi = bildirim_bilgi;
    }

    public String getDers_suresi() {
        return ders_suresi;
    }

    public void setDers_suresi(String ders_suresi) {
        this.ders_suresi = ders_suresi;
    }
}
