// Stand-in for the WebEngage SDK's CallToAction
// (com.webengage.sdk.android.actions.render.CallToAction): a button of a push, or its main tap
// (the prime action), with the link it opens.
package com.webengage.sdk.android.actions.render;

public class CallToAction {

    private final String id;
    private final String action;
    private final boolean primeAction;

    public CallToAction(String id, String action, boolean primeAction) {
        this.id = id;
        this.action = action;
        this.primeAction = primeAction;
    }

    String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public boolean isPrimeAction() {
        return primeAction;
    }
}
