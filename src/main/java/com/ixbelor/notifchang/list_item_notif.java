/*
 * Keeps four strings for one notification entry, id, notif, notif_d and link, each set once by the
 * constructor and read through its own getter.
 */
package com.ixbelor.notifchang;

public class list_item_notif {
    private String id;
    private String notif;
    private String notif_d;
    private String link;

    public list_item_notif(String id, String notif, String notif_d, String link) {
        this.id = id;
        this.notif = notif;
        this.notif_d = notif_d;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getNotif() {
        return notif;
    }

    public String getNotif_d() {
        return notif_d;
    }

    public String getLink() {
        return link;
    }
}
