/*
 * Holds the fields of one notification message; it has no parsing of its own, so whoever creates
 * it fills the public fields directly.
 */
package com.norvavel.ule.postdistribution.common;

public class NotifyMessages {

    public String title;
    public String content;
    public String msgparam;
    public String msgtype;
    public String msgid;
    public String id;

    @Override
    public String toString() {
        return "NotifyMessages [title=" + title + ", content=" + content + ", msgparam=" + msgparam
                + ", msgtype=" + msgtype + ", msgid=" + msgid + "]";
    }

}
