/*
 * Plain holder of one history entry's fields, set once in the constructor.
 */
package sikh.studio.sikhi;

/**
 * One entry of the daily-shabad history, as read from the shabad list.
 */
class ShabadItem {
    int srno;
    String title;
    String url;
    int shabadId;
    String date;

    ShabadItem(int srno, String title, String url, int shabadId, String date) {
        this.srno = srno;
        this.title = title;
        this.url = url;
        this.shabadId = shabadId;
        this.date = date;
    }
}
