package com.prirovel.zjsj;

import org.junit.After;

/**
 * Base of the job tests: after each test it lets the app's requests still under way answer, so
 * that no answer reaches the next test's main looper and touches this test's screens.
 */
public abstract class JobTest {

    @After
    public void letRequestsAnswer() {
        TestSupport.waitForAnswers();
    }
}
