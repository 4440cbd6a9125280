// SKELETON: replaced by the area's real class.
package computer.fuji.al0.services;

public class NotificationListenerService extends android.service.notification.NotificationListenerService {
}
