/*
 * The public-address lookup (MainActivity's internet tab and InternetStatusActivity): off the UI thread it
 * asks the presenter's "what is my address" URL for this device's public address (the first line of the
 * answer) and looks that address up in reverse DNS; the presenter shows both when the task ends uncancelled.
 * A failed request shows no address, so "not available" stays; an address without a PTR name shows the address
 * only. The service status bar tells whether the service answered.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class InternetStatusTask extends BaseTask {
    private static final int TIMEOUT_MS = 10000;

    private final InternetStatusPresenter presenter;
    private final String url;

    public InternetStatusTask(InternetStatusPresenter presenter) {
        this.presenter = presenter;
        this.url = presenter.serviceUrl();
    }

    @Override
    protected Object doInBackground() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String address = reader.readLine().trim();
                String hostname = InetAddress.getByName(address).getCanonicalHostName();
                return new String[]{address, hostname.equals(address) ? null : hostname};
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        presenter.showService(result != null);
        if (result != null) {
            String[] found = (String[]) result;
            presenter.show(found[0], found[1]);
        }
    }

    @Override
    protected void onFailure() {
        presenter.showService(false);
    }
}
