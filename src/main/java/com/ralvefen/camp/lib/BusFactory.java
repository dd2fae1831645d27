/*
 * Lazily creates one shared Otto Bus. The volatile field and the second null check inside the lock
 * stop two threads from each creating a bus.
 */
package com.ralvefen.camp.lib;

import com.squareup.otto.Bus;

/**
 *  Event bus factory
 */
public class BusFactory {
    private static volatile Bus bus = null;

    private BusFactory() {
    }

    public static Bus getInstance() {
        if (bus == null) {
            synchronized (BusFactory.class) {
                if (bus == null) {
                    bus = new Bus();
                }
            }
        }
        return bus;
    }
}
