package com.prirovel.zjsj;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the job tests: after each test it lets the app's requests still under way answer, so
 * that no answer reaches the next test's main looper and touches this test's screens.
 */
public abstract class JobTest {

    /** Requests a failed earlier test left unanswered are not this test's to wait for. */
    @Before
    public void forgetEarlierRequests() {
        TestSupport.requestsUnderWay().clear();
    }

    @After
    public void letRequestsAnswer() {
        TestSupport.waitForAnswers();
    }
}
