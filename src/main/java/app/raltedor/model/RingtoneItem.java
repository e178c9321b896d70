/*
 * One ringtone row: its display title, its ringtone URI as a string, and whether its radio button
 * is checked.
 */
package app.raltedor.model;

/**
 * 铃声列表项
 */
public class RingtoneItem {
    public boolean selected;
    public String title;
    public String uri;

    public RingtoneItem(boolean selected, String title, String uri) {
        this.selected = selected;
        this.title = title;
        this.uri = uri;
    }
}
