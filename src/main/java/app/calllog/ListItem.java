/*
 * Holds one list row's text, its clickable and checked flags, and an ItemType of HEADER, ITEM or
 * EMPTY.
 */
package app.calllog;

public class ListItem {
    public String title;
    public String subtitle;
    public String summary;
    public String hint;
    public boolean clickable;
    public boolean checked;
    public enum ItemType {
        HEADER,
        ITEM,
        EMPTY
    };
    public ItemType itemType;

    /**
     * Starts each row unchecked and of type ITEM; summary and hint stay null.
     */
    public ListItem(String title, String subtitle, boolean clickable) {
        this.title = title;
        this.subtitle = subtitle;
        this.clickable = clickable;
        this.checked = false;
        itemType = ItemType.ITEM;
    }
}
