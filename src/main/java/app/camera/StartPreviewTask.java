// SKELETON: replaced by the area's real class.
package app.camera;

public class StartPreviewTask implements Runnable {
    @Override
    public void run() { }
}
