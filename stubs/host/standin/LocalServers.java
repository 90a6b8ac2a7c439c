// Stand-ins for the HTTP servers the app calls: the maker's server (status, news, rates, full rates
// and key endpoints, each answering the JSON that the data file holds for its address) and the
// currency converter, which computes {"FROM_TO":{"val":x}} from a table of rates per US dollar.
// Both sit behind one local MockWebServer that the JVM's https proxy settings point at: it takes
// the CONNECT, ends TLS with a certificate for the asked host, and answers by the Host header.
package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class LocalServers {
    static final String CONVERTER_HOST = "free.currencyconverterapi.com";

    private final MockWebServer proxy = new MockWebServer();
    private final JsonObject pages;
    private final String converterKey;
    private final Map<String, Double> ratesPerUsd;

    /** pages: address (without query) to the JSON it answers; the converter wants converterKey. */
    public LocalServers(JsonObject pages, String converterKey, Map<String, Double> ratesPerUsd) {
        this.pages = pages;
        this.converterKey = converterKey;
        this.ratesPerUsd = ratesPerUsd;
    }

    /** Starts the proxy and points the JVM's https proxy and trust settings at it. */
    public void start() throws Exception {
        HeldCertificate.Builder certificate = new HeldCertificate.Builder().addSubjectAlternativeName(CONVERTER_HOST);
        for (String address : pages.keySet()) {
            certificate.addSubjectAlternativeName(HttpUrl.get(address).host());
        }
        HeldCertificate held = certificate.build();
        proxy.setProtocols(Collections.singletonList(Protocol.HTTP_1_1)); // answers by the Host header
        proxy.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
        proxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("CONNECT")) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                HttpUrl url = HttpUrl.get("https://" + request.getHeader("Host") + request.getPath());
                return url.host().equals(CONVERTER_HOST) ? convert(url) : page(url);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        proxy.start();

        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("standin", held.certificate());
        File store = File.createTempFile("standin", ".jks");
        store.deleteOnExit();
        try (OutputStream out = new FileOutputStream(store)) {
            trust.store(out, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("https.proxyHost", proxy.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getPort()));
    }

    public void stop() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        proxy.shutdown();
    }

    private MockResponse page(HttpUrl url) {
        String address = url.newBuilder().query(null).build().toString();
        if (!pages.has(address)) return new MockResponse().setResponseCode(404);
        return new MockResponse().setBody(pages.get(address).toString());
    }

    private MockResponse convert(HttpUrl url) {
        if (!converterKey.equals(url.queryParameter("apiKey"))) {
            return new MockResponse().setResponseCode(400).setBody("{\"error\":\"invalid api key\"}");
        }
        String pair = String.valueOf(url.queryParameter("q"));
        String[] codes = pair.split("_");
        if (codes.length != 2 || !ratesPerUsd.containsKey(codes[0]) || !ratesPerUsd.containsKey(codes[1])) {
            return new MockResponse().setBody("{}");
        }
        double value = ratesPerUsd.get(codes[1]) / ratesPerUsd.get(codes[0]);
        return new MockResponse().setBody(String.format(Locale.US, "{\"%s\":{\"val\":%s}}", pair, value));
    }
}
