// Part of the SAP ByDesign stand-in (see ByDesignStandIn): plain stand-ins of the sign-in
// services, not rebuilt: the SAP IAS token endpoint (/ias/oauth2/token), the Azure AD token
// endpoint (/azure/{tenant}/oauth2/v2.0/token) and the ByDesign OAuth endpoint
// (/sap/bc/sec/oauth2/token, saml2-bearer). Each issues a token for a well-formed request from a
// client of the model and refuses the rest; ByDesign takes only assertions the others issued.
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/**
 * Answers three token endpoints from the model's clients and users, and issues random or SAML2
 * tokens that are only remembered in sets rather than signed.
 */
final class Tokens {
    private static final Set<String> assertions = ConcurrentHashMap.newKeySet();
    private static final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    /** The access tokens the ByDesign endpoint issued; the data paths take them as bearers. */
    static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Basic ")) {
            String[] client = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            form.put("client_id", client[0]);
            form.put("client_secret", client.length > 1 ? client[1] : "");
        }
        return form;
    }

    private static boolean knownClient(Map<String, String> form) {
        String secret = ByDesignStandIn.model.getJSONObject("clients").optString(String.valueOf(form.get("client_id")), null);
        return secret != null && secret.equals(form.get("client_secret"));
    }

    private static void refuse(HttpExchange exchange, int status, String error, String description) throws IOException {
        ByDesignStandIn.send(exchange, status, "application/json",
            new JSONObject().put("error", error).put("error_description", description).toString());
    }

    private static void issue(HttpExchange exchange, Map<String, String> form, String token, int expiresIn) throws IOException {
        JSONObject answer = new JSONObject().put("access_token", token).put("token_type", "Bearer");
        if (expiresIn > 0) {
            answer.put("expires_in", expiresIn);
        }
        // Any grant whose scope names offline_access gets a refresh token here, client credentials
        // included, whereas Azure AD returns none for client credentials.
        if (String.valueOf(form.get("scope")).contains("offline_access")) {
            String refresh = UUID.randomUUID().toString();
            refreshTokens.add(refresh);
            answer.put("refresh_token", refresh);
        }
        ByDesignStandIn.send(exchange, 200, "application/json", answer.toString());
    }

    /** A SAML2 assertion for a subject, remembered as issued. */
    private static String assertion(String issuer, String subject) {
        String xml = "<saml2:Assertion xmlns:saml2=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"_" + UUID.randomUUID()
            + "\"><saml2:Issuer>" + issuer + "</saml2:Issuer><saml2:Subject><saml2:NameID>" + subject
            + "</saml2:NameID></saml2:Subject></saml2:Assertion>";
        String encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
        assertions.add(encoded);
        return encoded;
    }

    static void ias(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String grant = String.valueOf(form.get("grant_type"));
        if (!knownClient(form)) {
            refuse(exchange, 401, "invalid_client", "Unknown client or wrong secret");
        } else if (grant.equals("urn:ietf:params:oauth:grant-type:token-exchange")) {
            if (form.get("subject_token") == null || !"urn:ietf:params:oauth:token-type:saml2".equals(form.get("requested_token_type"))) {
                refuse(exchange, 400, "invalid_request", "A subject token and the SAML2 token type are needed");
            } else {
                // The subject token is wrapped into an assertion without being checked, unlike SAP
                // IAS, which validates it before exchanging it.
                issue(exchange, form, assertion("ias", form.get("subject_token")), 3600);
            }
        } else if (grant.equals("client_credentials")) {
            issue(exchange, form, UUID.randomUUID().toString(), 3600);
        } else if (grant.equals("password")) {
            String password = ByDesignStandIn.model.getJSONObject("users").optString(String.valueOf(form.get("username")), null);
            if (password != null && password.equals(form.get("password"))) {
                issue(exchange, form, UUID.randomUUID().toString(), 3600);
            } else {
                refuse(exchange, 400, "invalid_grant", "Wrong user or password");
            }
        } else if (grant.equals("refresh_token") && refreshTokens.remove(String.valueOf(form.get("refresh_token")))) {
            issue(exchange, form, UUID.randomUUID().toString(), 3600);
        } else {
            refuse(exchange, 400, "unsupported_grant_type", "Grant type " + grant + " is not supported");
        }
    }

    static void azure(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!knownClient(form)) {
            refuse(exchange, 401, "invalid_client", "Unknown client or wrong secret");
        } else if (!"client_credentials".equals(form.get("grant_type"))) {
            refuse(exchange, 400, "unsupported_grant_type", "Only client credentials are supported");
        } else {
            // Azure AD answers client credentials with a JWT access token, but this stub returns a
            // base64url SAML2 assertion and ignores the tenant in the path.
            issue(exchange, form, assertion("azure", form.get("client_id")), 3599);
        }
    }

    static void byDesign(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!knownClient(form)) {
            refuse(exchange, 401, "invalid_client", "Unknown client or wrong secret");
        } else if (!"urn:ietf:params:oauth:grant-type:saml2-bearer".equals(form.get("grant_type"))
                || !assertions.contains(String.valueOf(form.get("assertion")))) {
            // A real SAML2 bearer grant needs an assertion signed by a trusted issuer, while this
            // one carries no signature and is accepted only because it was issued here.
            refuse(exchange, 400, "invalid_grant", "No valid SAML2 assertion");
        } else {
            String token = UUID.randomUUID().toString();
            accessTokens.add(token);
            issue(exchange, form, token, ByDesignStandIn.model.optInt("tokenLifetime", 1800));
        }
    }
}
