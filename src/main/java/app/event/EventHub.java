package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus entry: posts go to the default EventBus, where the app's subscribers listen.
 */
public class EventHub {

    private static final EventHub INSTANCE = new EventHub();

    public static EventHub getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
