package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import stand.server.SchoolServer;

/**
 * The start command: runs the school server stand-in on 127.0.0.1, points the app's central
 * server setting (app.defaultBaseUrl, read by app.util.ServerUrls) at it, then runs the app
 * from its launcher under Robolectric, reading a person's actions (StartSession).
 * Usage: StartApp [actions-file]  (without a file, actions come from standard input)
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        SchoolServer server = AppHost.server();
        System.out.println("school server stand-in at " + server.baseUrl());
        if (args.length > 0) System.setProperty("start.actions", args[0]);
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure f : result.getFailures()) System.out.println("start failed: " + f.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
