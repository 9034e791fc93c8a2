// TEMP stand-in until the first commit's NotificationHelper joins the build (its notification state and settings page are AppContext's).
package unnamed;

public class NotificationHelper extends AppContext {
}
