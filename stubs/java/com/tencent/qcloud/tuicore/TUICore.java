// Stand-in for TUICore's TUICore: the event bus between TUI components.
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICore {
    private static final Map<String, List<ITUINotification>> EVENTS = new HashMap<>();

    /**
     * This stub offers no way to unregister, so a registered notification stays for the life of
     * the process; TUICore also has unRegisterEvent.
     */
    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) return;
        synchronized (EVENTS) {
            List<ITUINotification> list = EVENTS.get(key + "\n" + subKey);
            if (list == null) EVENTS.put(key + "\n" + subKey, list = new CopyOnWriteArrayList<>());
            if (!list.contains(notification)) list.add(notification);
        }
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list;
        synchronized (EVENTS) {
            list = EVENTS.get(key + "\n" + subKey);
        }
        if (list == null) return;
        for (ITUINotification notification : list) notification.onNotifyEvent(key, subKey, param);
    }
}
