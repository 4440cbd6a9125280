/*
 * A plain holder of a contact's name, number and id, all public and mutable.
 */
package app.calllog;

public class Contact {
    public String name;
    public String number;
    public String id;

    public Contact(String name, String number, String id) {
        this.name = name;
        this.number = number;
        this.id = id;
    }
}
