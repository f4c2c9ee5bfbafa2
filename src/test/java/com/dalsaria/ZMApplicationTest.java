package com.dalsaria;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZMApplicationTest {

    /** The manifest's Application starts and publishes itself to the screens. */
    @Test
    public void startsAsTheManifestApplication() {
        assertSame(RuntimeEnvironment.getApplication(), ZMApplication.getInstance());
        assertSame(ZMApplication.instance, ZMApplication.context);
    }
}
