/*
 * Holds one chat row as fourteen strings. The full constructor sets every field in parameter
 * order; the one-argument form sets only he, so every other getter then returns null. After
 * construction only dat and oth_curr can change, through their setters. chat's adapters read you,
 * he, mess, dat, sended and id from it.
 */
package com.ixbelor.notifchang;

public class list_chat {
    private String you;
    private String he;
    private String mess;
    private String dat;
    private String sended;
    private String readed;
    private String id;
    private String pr2;
    private String activ;
    private String pass;
    private String nod;
    private String nodad;
    private String up_dat;
    private String oth_curr;

    public String getUp_dat() {
        return up_dat;
    }

    public String getOth_curr() {
        return oth_curr;
    }

    public void setOth_curr(String oth_curr) {
        this.oth_curr = oth_curr;
    }

    public String getNodad() {
        return nodad;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public String getNod() {
        return nod;
    }

    public String getPr2() {
        return pr2;
    }
    public String getPass() {
        return pass;
    }

    public String getActiv() {
        return activ;
    }

    /**
     * All parameters are Strings, so arguments passed in the wrong order still compile and land in
     * the wrong fields.
     */
    public list_chat(String you, String he, String mess, String dat, String sended, String readed, String id, String pr2, String activ, String pass, String nod, String nodad, String up_dat, String oth_curr) {
        this.you = you;
        this.he = he;
        this.mess = mess;
        this.dat = dat;
        this.sended = sended;
        this.readed = readed;
        this.id = id;
        this.pr2 = pr2;
        this.activ = activ;
        this.pass = pass;
        this.nod = nod;
        this.nodad = nodad;
        this.up_dat = up_dat;
        this.oth_curr = oth_curr;
    }

    /**
     * Suits the peer list, whose adapter reads only getHe.
     */
    public list_chat(String he) {
        this.he = he;
    }

    public String getYou() {
        return you;
    }

    public String getId() {
        return id;
    }

    public String getHe() {
        return he;
    }

    public String getMess() {
        return mess;
    }

    public String getDat() {
        return dat;
    }

    public String getSended() {
        return sended;
    }

    public String getReaded() {
        return readed;
    }
}
