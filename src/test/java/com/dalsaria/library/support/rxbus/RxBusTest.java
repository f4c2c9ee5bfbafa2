package com.dalsaria.library.support.rxbus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    static class Ping {
        final int n;

        Ping(int n) {
            this.n = n;
        }
    }

    private static List<Integer> listen(RxBusSubscription<Ping> subscription) {
        final List<Integer> received = new ArrayList<>();
        subscription.getProcessor().subscribe(subscription.new RxBusSubscriber<Ping>() {
            @Override
            public void onNextCompat(Ping event) {
                if (event.n == 2) {
                    throw new IllegalStateException("a failing handler keeps its subscription");
                }
                received.add(event.n);
            }
        });
        return received;
    }

    /** Posted events reach the subscriptions of their type, until each one is unregistered. */
    @Test
    public void deliversByTypeUntilUnregistered() {
        RxBusSubscription<Ping> first = RxBus.get().register(Ping.class);
        RxBusSubscription<Ping> second = RxBus.getInstance().register(Ping.class);
        List<Integer> firstGot = listen(first);
        List<Integer> secondGot = listen(second);

        RxBus.get().post(new Ping(1));
        RxBus.get().post("not a ping");
        RxBus.get().post(new Ping(2));
        RxBus.get().post(new Ping(3));
        RxBus.get().unregister(Ping.class, first);
        RxBus.get().post(new Ping(4));
        RxBus.get().unregister(Ping.class.getName(), second);
        RxBus.get().post(new Ping(5));

        assertEquals(List.of(1, 3), firstGot);
        assertEquals(List.of(1, 3, 4), secondGot);
    }
}
