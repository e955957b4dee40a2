package app.screen;

/**
 * Stand-in for the ads library's internal screen-state tracker that DispatchReceiver's kind 5
 * updates. The app never reaches that branch.
 */
public class ScreenStateTracker {
    public boolean userPresent;
}
