package com.callevo.love;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** A1: from the launcher through the consent dialog and the config load into the home tab. */
public class StartTest extends AppTestSupport {
    @Test
    public void launcherOpensHomeTabWithTheServersUsers() {
        MainActivity main = launch();
        assertNotNull(MainActivity.getConfigSystem());
        waitForText(main, "李娜");
    }

    @Test
    public void storedPhoneAndPasswordLogInAtStart() {
        launchAs("13800000002");
    }
}
