/*
 * Reads a service's $metadata document over the connection and turns its FunctionImport elements
 * into procedure and parameter descriptions. Both getProcedures and getParameters call
 * functions(), so each call fetches and parses the document again, and neither uses its catalog or
 * schema argument. Elements are found by local name in any namespace.
 */
package DorreTor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the procedures of one service of a connection and their parameters: the function imports
 * of the service's $metadata.
 */
public class ServiceProcedures {
    private final ConnectionProperties connection;
    private final String serviceName;

    public ServiceProcedures(ConnectionProperties connection, String serviceName) {
        this.connection = connection;
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * The parser is namespace-aware, so getElementsByTagNameNS with "*" finds FunctionImport under
     * whatever namespace the document declares, in document order.
     */
    private List<Element> functions() throws Exception {
        String xml = connection.fetch(connection.metadataUrl(serviceName));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList nodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
            .getElementsByTagNameNS("*", "FunctionImport");
        List<Element> functions = new ArrayList<>();
        for (int k = 0; k < nodes.getLength(); k++) {
            functions.add((Element) nodes.item(k));
        }
        return functions;
    }

    /** The procedures of the service. */
    public ProcedureInfo[] getProcedures(String catalog, String schema) throws Exception {
        List<ProcedureInfo> procedures = new ArrayList<>();
        for (Element function : functions()) {
            // Attributes are keyed by local name in a case-insensitive map, so a later attribute
            // whose local name differs only in case or prefix replaces an earlier one.
            java.util.Map<String, String> attributes = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int k = 0; k < function.getAttributes().getLength(); k++) {
                org.w3c.dom.Node attribute = function.getAttributes().item(k);
                attributes.put(attribute.getLocalName(), attribute.getNodeValue());
            }
            procedures.add(new ProcedureInfo(function.getAttribute("Name"), attributes));
        }
        return procedures.toArray(new ProcedureInfo[0]);
    }

    /** The parameters of a procedure of the service, in order. */
    public ProcedureParameter[] getParameters(String catalog, String schema, String procedure) throws Exception {
        List<ProcedureParameter> parameters = new ArrayList<>();
        for (Element function : functions()) {
            // Names match ignoring case, so the parameters of every FunctionImport with that name
            // are collected into one array.
            if (!function.getAttribute("Name").equalsIgnoreCase(procedure)) {
                continue;
            }
            NodeList nodes = function.getElementsByTagNameNS("*", "Parameter");
            for (int k = 0; k < nodes.getLength(); k++) {
                Element parameter = (Element) nodes.item(k);
                String mode = parameter.getAttribute("Mode");
                String edmType = parameter.getAttribute("Type");
                // Edm.Int32, for example, gives Types.INTEGER, which typeName later names int; any
                // type not listed, such as Edm.Guid, becomes OTHER.
                int type = edmType.equals("Edm.String") ? Types.VARCHAR : edmType.equals("Edm.Int32") ? Types.INTEGER
                    : edmType.equals("Edm.Decimal") ? Types.DECIMAL : edmType.equals("Edm.DateTime") ? Types.TIMESTAMP
                    : edmType.equals("Edm.Boolean") ? Types.BOOLEAN : Types.OTHER;
                // The ordinal k + 1 counts from 1 within each function; mode In, InOut and Out
                // become 1, 2 and 4, and anything else 0; the type name is taken without size.
                parameters.add(new ProcedureParameter(k + 1, function.getAttribute("Name"), parameter.getAttribute("Name"),
                    mode.equals("In") ? 1 : mode.equals("InOut") ? 2 : mode.equals("Out") ? 4 : 0, type,
                    SqlTypeNames.typeName(type, 0, 0, 0, Boolean.FALSE), intOf(parameter, "MaxLength"), intOf(parameter, "Precision"),
                    intOf(parameter, "Scale")));
            }
        }
        return parameters.toArray(new ProcedureParameter[0]);
    }

    private static int intOf(Element element, String attribute) {
        String value = element.getAttribute(attribute);
        // A missing attribute reads as empty and gives 0; a non-numeric value makes parseInt throw
        // NumberFormatException out of getParameters.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
