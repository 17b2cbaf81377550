package hostfix;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import app.zip.extract.ClientHolder;

/**
 * Test isolation (registered in META-INF/services): every test starts the app, whose start asks the
 * material server for the catalogue; where no server runs, the HTTP library retries that request for
 * seconds, and its answer could land in the next test while Robolectric sets that one up. Before each
 * test's application starts, this cancels what the previous test left running.
 */
public class CancelLeftoverRequests implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ClientHolder.client.cancelAllRequests(true);
    }
}
