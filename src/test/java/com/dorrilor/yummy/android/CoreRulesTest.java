package com.dorrilor.yummy.android;

import static org.junit.Assert.assertTrue;

import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.mine.FeedbackFragment;
import com.dorrilor.yummy.android.ui.mine.SetupFragment;

import org.junit.Test;

/**
 * A core rule no job covers directly: opening Home finishes the other screens.
 */
public class CoreRulesTest extends AppTestCase {

    @Test
    public void openingHomeFinishesTheOtherScreens() {
        TerminalActivity first = open(SetupFragment.class, null);
        TerminalActivity second = open(FeedbackFragment.class, null);
        HomeActivity.openHomeActivity(second);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        startNext(HomeActivity.class);
    }
}
