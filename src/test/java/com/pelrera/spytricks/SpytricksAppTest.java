package com.pelrera.spytricks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SpytricksAppTest {

    @Test
    public void applicationFromTheManifestStartsWhole() {
        SpytricksApp app = (SpytricksApp) org.robolectric.RuntimeEnvironment.getApplication();
        assertSame(app, SpytricksApp.getInstance());
        assertNotNull(app.getComponent().getPreferences());
        assertNotNull(app.getComponent().getNetworkService());
        assertSame(app.getComponent().getNetworkService(), app.getComponent().getNetworkService());
        assertNotNull(app.getAndroidApi());
        assertTrue(new File(app.getFilesDir(), "applog.log").exists());
    }
}
