package app.notifications;

/**
 * One unread notification in the home screen's list. The list is only counted, so it holds no
 * value.
 */
public final class NotificationItem {
}
