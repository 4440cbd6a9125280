/*
 * Holds one image or video record's id, name, path and MIME type strings, each stored exactly as
 * passed to the constructor.
 */
package app.calllog;

public class MediaItem {
    public String id;
    public String name;
    public String path;
    public String mimeType;
    public enum MediaType {
        Image,
        Video
    }
    public MediaType mediaType;

    public MediaItem(String id, String name, String path, String mimeType, MediaType mediaType) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.mediaType = mediaType;
    }
}
