// The start: runs the app under Robolectric (the app's host here) against the API stand-in, from its launcher,
// prints the texts on the screen it reaches and writes a PNG of it under target/screens/.
package apistub;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
