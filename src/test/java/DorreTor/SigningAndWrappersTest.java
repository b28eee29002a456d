package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Vector;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class SigningAndWrappersTest {

    private static HttpHeader header(String name, String value) {
        HttpHeader header = new HttpHeader();
        header.setName(name);
        header.setValue(value);
        return header;
    }

    private static Vector<HttpHeader> headers(HttpHeader... items) {
        return new Vector<>(List.of(items));
    }

    @Test
    void sharedKeySignatureCoversHeadersResourceAndQuery() throws Exception {
        byte[] secret = "top secret key".getBytes(StandardCharsets.UTF_8);
        SharedKeySigner signer = new SharedKeySigner(null);
        signer.setCredentials(" acct ", Base64.getEncoder().encodeToString(secret));
        signer.setContentLength(11);
        Vector<HttpHeader> headers = headers(header("x-ms-version", "2020"), header("Content-Type", "text/plain"),
            header("Content-MD5", "abc"));
        TextBuffer authorization = new TextBuffer();
        signer.sign("PUT", "https://acct.example.net/container/blob?comp=block&blockid=AA", 
            headers(header("comp", "block"), header("BlockId", "AA")), headers, authorization);

        String date = headers.stream().filter(h -> h.getName().equals("x-ms-date")).findFirst().get().getValue();
        String expected = String.join("\n", "PUT", "", "", "11", "abc", "text/plain", "", "", "", "", "", "")
            + "\nx-ms-date:" + date + "\nx-ms-version:2020\n/acct/container/blob\nblockid:AA\ncomp:block";
        assertEquals(expected, signer.getStringToSign());

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(expected.getBytes(StandardCharsets.UTF_8)));
        assertEquals("SharedKey acct:" + signature, authorization.getValue());

        signer.sign("GET", "https://acct.example.net/c", new Vector<>(), new Vector<>(), new TextBuffer());
        assertTrue(signer.getStringToSign().startsWith("GET\n\n\n\n\n"), "the length applies to one request only");

        signer.sign("GET", "https://acct.example.net/c", new Vector<>(), headers(header("If-Modified-Since", "Mon"),
            header("If-Match", "e1"), header("content-type", "text/plain"), header("Range", "bytes=0-9")), new TextBuffer());
        assertTrue(signer.getStringToSign().startsWith(
            String.join("\n", "GET", "", "", "", "", "text/plain", "", "Mon", "e1", "", "", "bytes=0-9", "x-ms-date:")));
    }

    @Test
    void sharedKeySigningNeedsAnAccountAndABase64Key() {
        SharedKeySigner signer = new SharedKeySigner(null);
        ErrorCodeException e = assertThrows(ErrorCodeException.class,
            () -> signer.sign("GET", "https://h/x", new Vector<>(), new Vector<>(), new TextBuffer()));
        assertEquals(603, e.getCode());

        signer.setCredentials("acct", "not*base64");
        e = assertThrows(ErrorCodeException.class,
            () -> signer.sign("GET", "https://h/x", new Vector<>(), new Vector<>(), new TextBuffer()));
        assertEquals(202, e.getCode());
    }

    /** A listener of the given type that records each call as "name:arg,arg". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            List<String> parts = new ArrayList<>();
            for (Object arg : args == null ? new Object[0] : args) {
                parts.add(String.valueOf(arg));
            }
            calls.add(method.getName() + ":" + String.join(",", parts));
            return null;
        });
    }

    @Test
    void traceWriterLaysTextOutAndReportsEachLine() {
        List<String> calls = new ArrayList<>();
        TraceWriter writer = new TraceWriter(recorder(TraceHandler.class, calls));
        assertEquals("first\r\n\tsecond\r\n\tthird", writer.format("first\nsecond\r\nthird"));
        assertEquals(List.of("onTrace:0,first", "onTrace:1,\tsecond", "onTrace:1,\tthird"), calls);
        assertEquals("x\u0001", new TraceWriter().format("x\u0001"));
    }

    @Test
    void digestForwarderHashesTextAndReadsBackItsDefaults() throws Exception {
        List<String> calls = new ArrayList<>();
        DigestCallbackForwarder forwarder = new DigestCallbackForwarder(recorder(DigestListener.class, calls));
        assertEquals("SHA256", forwarder.lookupValue("hashalgorithm"));
        assertEquals("3", forwarder.lookupValue("Retries"));
        assertEquals("60", forwarder.lookupValue("Timeout"));
        forwarder.writeText("abc");
        forwarder.writeSegment(1, "xyz", "", "");
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        assertEquals(List.of(
            "onPair:SHA256," + HexFormat.of().formatHex(sha256.digest("abc".getBytes(StandardCharsets.UTF_8))),
            "onPair:SHA256," + HexFormat.of().formatHex(sha256.digest("xyz".getBytes(StandardCharsets.UTF_8)))), calls);

        new DigestCallbackForwarder().writeText("no listener");
        WrappedProcessingException e = assertThrows(WrappedProcessingException.class, () -> forwarder.lookupValue("Nope"));
        assertEquals(101, ((ProcessingException) e.getCause()).getCode());
    }

    @Test
    void parserForwarderReportsEachServerSentEvent() {
        List<String> calls = new ArrayList<>();
        ParserCallbackForwarder forwarder = new ParserCallbackForwarder(recorder(ParserListener.class, calls));
        assertEquals("60", forwarder.lookupValue("timeout"));
        assertEquals("false", forwarder.lookupValue("Strict"));
        forwarder.writeText("event: update\ndata: one\nda");
        forwarder.writeSegment(0, "ta: two\nid: 7\n\n: a comment\n", "", "");
        forwarder.writeText("data:three\r\n\r\n");
        assertEquals(List.of("onConnectionEvent:update,1,one\ntwo", "onConnectionEvent:message,2,three"), calls);
        assertEquals("7", forwarder.lookupValue("LastEventId"));

        new ParserCallbackForwarder().writeText("data: x\n\n");
    }

    @Test
    void signatureStreamSettingsAreWrittenAndReadBack() {
        List<String> errors = new ArrayList<>();
        XmlSignatureStream stream = new XmlSignatureStream(recorder(SignatureErrorHandler.class, errors), null);
        assertEquals("1024", stream.handleOption(new StreamOption("KeySize")));
        stream.handleOption(new StreamOption("KeySize=2048"));
        assertEquals("2048", stream.handleOption(new StreamOption("keysize")));
        stream.handleOption(new StreamOption("KeyFormat=2"));
        assertEquals("2", stream.handleOption(new StreamOption("KeyFormat")));
        stream.handleOption(new StreamOption("HashSignatureFormat=1"));
        assertEquals("1", stream.handleOption(new StreamOption("HashSignatureFormat")));
        stream.handleOption(new StreamOption("SignatureAlgorithm=other"));
        assertEquals("http://www.w3.org/2000/09/xmldsig#dsa-sha1", stream.handleOption(new StreamOption("SignatureAlgorithm")));
        assertEquals("", stream.handleOption(new StreamOption("ExchangeAlgorithm")));
        assertEquals("false", stream.handleOption(new StreamOption("UseFIPSCompliantAPI")));
        stream.handleOption(new StreamOption("UseFIPSCompliantAPI=true"));
        assertEquals("true", stream.handleOption(new StreamOption("UseFIPSCompliantAPI")));
        assertThrows(SignatureStreamException.class, () -> stream.handleOption(new StreamOption("KeySize=big")));

        stream.reportError(7, "bad input");
        assertEquals(List.of("onError:7,bad input"), errors);
    }

    @Test
    void signatureStreamResetClosesTheInputOnlyWhenSetTo() {
        XmlSignatureStream stream = new XmlSignatureStream(null, null);
        stream.setInput(new byte[] {1});
        stream.appendInput(new byte[] {2});
        stream.setTokenText("t");
        stream.setChunk(new byte[] {3});
        stream.handleOption(new StreamOption("CloseInputStreamAfterProcessing=false"));
        stream.is = new ByteArrayInputStream(new byte[0]);
        stream.reset();
        assertNotNull(stream.is);

        assertEquals("false", stream.handleOption(new StreamOption("CloseInputStreamAfterProcessing")));
        stream.handleOption(new StreamOption("CloseInputStreamAfterProcessing=true"));
        stream.reset();
        assertNull(stream.is);
        stream.reportError(1, "no callback");
    }
}
