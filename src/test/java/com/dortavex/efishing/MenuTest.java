package com.dortavex.efishing;

import static com.dortavex.efishing.Emulator.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start("");
    }

    @Test
    public void startShowsTheMenu() {
        assertSame(EnjoyFishingMidlet.midlet.mainCanvas, Emulator.current());
    }
}
