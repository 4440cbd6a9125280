// SKELETON: replaced by the area's real class.
package app.camera;

public class AudioUtils {
    public static void stopPlayback() { }
    public void release(boolean all) { }
}
