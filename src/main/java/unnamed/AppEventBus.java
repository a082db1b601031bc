/*
 * Holder builds the one shared instance, with id 0, the first time Holder.INSTANCE is read.
 */
package unnamed;

import com.lorsaza.gphone.base.blEventBusExt.blEventBus;

/** 应用事件发送 */
public final class AppEventBus extends blEventBus {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    public AppEventBus(int i) {}

    public static final class Holder {
        public static final AppEventBus INSTANCE = new AppEventBus(0);
    }
}
