/*
 * Stand-in of the app's server (not the real service), for runs and tests on this machine. It
 * listens on localhost as the JVM's https and http proxy: https requests tunnel through it to a
 * TLS endpoint whose certificate, signed by a CA of its own, names the app's hosts; the CA is put
 * in a truststore that javax.net.ssl.trustStore names. So the app's request code stays as it is
 * and no request leaves the machine. StandInData holds the data and does the work.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServer {
    static final String[] HOSTS = {"www.tvstation.example", "www.newsportal.example", "www.media-portal.example", "radio-stream.example"};
    /** An 8x8 grey PNG, the answer to every image request. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOYsGQdVsQwtCQADgl4gfFF43IAAAAASUVORK5CYII=");

    private static StandInServer instance;

    public final StandInData data = new StandInData();
    private final HandshakeCertificates serverCertificates;
    private MockWebServer httpsProxy;
    private MockWebServer httpProxy;

    private StandInServer() throws IOException {
        // One CA per JVM: Robolectric may load this class more than once, and every copy must be
        // trusted by the truststore the JVM has already read.
        Object[] shared = (Object[]) System.getProperties().get("standin.ca");
        HeldCertificate ca = shared != null ? new HeldCertificate((KeyPair) shared[0], (X509Certificate) shared[1])
                : new HeldCertificate.Builder().certificateAuthority(0).commonName("Stand-in CA").build();
        HeldCertificate.Builder server = new HeldCertificate.Builder().commonName(HOSTS[0]).signedBy(ca);
        for (String host : HOSTS) server.addSubjectAlternativeName(host);
        serverCertificates = new HandshakeCertificates.Builder().heldCertificate(server.build(), ca.certificate()).build();
        if (shared != null) return;
        System.getProperties().put("standin.ca", new Object[]{ca.keyPair(), ca.certificate()});
        try {
            KeyStore trustStore = KeyStore.getInstance("JKS");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("stand-in-ca", ca.certificate());
            File file = File.createTempFile("stand-in-truststore", ".jks");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trustStore.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        } catch (Exception e) {
            throw new IOException("Cannot write the stand-in's truststore", e);
        }
    }

    /** Starts the stand-in once per process (again after stop) and points the proxies at it. */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) instance = new StandInServer();
        if (instance.httpsProxy == null) instance.listen();
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(instance.httpsProxy.getPort()));
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(instance.httpProxy.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return instance;
    }

    /** Stops listening; the proxy settings stay, so requests now fail as without a network. */
    public static synchronized void stop() throws IOException {
        if (instance != null && instance.httpsProxy != null) {
            instance.httpsProxy.shutdown();
            instance.httpProxy.shutdown();
            instance.httpsProxy = null;
            instance.httpProxy = null;
        }
    }

    private void listen() throws IOException {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        httpsProxy = new MockWebServer();
        httpsProxy.useHttps(serverCertificates.sslSocketFactory(), true);
        httpsProxy.setDispatcher(new StandInDispatcher(true));
        httpsProxy.start();
        httpProxy = new MockWebServer();
        httpProxy.setDispatcher(new StandInDispatcher(false));
        httpProxy.start();
    }

    private final class StandInDispatcher extends Dispatcher {
        private final boolean tunnel;

        StandInDispatcher(boolean tunnel) {
            this.tunnel = tunnel;
        }

        @Override
        public MockResponse peek() {
            // The tunnel reads the policy before each CONNECT: switch to TLS after answering it.
            return tunnel ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) {
                // A CONNECT gets an empty 200 answer and no connection is opened to the named
                // host, unlike an ordinary HTTP proxy, which relays the tunnel to that host. The
                // TLS handshake that follows, started by the socket policy from peek, ends at this
                // server with the certificate built in the constructor, so every tunnelled request
                // is answered here by answer.
                return new MockResponse();
            }
            try {
                return answer(request, url(request));
            } catch (RuntimeException e) {
                return json(400, error(e.toString()));
            }
        }

        private HttpUrl url(RecordedRequest request) {
            String target = request.getRequestLine().split(" ")[1];
            // Plain http requests through a proxy carry the full URL in the request line, and they
            // are answered here rather than forwarded as a real proxy would. Requests inside the
            // tunnel carry only the path, so the URL is rebuilt from the Host or :authority header
            // with the scheme this dispatcher serves.
            if (target.startsWith("http")) return HttpUrl.get(target);
            String host = request.getHeader(":authority") != null ? request.getHeader(":authority") : request.getHeader("Host");
            return HttpUrl.get((tunnel ? "https://" : "http://") + host + target);
        }
    }

    MockResponse answer(RecordedRequest request, HttpUrl url) {
        String path = url.encodedPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        if (url.host().equals("www.media-portal.example") || path.startsWith("/images/")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(PLACEHOLDER_PNG));
        }
        if (path.startsWith("/articles/")) {
            String page = data.articlePage(number(endpoint.replace(".html", "")));
            return page == null ? json(404, error("No such article")) : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
        }
        if (path.startsWith("/audio/") || path.startsWith("/vod/") || path.startsWith("/video/") || path.startsWith("/live/")) {
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new okio.Buffer().write(new byte[1024]));
        }
        if (!path.toLowerCase().startsWith("/sys/mobileapp/")) {
            return json(404, error("Not found: " + path));
        }
        int page = number(url.queryParameter("page"));
        int pageSize = number(url.queryParameter("pageSize"));
        switch (endpoint) {
            case "Categories": return json(200, data.categoriesPage());
            case "ArticleLeads": return json(200, data.leads());
            case "Articles": return json(200, data.articlesOf(number(url.queryParameter("categoryId")), page, pageSize));
            case "Team": return json(200, data.teamArticles(number(url.queryParameter("teamId")), page, pageSize));
            case "TeamList": return json(200, data.teamList());
            case "Search": return json(200, data.search(url.queryParameter("term"), page, pageSize));
            case "Comments": return json(200, data.commentsPage(number(url.queryParameter("aid")), page, pageSize));
            case "AddComment": {
                String problem = data.postComment(request.getBody().readUtf8());
                if (problem != null) return json(422, error(problem));
                JsonObject ok = StandInData.success(null, null);
                ok.addProperty("success", true);
                return json(200, ok);
            }
            case "radioleads": return json(200, data.radioLeads());
            case "RadioCategories": return json(200, data.categoryList(data.radioCategories));
            case "radioschedule": return json(200, data.scheduleOf(data.radioShows, Long.parseLong(url.queryParameter("date"))));
            case "tvleads": return json(200, data.webTvLeads());
            case "tvschedule": return json(200, data.scheduleOf(data.webTvShows, Long.parseLong(url.queryParameter("date"))));
            case "ShowCategories": return json(200, data.categoryList(data.webTvCategories));
            case "Shows": return json(200, data.showsOf(number(url.queryParameter("categoryId"))));
            case "episodes": return json(200, data.showDetails(number(url.queryParameter("showid"))));
            case "TvCurrentGeo": return json(200, data.liveRight());
            case "CheckOnDemandVideoAvailability": return json(200, data.availability(Long.parseLong(url.queryParameter("VideoStreamingID"))));
            case "TokenizeUrl": return json(200, data.tokenizedUrl(Long.parseLong(url.queryParameter("episodeID"))));
            case "SystemVersion": return json(200, data.version(number(url.queryParameter("buildNumber"))));
            case "Notification": return json(200, data.registerDevice(url.queryParameter("notificationId")));
            case "Article": return json(200, data.pushedArticle(number(url.queryParameter("id"))));
            default: return json(404, error("Unknown endpoint " + endpoint));
        }
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** An error answer's body: the Error object that the app reads for 401, 404 and 422. */
    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Code", 1);
        error.addProperty("CodeDescription", "Error");
        error.addProperty("Message", message);
        return error;
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
