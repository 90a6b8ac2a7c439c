/*
 * Holds six string fields of one record; they are public, so they can be set directly, and each
 * getter returns its field unchanged, with no check or conversion.
 */
package com.ixbelor.notifchang;

public class GetData {

    public String no;
    public String desc_short;
    public String desc_long;
    public String path;
    public String show;
    public String type;

    public String getNo()
    {
        return no;
    }

    public String getDesc_short()
    {
        return desc_short;
    }
    public String getDesc_long()
    {
        return desc_long;
    }

    public String getPath()
    {
        return path;
    }

    public String getShow()
    {
        return show;
    }

    public String getType()
    {
        return type;
    }

}
